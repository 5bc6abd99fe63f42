/*
 * Immutable value for one page-bookmark row. Only id, page and surahPosition have getters, and
 * surahPosition is exposed as the title.
 */
package entity;

/**
 * A row of the bookmark table: one mushaf page index, bookmarked when bookmark is 1.
 */
public class Bookmark {

    private final int id;
    private final Integer pageNumber;
    private final Integer surahNumber;
    private final String surahPosition;
    /**
     * Stored but has no getter. DatabaseTest sets it to 1 and then 0 for page 0, and the page
     * drops out of getAllBookmarks.
     */
    private final Integer bookmark;

    public Bookmark(int id, Integer pageNumber, Integer surahNumber, String surahPosition, Integer bookmark) {
        this.id = id;
        this.pageNumber = pageNumber;
        this.surahNumber = surahNumber;
        this.surahPosition = surahPosition;
        this.bookmark = bookmark;
    }

    /**
     * id is a primitive int boxed on return, so unlike the other fields it is never null.
     */
    public Integer getId() {
        return id;
    }

    public Integer getPage() {
        return pageNumber;
    }

    /**
     * The title is the stored surahPosition text as it is.
     */
    public String getTitle() {
        return surahPosition;
    }
}
