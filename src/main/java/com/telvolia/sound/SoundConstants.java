/*
 * Names two sound-effect tags and maps each to a raw resource, and any other tag falls back to the
 * second.
 */
package com.telvolia.sound;

import com.fenvolin.R;

public class SoundConstants {
    public static String SFX1="SFX1";
    public static String SFX2="SFX2";


    public static int transResId(String id){
        if(SFX1.equals(id)){
            return  R.raw.next1;
        }else if(SFX2.equals(id)){
            return  R.raw.next2;
        }
        return  R.raw.next2;
    }
}
