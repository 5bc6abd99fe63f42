/*
 * Reads rows from the chapter table, either all of them or the one with a given id, and maps each
 * to a Chapter. Both methods follow the same steps: take a pooled query, check the calling
 * context, run it on the calling thread and look up columns by name. They then build objects with
 * nullable columns kept as null, close the cursor and release the query in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.Chapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterDaoImpl implements ChapterDao {
  private final RoomDatabase __db;

  public ChapterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Empty because every column maps directly to int, Integer or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Chapter> getAllChapters() {
    // No WHERE or ORDER BY, so every chapter comes back in the order SQLite returns rows.
    final String _sql = "SELECT * FROM chapter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column name throws IllegalArgumentException instead of reading the wrong
      // position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_title");
      final int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "sura_id");
      final int _cursorIndexOfNoofayat = CursorUtil.getColumnIndexOrThrow(_cursor, "noofayat");
      // Presized to the row count so the list does not grow while it is filled.
      final List<Chapter> _result = new ArrayList<Chapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Chapter _item;
        final int _tmpId;
        // _id is read without a null check because Chapter takes it as a primitive int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpChapterTitle;
        if (_cursor.isNull(_cursorIndexOfChapterTitle)) {
          _tmpChapterTitle = null;
        } else {
          _tmpChapterTitle = _cursor.getString(_cursorIndexOfChapterTitle);
        }
        final String _tmpSuraId;
        if (_cursor.isNull(_cursorIndexOfSuraId)) {
          _tmpSuraId = null;
        } else {
          // sura_id is read as text and passed to Chapter as a String.
          _tmpSuraId = _cursor.getString(_cursorIndexOfSuraId);
        }
        final Integer _tmpNoofayat;
        if (_cursor.isNull(_cursorIndexOfNoofayat)) {
          _tmpNoofayat = null;
        } else {
          _tmpNoofayat = _cursor.getInt(_cursorIndexOfNoofayat);
        }
        // Argument order must match the Chapter constructor.
        _item = new Chapter(_tmpId,_tmpChapterTitle,_tmpSuraId,_tmpNoofayat);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing in finally frees the cursor and the pooled query even when mapping throws; an
      // empty table still yields an empty list.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Chapter getChapterById(final int chapterId) {
    // LIKE with the bound integer and no wildcards matches on the text form, so chapterId 3 finds
    // _id 3 and not 13 or 30.
    final String _sql = "SELECT * FROM chapter WHERE _id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chapterId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_title");
      final int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "sura_id");
      final int _cursorIndexOfNoofayat = CursorUtil.getColumnIndexOrThrow(_cursor, "noofayat");
      final Chapter _result;
      // Only the first matching row is used; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpChapterTitle;
        if (_cursor.isNull(_cursorIndexOfChapterTitle)) {
          _tmpChapterTitle = null;
        } else {
          _tmpChapterTitle = _cursor.getString(_cursorIndexOfChapterTitle);
        }
        final String _tmpSuraId;
        if (_cursor.isNull(_cursorIndexOfSuraId)) {
          _tmpSuraId = null;
        } else {
          _tmpSuraId = _cursor.getString(_cursorIndexOfSuraId);
        }
        final Integer _tmpNoofayat;
        if (_cursor.isNull(_cursorIndexOfNoofayat)) {
          _tmpNoofayat = null;
        } else {
          _tmpNoofayat = _cursor.getInt(_cursorIndexOfNoofayat);
        }
        _result = new Chapter(_tmpId,_tmpChapterTitle,_tmpSuraId,_tmpNoofayat);
      } else {
        // No match returns null rather than throwing, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including the null result, so no cursor or pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
