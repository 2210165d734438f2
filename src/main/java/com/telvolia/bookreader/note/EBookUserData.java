/*
 * Copies a NoteData and its optional drawing payload into one flat record, field by field, and
 * tags it with the given user id. bookId, pageIndex, sync_tag and the source timestamp are not
 * carried over, so the timestamp field here stays null.
 */
package com.telvolia.bookreader.note;

public class EBookUserData {
    public Long  createdTime;
    public String orginalId;
    public String  pageId;
    public Long modyTime;
    public String Type;
    public String color;
    public int alpha;
    public int width;
    public String points;
    public String rect;
    public String filepath;
    public String text;

    public long userid;
    public String userType;
    public Long timestamp;

    public EBookUserData(NoteData data, long id) {
        userid = id;

        this.createdTime = data.createdTime;
        this.orginalId = data.orginalId;
        this.pageId = data.pageId;

        this.modyTime = data.modyTime;
        this.userType = data.userType;

        // When unidata is null, the string drawing fields stay null and alpha and width stay 0.
        if (data.unidata != null) {
            this.Type = data.unidata.type;
            this.color = data.unidata.color;
            this.alpha = data.unidata.alpha;
            this.width = data.unidata.width;
            this.points = data.unidata.points;
            this.rect = data.unidata.rect;
            this.filepath = data.unidata.filepath;
            this.text = data.unidata.text;
        }
    }
}
