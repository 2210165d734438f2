/*
 * Sets up the shared sound manager with three streams and preloads two sound effects from raw
 * resources under their tags. Any loaded effect can then be played once by tag.
 */
package com.telvolia.sound;

import android.content.Context;

public class PAGSoundUtils  {
   public static void init(Context context){
       SoundPoolManager.getInstance().init(3);
       String[] list=new String[]{SoundConstants.SFX1,SoundConstants.SFX2};
       for (String tag:
            list) {
           SoundPoolManager.getInstance().loadDataByRes(context,
                   SoundConstants.transResId(tag), tag);

       }
    }

    /**
     * 仅仅播放一次
     * @param tag
     */
    public static void  playTag(String tag){
        SoundPoolManager.getInstance().play(tag);
    }

}
