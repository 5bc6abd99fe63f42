package com.mimevo.alquran.holybook.offline.reading.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import h1.g_2;
import h1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.ArabicUrduDao;
import app.dao.ArabicUrduDaoImpl;
import app.dao.BookMarkDataDao;
import app.dao.BookMarkDataDaoImpl;
import app.dao.ChapterDao;
import app.dao.ChapterDaoImpl;

/**
 * Room implementation for the translation database at schema version 52, with three tables and one
 * DAO per table.
 */
public final class AppDatabaseTranslation_Impl extends AppDatabaseTranslation {
  /**
   * The DAO fields are volatile so a thread that reads one outside the lock sees a fully
   * constructed object.
   */
  private volatile ChapterDao chapterDao;

  private volatile ArabicUrduDao arabicUrduDao;

  private volatile BookMarkDataDao bookMarkDataDao;

  @Override
  public ArabicUrduDao getArabicUrduDao() {
    if (arabicUrduDao != null) {
      return arabicUrduDao;
    } else {
      // The second check inside the lock stops two threads that both saw null from each creating a
      // DAO.
      synchronized(this) {
        if(arabicUrduDao == null) {
          arabicUrduDao = new ArabicUrduDaoImpl(this);
        }
        return arabicUrduDao;
      }
    }
  }

  @Override
  public BookMarkDataDao getBookMarkDataDao() {
    if (bookMarkDataDao != null) {
      return bookMarkDataDao;
    } else {
      synchronized(this) {
        if(bookMarkDataDao == null) {
          bookMarkDataDao = new BookMarkDataDaoImpl(this);
        }
        return bookMarkDataDao;
      }
    }
  }

  @Override
  public ChapterDao getChapterDao() {
    if (chapterDao != null) {
      return chapterDao;
    } else {
      synchronized(this) {
        if(chapterDao == null) {
          chapterDao = new ChapterDaoImpl(this);
        }
        return chapterDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the tables created below, or changes to an unlisted table are
    // not tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chapter","arabicUrdu","bookMarkData");
  }

  @Override
  protected h1.h_2 h(DatabaseConfiguration _configuration) {
    // 52 is the schema version this helper is built for.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(52) {
      @Override
      public void a(g_2 _db) {
        // IF NOT EXISTS leaves tables that are already present, and their rows, untouched.
        _db.n("CREATE TABLE IF NOT EXISTS `chapter` (`_id` INTEGER NOT NULL, `chapter_title` TEXT NOT NULL, `sura_id` TEXT, `noofayat` INTEGER, PRIMARY KEY(`_id`))");
        _db.n("CREATE TABLE IF NOT EXISTS `arabicUrdu` (`_id` INTEGER, `chapter_id` INTEGER, `arabic_data` TEXT, `urdu_data` TEXT, `sura_name` TEXT, `ayat_no` TEXT, `no_of_ayat` TEXT, `book_mark` INTEGER, PRIMARY KEY(`_id`))");
        // The primary key is auto_increment, not _id. Because it is a single INTEGER primary key,
        // inserting null into it assigns a new row id.
        _db.n("CREATE TABLE IF NOT EXISTS `bookMarkData` (`_id` INTEGER, `arabicValue` TEXT, `langTrans` TEXT, `sura_name` TEXT, `auto_increment` INTEGER, `bchapter_id` INTEGER, PRIMARY KEY(`auto_increment`))");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below. Change one without
        // the other and opening fails the identity check.
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a75def0a03995d753514f04fe2adcc6b')");
      }

      // Drops all three tables, so every saved bookmark row is lost before the listeners are told.
      @Override
      public void b(g_2 _db) {
        _db.n("DROP TABLE IF EXISTS `chapter`");
        _db.n("DROP TABLE IF EXISTS `arabicUrdu`");
        _db.n("DROP TABLE IF EXISTS `bookMarkData`");
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The opened database is recorded on the outer instance before any listener runs, so
        // listeners see it set.
        AppDatabaseTranslation_Impl.this.a = _db;
        t(_db);
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        f1.c_2.a(_db);
      }

      // For each table, builds the expected shape and compares it with the one read from the open
      // file. The first mismatch returns a failure that describes both shapes, and the tables
      // after it are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 _db) {
        final HashMap<String, f1.g_2.a_2> _columnsChapter = new HashMap<String, f1.g_2.a_2>(4);
        // These entries must stay in step with the CREATE TABLE statements above. For example, _id
        // and chapter_title are NOT NULL there and flagged true here.
        _columnsChapter.put("_id", new f1.g_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsChapter.put("chapter_title", new f1.g_2.a_2("chapter_title", "TEXT", true, 0, null, 1));
        _columnsChapter.put("sura_id", new f1.g_2.a_2("sura_id", "TEXT", false, 0, null, 1));
        _columnsChapter.put("noofayat", new f1.g_2.a_2("noofayat", "INTEGER", false, 0, null, 1));
        final HashSet<f1.g_2.b_2> _foreignKeysChapter = new HashSet<f1.g_2.b_2>(0);
        final HashSet<f1.g_2.d_2> _indicesChapter = new HashSet<f1.g_2.d_2>(0);
        final f1.g_2 _infoChapter = new f1.g_2("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final f1.g_2 _existingChapter = f1.g_2.a(_db, "chapter");
        if (! _infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "chapter(com.mimevo.alquran.holybook.offline.reading.database.room.Chapter).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        final HashMap<String, f1.g_2.a_2> _columnsArabicUrdu = new HashMap<String, f1.g_2.a_2>(8);
        _columnsArabicUrdu.put("_id", new f1.g_2.a_2("_id", "INTEGER", false, 1, null, 1));
        _columnsArabicUrdu.put("chapter_id", new f1.g_2.a_2("chapter_id", "INTEGER", false, 0, null, 1));
        _columnsArabicUrdu.put("arabic_data", new f1.g_2.a_2("arabic_data", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("urdu_data", new f1.g_2.a_2("urdu_data", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("sura_name", new f1.g_2.a_2("sura_name", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("ayat_no", new f1.g_2.a_2("ayat_no", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("no_of_ayat", new f1.g_2.a_2("no_of_ayat", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("book_mark", new f1.g_2.a_2("book_mark", "INTEGER", false, 0, null, 1));
        final HashSet<f1.g_2.b_2> _foreignKeysArabicUrdu = new HashSet<f1.g_2.b_2>(0);
        final HashSet<f1.g_2.d_2> _indicesArabicUrdu = new HashSet<f1.g_2.d_2>(0);
        final f1.g_2 _infoArabicUrdu = new f1.g_2("arabicUrdu", _columnsArabicUrdu, _foreignKeysArabicUrdu, _indicesArabicUrdu);
        final f1.g_2 _existingArabicUrdu = f1.g_2.a(_db, "arabicUrdu");
        if (! _infoArabicUrdu.equals(_existingArabicUrdu)) {
          return new RoomOpenHelper.ValidationResult(false, "arabicUrdu(com.mimevo.alquran.holybook.offline.reading.database.room.ArabicUrdu).\n"
                  + " Expected:\n" + _infoArabicUrdu + "\n"
                  + " Found:\n" + _existingArabicUrdu);
        }
        final HashMap<String, f1.g_2.a_2> _columnsBookMarkData = new HashMap<String, f1.g_2.a_2>(6);
        _columnsBookMarkData.put("_id", new f1.g_2.a_2("_id", "INTEGER", false, 0, null, 1));
        _columnsBookMarkData.put("arabicValue", new f1.g_2.a_2("arabicValue", "TEXT", false, 0, null, 1));
        _columnsBookMarkData.put("langTrans", new f1.g_2.a_2("langTrans", "TEXT", false, 0, null, 1));
        _columnsBookMarkData.put("sura_name", new f1.g_2.a_2("sura_name", "TEXT", false, 0, null, 1));
        _columnsBookMarkData.put("auto_increment", new f1.g_2.a_2("auto_increment", "INTEGER", false, 1, null, 1));
        _columnsBookMarkData.put("bchapter_id", new f1.g_2.a_2("bchapter_id", "INTEGER", false, 0, null, 1));
        final HashSet<f1.g_2.b_2> _foreignKeysBookMarkData = new HashSet<f1.g_2.b_2>(0);
        final HashSet<f1.g_2.d_2> _indicesBookMarkData = new HashSet<f1.g_2.d_2>(0);
        final f1.g_2 _infoBookMarkData = new f1.g_2("bookMarkData", _columnsBookMarkData, _foreignKeysBookMarkData, _indicesBookMarkData);
        final f1.g_2 _existingBookMarkData = f1.g_2.a(_db, "bookMarkData");
        if (! _infoBookMarkData.equals(_existingBookMarkData)) {
          return new RoomOpenHelper.ValidationResult(false, "bookMarkData(com.mimevo.alquran.holybook.offline.reading.database.room.BookMarkData).\n"
                  + " Expected:\n" + _infoBookMarkData + "\n"
                  + " Found:\n" + _existingBookMarkData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a75def0a03995d753514f04fe2adcc6b", "4eef93ef36be5d3e168dfd29f5685255");
    // The helper is built from the name and the open callback in the configuration, which ties the
    // file and version check to this class.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(_configuration.b)
        .c(_configuration.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = _configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<e1.b_2> j(
      Map<Class<? extends e1.a_2>, e1.a_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends e1.a_2>> n() {
    final HashSet<Class<? extends e1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends e1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converters its implementation reports. A new DAO needs its own
   * entry here.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChapterDao.class, ChapterDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ArabicUrduDao.class, ArabicUrduDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookMarkDataDao.class, BookMarkDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
