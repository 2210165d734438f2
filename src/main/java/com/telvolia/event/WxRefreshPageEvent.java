/*
 * Carries a single url string, set at construction.
 */
package com.telvolia.event;

import java.io.Serializable;

public class WxRefreshPageEvent implements Serializable {
    public String url;
    public WxRefreshPageEvent(String url){
        this.url= url;
    }
}
