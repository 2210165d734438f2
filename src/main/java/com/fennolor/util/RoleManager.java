package com.fennolor.util;

import com.telvolia.corelib.util.CommonUtils;

/**
 * description ： 根据业务配置更多月应用更多条件
 */

public class RoleManager {

    /**
     * False only when the app is MangoTop and not TelvoLia.
     */
    public static boolean checkMoreRole() {
        if(CommonUtils.isTelvoLia()){
            return true;
        }else if(!CommonUtils.isMangoTop()){
            return true;
        }
        //课表为上了的那部分模式
        return false;
    }

    public static String getFolderName(){
        if(CommonUtils.isTelvoLia()){
            return "wawayayareader";
        }else if(CommonUtils.isMangoTop()){
            return "mangotop";
        }
        // Any app that is neither falls back to the TelvoLia folder.
        return "wawayayareader";

    }
}
