/*
 * Plain holder for one dictionary entry tied to a book: the word, its pinyin, a country code, a
 * description text and a type, all kept as strings with no parsing or checks.
 */
package com.telvolia.bean;

public class DictionaryCn {
    private String bookId;  //书籍ID
    private String originalId;  //原始ID
    private String word;    //单词
    private String wordPinyin;  //拼音
    private String countryCode; //国家代码
    private String jsonDesc;    //注释
    private String type;    //类型
    /**
     * Leaves every field null until the setters fill them.
     */
    public DictionaryCn() {
    }

    /**
     * Arguments follow the field order except type, which comes last; every value is stored as
     * given, null included.
     */
    public DictionaryCn(String bookId, String originalId, String word, String wordPinyin, String countryCode, String jsonDesc, String type) {
        this.type = type;
        this.bookId = bookId;
        this.originalId = originalId;
        this.word = word;
        this.wordPinyin = wordPinyin;
        this.countryCode = countryCode;
        this.jsonDesc = jsonDesc;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getWordPinyin() {
        return wordPinyin;
    }

    public void setWordPinyin(String wordPinyin) {
        this.wordPinyin = wordPinyin;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getJsonDesc() {
        return jsonDesc;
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
