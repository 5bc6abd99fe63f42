/*
 * Concrete Room database for the chapter, arabicUrdu and bookMarkData tables. createOpenHelper
 * gives Room a delegate at schema version 52 that creates the tables in a fresh file, checks each
 * existing table against its expected columns, and wires the invalidation tracker once the
 * database is open. The three DAO getters each lazily create one DAO bound to this database, and
 * getRequiredTypeConverters reports which converters those DAOs need. clearAllTables empties all
 * three tables in one transaction and then compacts the file.
 */
package com.mimevo.alquran.holybook.offline.reading.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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

public final class AppDatabaseTranslation_Impl extends AppDatabaseTranslation {
  /**
   * Volatile, so that a DAO published by one thread is seen fully built by other threads in the
   * double-checked getters below.
   */
  private volatile ChapterDao chapterDao;

  private volatile ArabicUrduDao arabicUrduDao;

  private volatile BookMarkDataDao bookMarkDataDao;

  @Override
  public ArabicUrduDao getArabicUrduDao() {
    // The first check, without the lock, serves the common case; the second check inside the lock
    // stops two threads that both saw null from each creating a DAO.
    if (arabicUrduDao != null) {
      return arabicUrduDao;
    } else {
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
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, which AppDatabaseTranslation does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs run in one transaction, so either every table is emptied or, if one
      // fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chapter`");
      _db.execSQL("DELETE FROM `arabicUrdu`");
      _db.execSQL("DELETE FROM `bookMarkData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file
      // so the following VACUUM can shrink it; VACUUM is skipped while an outer transaction is
      // open because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the tables whose writes notify observers; there are no FTS shadow tables or views to
    // map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chapter","arabicUrdu","bookMarkData");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // Version 52 is the schema version Room compares with the file's stored version to decide
    // whether to create, migrate or simply open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(52) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table keys on a single INTEGER column, which SQLite uses as the rowid; bookMarkData
        // keys on auto_increment rather than _id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`_id` INTEGER NOT NULL, `chapter_title` TEXT NOT NULL, `sura_id` TEXT, `noofayat` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `arabicUrdu` (`_id` INTEGER, `chapter_id` INTEGER, `arabic_data` TEXT, `urdu_data` TEXT, `sura_name` TEXT, `ayat_no` TEXT, `no_of_ayat` TEXT, `book_mark` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookMarkData` (`_id` INTEGER, `arabicValue` TEXT, `langTrans` TEXT, `sura_name` TEXT, `auto_increment` INTEGER, `bchapter_id` INTEGER, PRIMARY KEY(`auto_increment`))");
        // room_master_table stores the identity hash that Room checks on later opens to detect a
        // file whose schema differs from what this class expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a75def0a03995d753514f04fe2adcc6b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called by Room for destructive migration; after dropping the tables, it notifies every
        // registered callback.
        _db.execSQL("DROP TABLE IF EXISTS `chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `arabicUrdu`");
        _db.execSQL("DROP TABLE IF EXISTS `bookMarkData`");
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is recorded before the tracker is initialised, because the tracker
        // and later queries run against it.
        AppDatabaseTranslation_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrating; none of the tables here are FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, NOT NULL flag, position in the primary key (0 when not
        // in it), default value and origin; for example, _id is INTEGER, NOT NULL and key column
        // 1.
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(4);
        _columnsChapter.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsChapter.put("chapter_title", new TableInfo.Column("chapter_title", "TEXT", true, 0, null, 1));
        _columnsChapter.put("sura_id", new TableInfo.Column("sura_id", "TEXT", false, 0, null, 1));
        _columnsChapter.put("noofayat", new TableInfo.Column("noofayat", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapter = new TableInfo("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(_db, "chapter");
        // The first table that differs from its expected shape ends validation with a message
        // showing the expected and found definitions, which Room turns into an error when opening.
        if (! _infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "chapter(com.mimevo.alquran.holybook.offline.reading.database.room.Chapter).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        final HashMap<String, TableInfo.Column> _columnsArabicUrdu = new HashMap<String, TableInfo.Column>(8);
        // Unlike chapter, arabicUrdu's _id is declared nullable while still being the primary key,
        // so validation expects NOT NULL to be false here.
        _columnsArabicUrdu.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsArabicUrdu.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", false, 0, null, 1));
        _columnsArabicUrdu.put("arabic_data", new TableInfo.Column("arabic_data", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("urdu_data", new TableInfo.Column("urdu_data", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("sura_name", new TableInfo.Column("sura_name", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("ayat_no", new TableInfo.Column("ayat_no", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("no_of_ayat", new TableInfo.Column("no_of_ayat", "TEXT", false, 0, null, 1));
        _columnsArabicUrdu.put("book_mark", new TableInfo.Column("book_mark", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArabicUrdu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArabicUrdu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArabicUrdu = new TableInfo("arabicUrdu", _columnsArabicUrdu, _foreignKeysArabicUrdu, _indicesArabicUrdu);
        final TableInfo _existingArabicUrdu = TableInfo.read(_db, "arabicUrdu");
        if (! _infoArabicUrdu.equals(_existingArabicUrdu)) {
          return new RoomOpenHelper.ValidationResult(false, "arabicUrdu(com.mimevo.alquran.holybook.offline.reading.database.room.ArabicUrdu).\n"
                  + " Expected:\n" + _infoArabicUrdu + "\n"
                  + " Found:\n" + _existingArabicUrdu);
        }
        final HashMap<String, TableInfo.Column> _columnsBookMarkData = new HashMap<String, TableInfo.Column>(6);
        _columnsBookMarkData.put("_id", new TableInfo.Column("_id", "INTEGER", false, 0, null, 1));
        _columnsBookMarkData.put("arabicValue", new TableInfo.Column("arabicValue", "TEXT", false, 0, null, 1));
        _columnsBookMarkData.put("langTrans", new TableInfo.Column("langTrans", "TEXT", false, 0, null, 1));
        _columnsBookMarkData.put("sura_name", new TableInfo.Column("sura_name", "TEXT", false, 0, null, 1));
        // For bookMarkData, auto_increment rather than _id is primary-key column 1, matching the
        // CREATE statement above.
        _columnsBookMarkData.put("auto_increment", new TableInfo.Column("auto_increment", "INTEGER", false, 1, null, 1));
        _columnsBookMarkData.put("bchapter_id", new TableInfo.Column("bchapter_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMarkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMarkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookMarkData = new TableInfo("bookMarkData", _columnsBookMarkData, _foreignKeysBookMarkData, _indicesBookMarkData);
        final TableInfo _existingBookMarkData = TableInfo.read(_db, "bookMarkData");
        if (! _infoBookMarkData.equals(_existingBookMarkData)) {
          return new RoomOpenHelper.ValidationResult(false, "bookMarkData(com.mimevo.alquran.holybook.offline.reading.database.room.BookMarkData).\n"
                  + " Expected:\n" + _infoBookMarkData + "\n"
                  + " Found:\n" + _existingBookMarkData);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a75def0a03995d753514f04fe2adcc6b", "4eef93ef36be5d3e168dfd29f5685255");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context)
        .name(_configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory set on the builder, so the open-helper factory chosen in
    // AppDatabaseTranslation decides how the file is opened.
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no automatic migrations; upgrades rely only on the migrations added on the
    // builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes its implementation requires, so Room can
    // check that they were supplied.
    _typeConvertersMap.put(ChapterDao.class, ChapterDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ArabicUrduDao.class, ArabicUrduDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookMarkDataDao.class, BookMarkDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
