/*
 * Plain record with public fields and no accessors or validation.
 */
package com.telvolia.parentteacher.bean;

public class TpKid {

    public String nikename;
    public Long uid;
}
