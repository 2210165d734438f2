/*
 * Describes one part by code, edition number and uri; it can be serialized and copied with clone,
 * which returns a new Parts holding the same three values.
 */
package com.telvolia.bean;

import java.io.Serializable;

public class Parts implements Cloneable, Serializable {
    private String code;

    private Long edition;

    private String uri;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getEdition() {
        return edition;
    }

    public void setEdition(Long edition) {
        this.edition = edition;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Object.clone copies the three fields one by one; because they are immutable String and Long
     * values, setting a field on the copy does not change the original.
     */
    @Override
    public Object clone() {
        Parts parts = null;
        try{
            parts = (Parts)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return parts;
    }


    @Override
    public String toString() {
        return "Parts{" +
                "code='" + code + '\'' +
                ", edition=" + edition +
                ", uri='" + uri + '\'' +
                '}';
    }
}
