/*
 * Declares listing flagged bookmark pages and setting a page's bookmark flag.
 */
package app.dao;

import entity.Bookmark;

import java.util.List;

public interface BookmarkDao {

    List<Bookmark> getAllBookmarks();

    void updateBookmark(long pageNo, int bookmark);
}
