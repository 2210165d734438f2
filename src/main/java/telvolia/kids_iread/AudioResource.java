/*
 * Holds one audio track's metadata and playback state, and passes it through an Android Parcel.
 * The Parcel constructor, readFromParcel and writeToParcel share one fixed field order, so a
 * parcel written by writeToParcel can be read back by either reader. Equality and hashing use only
 * the name and the numeric id, so two copies of the same track with different progress or
 * favourite flags compare equal. The seven-argument constructor fills the fields that the database
 * layer stores. It leaves continuePosition and isPlaying at zero, so those two only move through
 * parcels and setters.
 */
package telvolia.kids_iread;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioResource implements Parcelable {

    private String audioName;
    /**
     * Numeric id, also the primary key of the database table and part of equality.
     */
    private long audioId;
    private String audioCoverUrl;
    private String audioPlayUrl;
    private String bookId;
    private int duration;
    private int continuePosition; // 续播时间
    /**
     * Int flag, kept in memory and in parcels only; the database table has no column for it.
     */
    private int isPlaying;
    private int isFav; // 是否是最爱 0不是

    /**
     * For callers that fill the fields through setters or readFromParcel.
     */
    public AudioResource() {
    }

    /**
     * Used by the DAO when it reads rows; continuePosition and isPlaying stay 0 because the table
     * has no columns for them.
     */
    public AudioResource(String audioName, long audioId, String audioCoverUrl, String audioPlayUrl, String bookId, int duration, int isFav) {
        this.audioName = audioName;
        this.audioId = audioId;
        this.audioCoverUrl = audioCoverUrl;
        this.audioPlayUrl = audioPlayUrl;
        this.bookId = bookId;
        this.duration = duration;
        this.isFav = isFav;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getAudioCoverUrl() {
        return audioCoverUrl;
    }

    public void setAudioCoverUrl(String audioCoverUrl) {
        this.audioCoverUrl = audioCoverUrl;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setContinuePosition(int position) {
        this.continuePosition = position;
    }

    public int getContinuePosition() {
        return this.continuePosition;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioResource)) {
            return false;
        }

        AudioResource target = (AudioResource) obj;
        // Compares the name first, then the id; this object's audioName is dereferenced, so it is
        // expected to be set before comparing.
        return audioName.equals(target.audioName) && audioId == target.audioId;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals: name and id.
        int result = audioName != null ? audioName.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, e.g. id
        // 0x1_0000_0002 gives 1 ^ 2 = 3, which is added to 31 times the name hash.
        result = 31 * result + (int) (audioId ^ (audioId >>> 32));
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value into the wrong field.
     */
    protected AudioResource(Parcel in) {
        audioName = in.readString();
        audioId = in.readLong();
        audioCoverUrl = in.readString();
        audioPlayUrl = in.readString();
        bookId = in.readString();
        duration = in.readInt();
        continuePosition = in.readInt();
        isPlaying = in.readInt();
        isFav = in.readInt();
    }

    /**
     * This order is the parcel layout: name, id, three strings, then four ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.audioName);
        dest.writeLong(this.audioId);
        dest.writeString(this.audioCoverUrl);
        dest.writeString(this.audioPlayUrl);
        dest.writeString(this.bookId);
        dest.writeInt(this.duration);
        dest.writeInt(this.continuePosition);
        dest.writeInt(this.isPlaying);
        dest.writeInt(this.isFav);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "AudioResource{" +
                "audioName='" + audioName + '\'' +
                ", audioId='" + audioId + '\'' +
                ", audioCoverUrl='" + audioCoverUrl + '\'' +
                ", audioPlayUrl='" + audioPlayUrl + '\'' +
                ", bookId='" + bookId + '\'' +
                ", duration=" + duration +
                ", continuePosition=" + continuePosition +
                ", isPlaying=" + isPlaying +
                ", isFav=" + isFav +
                '}';
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor, but goes through
     * the setters instead of writing fields directly.
     */
    public void readFromParcel(Parcel in) {
        setAudioName(in.readString());
        setAudioId(in.readLong());
        setAudioCoverUrl(in.readString());
        setAudioPlayUrl(in.readString());
        setBookId(in.readString());
        setDuration(in.readInt());
        setContinuePosition(in.readInt());
        setIsPlaying(in.readInt());
        setIsFav(in.readInt());
    }

    /**
     * The Android framework uses this factory to rebuild instances from parcels and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<AudioResource> CREATOR = new Parcelable.Creator<AudioResource>() {

        @Override
        public AudioResource createFromParcel(Parcel source) {
            return new AudioResource(source);
        }

        @Override
        public AudioResource[] newArray(int size) {
            return new AudioResource[size];
        }
    };
}
