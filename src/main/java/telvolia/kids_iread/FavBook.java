package telvolia.kids_iread;

/**
 * A book that a user has marked as favourite. id is the row key; the pair bookId and userId is
 * unique in the table.
 */
public class FavBook {

    private Long id;
    private long bookId;
    private String userId;

    public FavBook() {
    }

    public FavBook(long bookId, String userId) {
        this.bookId = bookId;
        this.userId = userId;
    }

    public FavBook(Long id, long bookId, String userId) {
        this.id = id;
        this.bookId = bookId;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "FavBook{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", userId='" + userId + '\'' +
                '}';
    }
}
