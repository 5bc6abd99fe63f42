package app.dao;

import entity.BookMarkData;

import java.util.List;

public interface BookMarkDataDao {

    public void insertBookMarks(BookMarkData... bookMarkData);

    public void deleteBookMark(BookMarkData bookMarkData);

    List<BookMarkData> getAllBookMarks();

    /**
     * True when a matching bookmark row exists. A null ayatNo never matches.
     */
    boolean isBookmarked(String ayatNo, int surahId);
}
