/*
 * Reads and updates the bookmark column of the bookmark table. Listing runs a pooled query and
 * maps each flagged row to a Bookmark. Updating binds values into a single SharedSQLiteStatement
 * that is compiled once and reused across calls, and runs it inside its own transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;

import entity.Bookmark;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDaoImpl implements BookmarkDao {
  private final RoomDatabase __db;

  // Reusable UPDATE; acquire hands out the compiled statement, and release must give it back after
  // each use.
  private final SharedSQLiteStatement __updateAdapterOfBookmark;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE bookmark SET bookmark=? WHERE page_number = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Bookmark> getAllBookmarks() {
    // Only rows whose bookmark value reads as 1 are returned; 0, other values and NULL are left
    // out.
    final String _sql = "SELECT * FROM bookmark where bookmark LIKE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column name throws here instead of reading the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfSurahNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "surah_number");
      final int _cursorIndexOfSurahPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "surah_position");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Bookmark _item;
        final int _tmpId;
        // id is read without a null check because Bookmark takes it as a primitive int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpPageNumber;
        if (_cursor.isNull(_cursorIndexOfPageNumber)) {
          _tmpPageNumber = null;
        } else {
          _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
        }
        final Integer _tmpSurahNumber;
        if (_cursor.isNull(_cursorIndexOfSurahNumber)) {
          _tmpSurahNumber = null;
        } else {
          _tmpSurahNumber = _cursor.getInt(_cursorIndexOfSurahNumber);
        }
        final String _tmpSurahPosition;
        if (_cursor.isNull(_cursorIndexOfSurahPosition)) {
          _tmpSurahPosition = null;
        } else {
          _tmpSurahPosition = _cursor.getString(_cursorIndexOfSurahPosition);
        }
        final Integer _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getInt(_cursorIndexOfBookmark);
        }
        // Argument order must match the Bookmark constructor; surah_position is passed as a
        // String.
        _item = new Bookmark(_tmpId,_tmpPageNumber,_tmpSurahNumber,_tmpSurahPosition,_tmpBookmark);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateBookmark(final long pageNo, final int bookmark) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfBookmark.acquire();
    int _argIndex = 1;
    // bookmark fills the SET placeholder and pageNo the WHERE placeholder; swapped, the flag would
    // receive the page number and the filter would use the flag.
    _stmt.bindLong(_argIndex, bookmark);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pageNo);
    // The transaction starts only after binding; if the update throws, endTransaction rolls it
    // back and the statement is still returned to the shared slot.
    __db.beginTransaction();
    try {
      // A pageNo that matches no row changes nothing and raises no error; if several rows share
      // the page, all of them are updated.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateAdapterOfBookmark.release(_stmt);
    }
  }
}
