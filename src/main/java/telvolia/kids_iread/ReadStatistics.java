package telvolia.kids_iread;

/**
 * One reading session of a book, reported as JSON to the device's host app: the book, how long it
 * was read, whether it was read to the end, and the day.
 */
public class ReadStatistics {

    private long bookId;
    private String bookName;
    private long readingDuration;
    private boolean readFinish;
    private String date;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getReadingDuration() {
        return readingDuration;
    }

    public void setReadingDuration(long readingDuration) {
        this.readingDuration = readingDuration;
    }

    public boolean isReadFinish() {
        return readFinish;
    }

    public void setReadFinish(boolean readFinish) {
        this.readFinish = readFinish;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
