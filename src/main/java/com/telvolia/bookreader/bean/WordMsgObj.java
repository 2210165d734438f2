/*
 * Carries a DictData, an EnDictData and an x, y position together.
 */
package com.telvolia.bookreader.bean;

public class WordMsgObj {
    public DictData cnDD;
    public EnDictData enDD;
    public int x, y;
}
