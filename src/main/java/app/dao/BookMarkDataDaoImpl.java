/*
 * Stores, removes and lists rows of the bookMarkData table and answers whether a given row exists.
 * Writes go through two adapters built once in the constructor, each holding its SQL and how to
 * bind a BookMarkData to it. Each write runs inside its own transaction, so a failure rolls it
 * back. Reads take a pooled query, map the cursor by column name and close the cursor and release
 * the query in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.BookMarkData;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookMarkDataDaoImpl implements BookMarkDataDao {
  private final RoomDatabase __db;

  // Prepared INSERT for whole BookMarkData objects, reused by every call to insertBookMarks.
  private final EntityInsertionAdapter<BookMarkData> __insertionAdapterOfBookMarkData;

  // Prepared DELETE keyed only on auto_increment, used by deleteBookMark.
  private final EntityDeletionOrUpdateAdapter<BookMarkData> __deletionAdapterOfBookMarkData;

  public BookMarkDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookMarkData = new EntityInsertionAdapter<BookMarkData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict such as a duplicate key throw; the placeholders
        // follow the column list, and the bind method below must match it index for index.
        return "INSERT OR ABORT INTO `bookMarkData` (`_id`,`arabicValue`,`langTrans`,`sura_name`,`auto_increment`,`bchapter_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          BookMarkData entity) {
        // Each nullable getter is checked first, so a null field binds SQL NULL instead of failing
        // when unboxed for bindLong.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getArabicValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getArabicValue());
        }
        if (entity.getLangTrans() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLangTrans());
        }
        if (entity.getSuraName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSuraName());
        }
        if (entity.getAutoIncrement() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getAutoIncrement());
        }
        if (entity.getBchapterId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getBchapterId());
        }
      }
    };
    this.__deletionAdapterOfBookMarkData = new EntityDeletionOrUpdateAdapter<BookMarkData>(__db) {
      @Override
      public String createQuery() {
        // Only auto_increment picks the row to delete; the other fields of the passed object play
        // no part.
        return "DELETE FROM `bookMarkData` WHERE `auto_increment` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          BookMarkData entity) {
        // A null autoIncrement binds NULL, and = NULL matches no row, so such an object deletes
        // nothing.
        if (entity.getAutoIncrement() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getAutoIncrement());
        }
      }
    };
  }

  // Empty because every column maps directly to Integer or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBookMarks(final BookMarkData... bookMarkData) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs array: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the earlier inserts too,
    // so either all rows are added or none.
    __db.beginTransaction();
    try {
      // Binds and executes each element in turn; an empty array inserts nothing.
      __insertionAdapterOfBookMarkData.insert(bookMarkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookMark(final BookMarkData bookMarkData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here; a delete that matches no
      // row finishes without error.
      __deletionAdapterOfBookMarkData.handle(bookMarkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookMarkData> getAllBookMarks() {
    // Returns every row, in whatever order SQLite yields, since there is no ORDER BY.
    final String _sql = "SELECT * FROM bookMarkData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfArabicValue = CursorUtil.getColumnIndexOrThrow(_cursor, "arabicValue");
      final int _cursorIndexOfLangTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "langTrans");
      final int _cursorIndexOfSuraName = CursorUtil.getColumnIndexOrThrow(_cursor, "sura_name");
      final int _cursorIndexOfAutoIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_increment");
      final int _cursorIndexOfBchapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "bchapter_id");
      // Presized to the row count so the list does not grow while it is filled.
      final List<BookMarkData> _result = new ArrayList<BookMarkData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookMarkData _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpArabicValue;
        if (_cursor.isNull(_cursorIndexOfArabicValue)) {
          _tmpArabicValue = null;
        } else {
          _tmpArabicValue = _cursor.getString(_cursorIndexOfArabicValue);
        }
        final String _tmpLangTrans;
        if (_cursor.isNull(_cursorIndexOfLangTrans)) {
          _tmpLangTrans = null;
        } else {
          _tmpLangTrans = _cursor.getString(_cursorIndexOfLangTrans);
        }
        final String _tmpSuraName;
        if (_cursor.isNull(_cursorIndexOfSuraName)) {
          _tmpSuraName = null;
        } else {
          _tmpSuraName = _cursor.getString(_cursorIndexOfSuraName);
        }
        final Integer _tmpAutoIncrement;
        if (_cursor.isNull(_cursorIndexOfAutoIncrement)) {
          _tmpAutoIncrement = null;
        } else {
          _tmpAutoIncrement = _cursor.getInt(_cursorIndexOfAutoIncrement);
        }
        final Integer _tmpBchapterId;
        if (_cursor.isNull(_cursorIndexOfBchapterId)) {
          _tmpBchapterId = null;
        } else {
          _tmpBchapterId = _cursor.getInt(_cursorIndexOfBchapterId);
        }
        // Argument order must match the BookMarkData constructor, including the Integer
        // auto_increment and bchapter_id.
        _item = new BookMarkData(_tmpId,_tmpArabicValue,_tmpLangTrans,_tmpSuraName,_tmpAutoIncrement,_tmpBchapterId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isBookmarked(final String ayatNo, final int surahId) {
    // EXISTS yields a single row holding 1 or 0. _id is compared with the ayat text and
    // bchapter_id with the surah number, both by LIKE without wildcards: for example, ayatNo "7"
    // with surahId 2 matches a row whose _id is 7 and whose bchapter_id is 2.
    final String _sql = "SELECT EXISTS(SELECT * FROM bookMarkData WHERE _id LIKE ? AND bchapter_id LIKE ?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ayatNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ayatNo);
    }
    // The surah number fills the second placeholder; binding order must follow the placeholders in
    // the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, surahId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The else branch returns false if no row comes back at all.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero value counts as bookmarked.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
