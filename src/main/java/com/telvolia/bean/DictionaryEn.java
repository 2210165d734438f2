/*
 * Holds seven string values with no logic of its own. The no-argument constructor leaves every
 * field null for field-by-field filling through the setters. The all-argument constructor fills
 * everything at once. Each field has a plain getter and setter.
 */
package com.telvolia.bean;

public class DictionaryEn {
    private String type;
    private String bookId;
    private String originalId;
    private String enwordIndex;
    private String environment;
    private String countryCode;
    private String jsonDesc;

    /**
     * Every field stays null until a setter or the other constructor supplies it.
     */
    public DictionaryEn() {

    }

    /**
     * The parameter order differs from the field order: type is the first field but the last
     * parameter. Because all seven parameters are Strings, passing them in field order still
     * compiles but silently puts values in the wrong fields.
     */
    public DictionaryEn(String bookId, String originalId, String enwordIndex, String environment, String countryCode, String jsonDesc,String type) {
        this.type= type;
        this.bookId = bookId;
        this.originalId = originalId;
        this.enwordIndex = enwordIndex;
        this.environment = environment;
        this.countryCode = countryCode;
        this.jsonDesc = jsonDesc;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getOriginalId() {
        return this.originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getEnwordIndex() {
        return this.enwordIndex;
    }

    public void setEnwordIndex(String enwordIndex) {
        this.enwordIndex = enwordIndex;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getJsonDesc() {
        return this.jsonDesc;
    }

    public void setJsonDesc(String jsonDesc) {
        this.jsonDesc = jsonDesc;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
