/*
 * Result of DictRegion.getEnDictData. It holds the touched entry, the JSON array text of its
 * sentence's words, the touched entry's index in that array, and a language tag. The defaults are
 * no entry, an empty phrase and index -1; toString leaves lang out.
 */
package com.telvolia.bookreader.bean;

public class EnDictData {
    public DictData mBaseData = null;
    public String mJansonPhrase = "";
    public int mPhraseIndex = -1;
    public String lang;

    @Override
    public String toString() {
        return "EnDictData{" +
                "mBaseData=" + mBaseData +
                ", mJansonPhrase='" + mJansonPhrase + '\'' +
                ", mPhraseIndex=" + mPhraseIndex +
                '}';
    }
}
