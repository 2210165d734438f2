/*
 * Serializable pairing of a privacy flag with the favourites statistics, built the same way as
 * MyBooks. The flag and the statistics are stored independently, and nothing here hides the
 * statistics when the flag is set.
 */
package com.telvolia.mine.bean;

import java.io.Serializable;

public class MyFavors implements Serializable {
    private boolean privacyConfig;//隐私配置
    private BookStatistics myFavors;

    public boolean isPrivacyConfig() {
        return privacyConfig;
    }

    public void setPrivacyConfig(boolean privacyConfig) {
        this.privacyConfig = privacyConfig;
    }

    public BookStatistics getMyFavors() {
        return myFavors;
    }

    public void setMyFavors(BookStatistics myFavors) {
        this.myFavors = myFavors;
    }

    @Override
    public String toString() {
        return "MyFavors{" + "privacyConfig=" + privacyConfig + ", myFavors=" + myFavors + '}';
    }
}
