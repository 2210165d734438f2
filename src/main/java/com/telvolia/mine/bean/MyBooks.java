/*
 * Serializable pairing of a privacy flag with the user's book statistics, which sit in a field
 * also named myBooks. The flag and the statistics are stored independently, and nothing here hides
 * the statistics when the flag is set.
 */
package com.telvolia.mine.bean;

import java.io.Serializable;

public class MyBooks implements Serializable {
    private boolean privacyConfig;//隐私配置
    private BookStatistics myBooks;

    public boolean isPrivacyConfig() {
        return privacyConfig;
    }

    public void setPrivacyConfig(boolean privacyConfig) {
        this.privacyConfig = privacyConfig;
    }

    public BookStatistics getMyBooks() {
        return myBooks;
    }

    public void setMyBooks(BookStatistics myBooks) {
        this.myBooks = myBooks;
    }

    @Override
    public String toString() {
        return "MyBooks{" + "privacyConfig=" + privacyConfig + ", myBooks=" + myBooks + '}';
    }
}
