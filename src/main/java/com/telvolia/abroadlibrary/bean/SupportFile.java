package com.telvolia.abroadlibrary.bean;

/**
 * A support file (shared resources that books use): its key, download URL, edition and language.
 * The key is the key of the table.
 */
public class SupportFile {

    private String sfKey;
    private String sfUrl;
    private long edition;
    private String countryCode;

    public SupportFile() {
    }

    public SupportFile(String sfKey, String sfUrl, long edition, String countryCode) {
        this.sfKey = sfKey;
        this.sfUrl = sfUrl;
        this.edition = edition;
        this.countryCode = countryCode;
    }

    public String getSfKey() {
        return sfKey;
    }

    public void setSfKey(String sfKey) {
        this.sfKey = sfKey;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public long getEdition() {
        return edition;
    }

    public void setEdition(long edition) {
        this.edition = edition;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
