/*
 * Plain data holder for one book's catalogue details: title, author, publisher, cover and
 * introduction images, page and word counts, the age range it suits, a video address and its type.
 * An object is filled either all at once by the full constructor or field by field through the
 * setters after the empty constructor. No field is validated or derived; each getter returns
 * exactly what was last stored.
 */
package telvolia.kids_iread;

/**
 * A book looked up by its ISBN. The ISBN is the key of the ISBNBOOK table.
 */
public class ISBNBook {

    private int pageCount;
    private int wordCount;
    private String faceImg;
    private String author;
    private String introduce;
    private String isbn;
    private String bookName;
    private String bookId;
    /**
     * Together with minAge, the age range the book suits; nothing checks that minAge stays at or
     * below maxAge.
     */
    private int maxAge;
    private int minAge;
    private String introduceImg;
    private String publishing;
    private String arMovieUrl;
    private String bookType;

    /**
     * Leaves every int at 0 and every String null until the setters fill them.
     */
    public ISBNBook() {
    }

    /**
     * Note the argument order: maxAge comes before minAge, and both are ints, so swapping them at
     * a call site compiles without error.
     */
    public ISBNBook(int pageCount, int wordCount, String faceImg, String author, String introduce, String isbn,
                    String bookName, String bookId, int maxAge, int minAge, String introduceImg, String publishing,
                    String arMovieUrl, String bookType) {
        this.pageCount = pageCount;
        this.wordCount = wordCount;
        this.faceImg = faceImg;
        this.author = author;
        this.introduce = introduce;
        this.isbn = isbn;
        this.bookName = bookName;
        this.bookId = bookId;
        this.maxAge = maxAge;
        this.minAge = minAge;
        this.introduceImg = introduceImg;
        this.publishing = publishing;
        this.arMovieUrl = arMovieUrl;
        this.bookType = bookType;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public String getIntroduceImg() {
        return introduceImg;
    }

    public void setIntroduceImg(String introduceImg) {
        this.introduceImg = introduceImg;
    }

    public String getPublishing() {
        return publishing;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public String getArMovieUrl() {
        return arMovieUrl;
    }

    public void setArMovieUrl(String arMovieUrl) {
        this.arMovieUrl = arMovieUrl;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }
}
