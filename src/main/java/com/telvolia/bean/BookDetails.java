/*
 * Holds a book's details in Chinese and English plus its tags. jsonToVO fills it from a JSON
 * object by mapping differently named keys onto fields, building each Tag through Tag.jsonToVO,
 * parsing the nested bookFreeFlag with JsonUtils.parseData and keeping bookSub as JSON text.
 * Unlike its nested Tag, BookDetails itself does not implement Serializable.
 */
package com.telvolia.bean;

import com.telvolia.abroadlibrary.bean.BookFreeFlag;
import com.telvolia.corelib.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍详情信息
 */
public class BookDetails {

    // 书籍名称(中文)
    private String bookName;
    // 书籍适合年龄
    private String age;
    // 书籍适合年龄(英文)
    private String ageEn;
    // 书籍名称(英文)
    private String bookNameEn;
    private String description; // 书籍描述(中文)
    private String descriptionEn; // 书籍描述(英文)
    // 书籍阅读来源
    private String readSource;
    // 阅读建议时间(中文)
    private String readingTimes;
    // 阅读建议时间(英文)
    private String readingTimesEn;
    // 封面
    private String coverUri;
    // 图片路径
    private String illustration1;
    private String illustration2;
    private String illustration3;
    // 书籍标签
    public List<Tag> tags;
    private Long bookId;
    private String originalId;
    private String bookSub;
    private BookFreeFlag bookFreeFlag;
    private long copyrightExpiredAt;


    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getReadingTimes() {
        return readingTimes;
    }

    public void setReadingTimes(String readingTimes) {
        this.readingTimes = readingTimes;
    }

    public String getReadSource() {
        return readSource;
    }

    public void setReadSource(String readSource) {
        this.readSource = readSource;
    }

    public String getIllustration1() {
        return illustration1;
    }

    public void setIllustration1(String illustration1) {
        this.illustration1 = illustration1;
    }

    public String getIllustration2() {
        return illustration2;
    }

    public void setIllustration2(String illustration2) {
        this.illustration2 = illustration2;
    }

    public String getIllustration3() {
        return illustration3;
    }

    public void setIllustration3(String illustration3) {
        this.illustration3 = illustration3;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getBookNameEn() {
        return bookNameEn;
    }

    public void setBookNameEn(String bookNameEn) {
        this.bookNameEn = bookNameEn;
    }

    public String getAgeEn() {
        return ageEn;
    }

    public void setAgeEn(String ageEn) {
        this.ageEn = ageEn;
    }

    public String getReadingTimesEn() {
        return readingTimesEn;
    }

    public void setReadingTimesEn(String readingTimesEn) {
        this.readingTimesEn = readingTimesEn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }


    public String getBookSub() {
        return bookSub;
    }

    public void setBookSub(String bookSub) {
        this.bookSub = bookSub;
    }

    public BookFreeFlag getBookFreeFlag() {
        return bookFreeFlag;
    }

    public void setBookFreeFlag(BookFreeFlag bookFreeFlag) {
        this.bookFreeFlag = bookFreeFlag;
    }

    public long getCopyrightExpiredAt() {
        return copyrightExpiredAt;
    }

    public void setCopyrightExpiredAt(long copyrightExpiredAt) {
        this.copyrightExpiredAt = copyrightExpiredAt;
    }

    /**
     * Returns this for chaining, as in new BookDetails().jsonToVO(obj). Keys differ from field
     * names: nameZh fills bookName, ageZh fills age and thumb fills coverUri. Every plain field is
     * overwritten on each call with "" or 0 for a missing key, so bookId becomes 0, not null, when
     * absent.
     */
    public BookDetails jsonToVO(JSONObject _obj) {
        setBookName(_obj.optString("nameZh"));
        setAge(_obj.optString("ageZh"));
        setReadingTimes(_obj.optString("readingTimesZh"));
        setDescription(_obj.optString("descriptionZh"));
        setBookNameEn(_obj.optString("nameEn"));
        setAgeEn(_obj.optString("ageEn"));
        setReadingTimesEn(_obj.optString("readingTimesEn"));
        setDescriptionEn(_obj.optString("descriptionEn"));
        setCoverUri(_obj.optString("thumb"));
        setIllustration1(_obj.optString("illustration1"));
        setIllustration2(_obj.optString("illustration2"));
        setIllustration3(_obj.optString("illustration3"));
        setBookId(_obj.optLong("bookId"));
        setOriginalId(_obj.optString("originalId"));
        setReadSource(_obj.optString("readSource"));
        setCopyrightExpiredAt(_obj.optLong("copyrightExpiredAt"));
        // tags is rebuilt only when "tags" holds an array; a missing key or a non-array value
        // leaves the field as it was before the call, which matters when one instance is parsed
        // twice.
        if (_obj.has("tags")) {
            if (_obj.optJSONArray("tags") != null) {
                tags = new ArrayList<>();
                for (int i = 0; i < _obj.optJSONArray("tags").length(); i++) {
                    try {
                        // An element that is not a JSON object, such as a string or JSON null,
                        // fails this cast with ClassCastException, which is not a JSONException
                        // and so propagates out of jsonToVO.
                        JSONObject jsonObject = (JSONObject) _obj.optJSONArray("tags").get(i);
                        // new Tag() holds no reference to this BookDetails, since Tag is a static nested class.
                        Tag tag = new Tag().jsonToVO(jsonObject);
                        tags.add(tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        if (_obj.has("bookFreeFlag")) {
            // optString yields the nested object's JSON text, which JsonUtils.parseData turns into
            // a BookFreeFlag; without the key the earlier flag is kept.
            setBookFreeFlag(JsonUtils.parseData(_obj.optString("bookFreeFlag"), BookFreeFlag.class));
        }


        // Only an object value is stored, as its JSON text: "bookSub":{"a":1} becomes the string
        // {"a":1}, while a missing key, a string or null leaves bookSub unchanged.
        if (_obj.has("bookSub")) {
            JSONObject optJSONObject = _obj.optJSONObject("bookSub");
            if (optJSONObject != null) {
                setBookSub(optJSONObject.toString());
            }
        }
        setTags(tags);
        return this;
    }

    /**
     * Prints only six identifying fields, leaving out descriptions, tags and illustrations.
     */
    @Override
    public String toString() {
        return "BookDetails{" +
                "bookName='" + bookName + '\'' +
                ", age='" + age + '\'' +
                ", bookNameEn='" + bookNameEn + '\'' +
                ", coverUri='" + coverUri + '\'' +
                ", bookSub='" + bookSub + '\'' +
                ", bookId=" + bookId +
                '}';
    }

    /**
     * 标签
     */
    public static class Tag implements Serializable {
        /**
         * Static nested class: a Tag holds no reference to any BookDetails and needs none to be
         * built.
         */
        public String name_zh, name_en;
        /**
         * An Integer, but jsonToVO sets it through optInt, so a parsed tag with no flag key gets
         * 0; only the constructors or setFlag can leave it null.
         */
        public Integer flag;

        /**
         * Leaves all fields null; it is the starting point for new Tag().jsonToVO(...).
         */
        public Tag() {
        }

        public Tag(String name_zh, String name_en, Integer flag) {
            this.name_zh = name_zh;
            this.name_en = name_en;
            this.flag = flag;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public Integer getFlag() {
            return flag;
        }

        public void setFlag(Integer flag) {
            this.flag = flag;
        }

        /**
         * Overwrites all three fields, so {"name_en":"Animals","flag":2} gives name_zh "", name_en
         * "Animals" and flag 2.
         */
        public Tag jsonToVO(JSONObject _obj) {
            setName_zh(_obj.optString("name_zh"));
            setName_en(_obj.optString("name_en"));
            setFlag(_obj.optInt("flag"));
            return this;
        }

        @Override
        public String toString() {
            return "Tag{" +
                    "name_zh='" + name_zh + '\'' +
                    ", name_en='" + name_en + '\'' +
                    ", flag=" + flag +
                    '}';
        }
    }

}
