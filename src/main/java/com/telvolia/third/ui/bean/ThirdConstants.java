/*
 * View-type codes shared by entities and adapters; each must stay distinct.
 */
package com.telvolia.third.ui.bean;

/**
 * ThirdConstants
 */
public class ThirdConstants {
    public static final int TYPE_SUB_TITLE = 1;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_LOAD_MORE = 3;
    public static final int TYPE_PLACEHOLDER = 4;

}
