/*
 * Runs one read against the arabicUrdu table on the RoomDatabase passed to the constructor and
 * turns each matching row into an ArabicUrdu object. The query is taken from a pool, bound, run on
 * the calling thread and mapped column by column, with SQL NULL kept as null. Afterwards the
 * cursor is closed and the query returned to its pool, whether or not mapping succeeded.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.ArabicUrdu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArabicUrduDaoImpl implements ArabicUrduDao {
  /**
   * Database used by the query; this class only holds it and never opens or closes it.
   */
  private final RoomDatabase __db;

  public ArabicUrduDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Empty because every column is read as a plain Integer or String, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ArabicUrdu> getArabicUrduByChapter(final int chapterTag) {
    // LIKE with a bound integer and no wildcards compares the text forms, so it acts as equality:
    // chapterTag 12 matches chapter_id 12 but not 112.
    final String _sql = "SELECT * FROM arabicUrdu WHERE chapter_id LIKE ?";
    // Takes a query object sized for one argument from a shared pool; the finally block must
    // release it so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chapterTag);
    // Room check that this blocking call is not being made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfArabicData = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic_data");
      final int _cursorIndexOfUrduData = CursorUtil.getColumnIndexOrThrow(_cursor, "urdu_data");
      final int _cursorIndexOfSuraName = CursorUtil.getColumnIndexOrThrow(_cursor, "sura_name");
      final int _cursorIndexOfAyatNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ayat_no");
      final int _cursorIndexOfNoOfAyat = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_ayat");
      final int _cursorIndexOfBookMark = CursorUtil.getColumnIndexOrThrow(_cursor, "book_mark");
      // Presized to the row count so the list does not grow while it is filled.
      final List<ArabicUrdu> _result = new ArrayList<ArabicUrdu>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ArabicUrdu _item;
        final Integer _tmpId;
        // Each column is tested for SQL NULL first, so absent values reach ArabicUrdu as null
        // rather than as whatever the cursor returns for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpChapterId;
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _tmpChapterId = null;
        } else {
          _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
        }
        final String _tmpArabicData;
        if (_cursor.isNull(_cursorIndexOfArabicData)) {
          _tmpArabicData = null;
        } else {
          _tmpArabicData = _cursor.getString(_cursorIndexOfArabicData);
        }
        final String _tmpUrduData;
        if (_cursor.isNull(_cursorIndexOfUrduData)) {
          _tmpUrduData = null;
        } else {
          _tmpUrduData = _cursor.getString(_cursorIndexOfUrduData);
        }
        final String _tmpSuraName;
        if (_cursor.isNull(_cursorIndexOfSuraName)) {
          _tmpSuraName = null;
        } else {
          _tmpSuraName = _cursor.getString(_cursorIndexOfSuraName);
        }
        final String _tmpAyatNo;
        if (_cursor.isNull(_cursorIndexOfAyatNo)) {
          _tmpAyatNo = null;
        } else {
          _tmpAyatNo = _cursor.getString(_cursorIndexOfAyatNo);
        }
        final String _tmpNoOfAyat;
        if (_cursor.isNull(_cursorIndexOfNoOfAyat)) {
          _tmpNoOfAyat = null;
        } else {
          _tmpNoOfAyat = _cursor.getString(_cursorIndexOfNoOfAyat);
        }
        final Integer _tmpBookMark;
        if (_cursor.isNull(_cursorIndexOfBookMark)) {
          _tmpBookMark = null;
        } else {
          _tmpBookMark = _cursor.getInt(_cursorIndexOfBookMark);
        }
        // Argument order must match the ArabicUrdu constructor; ayat_no and no_of_ayat are passed
        // as String, the id columns and book_mark as Integer.
        _item = new ArabicUrdu(_tmpId,_tmpChapterId,_tmpArabicData,_tmpUrduData,_tmpSuraName,_tmpAyatNo,_tmpNoOfAyat,_tmpBookMark);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when a column
      // lookup throws; a chapter with no rows still yields an empty list, never null.
      _cursor.close();
      _statement.release();
    }
  }
}
