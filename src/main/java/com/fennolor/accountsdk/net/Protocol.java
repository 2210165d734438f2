/*
 * Supplies the account service base URL that the request builders pass to baseUrl.
 */
package com.fennolor.accountsdk.net;

import com.telvolia.util.NetConstants;

public abstract class Protocol {

    public static String getUrlPrefix(){
        return NetConstants.getAccountBaseUrl();
    }
}
