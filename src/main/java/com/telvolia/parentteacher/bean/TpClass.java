/*
 * Plain record with public fields and no accessors or validation.
 */
package com.telvolia.parentteacher.bean;

public class TpClass {

    public Long id;
    public String name;
    public int type;
}
