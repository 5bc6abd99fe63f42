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

import app.dao.BookmarkDao;
import app.dao.BookmarkDaoImpl;

/**
 * Room implementation for the bookmark database at schema version 1, with a single table.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile BookmarkDao bookmarkDao;

  /**
   * Lazy creation: the volatile field plus a second null check under the lock yield exactly one
   * DAO instance.
   */
  @Override
  public BookmarkDao getBookmarkDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the bookmark table is tracked. It must match the table created below.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmark");
  }

  @Override
  protected h_2 h(DatabaseConfiguration _configuration) {
    // 1 is the schema version this helper is built for.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 _db) {
        // id is NOT NULL and is the primary key, so each row needs its own id. The other columns
        // accept null.
        _db.n("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER NOT NULL, `page_number` INTEGER, `surah_number` INTEGER, `surah_position` TEXT, `bookmark` INTEGER, PRIMARY KEY(`id`))");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below, or the identity
        // check on open fails.
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '582b55a9e8f0cf887cdccb4325a1879e')");
      }

      @Override
      public void b(g_2 _db) {
        // Drops the bookmark table and every saved row before the listeners are told.
        _db.n("DROP TABLE IF EXISTS `bookmark`");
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
        // The database is stored on the outer instance before listeners run.
        AppDatabase_Impl.this.a = _db;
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

      // Compares the expected bookmark columns with the file's actual table. Any difference fails
      // the open and reports both shapes.
      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 _db) {
        final HashMap<String, f1.g_2.a_2> _columnsBookmark = new HashMap<String, f1.g_2.a_2>(5);
        _columnsBookmark.put("id", new f1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBookmark.put("page_number", new f1.g_2.a_2("page_number", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("surah_number", new f1.g_2.a_2("surah_number", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("surah_position", new f1.g_2.a_2("surah_position", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("bookmark", new f1.g_2.a_2("bookmark", "INTEGER", false, 0, null, 1));
        final HashSet<f1.g_2.b_2> _foreignKeysBookmark = new HashSet<f1.g_2.b_2>(0);
        final HashSet<f1.g_2.d_2> _indicesBookmark = new HashSet<f1.g_2.d_2>(0);
        final f1.g_2 _infoBookmark = new f1.g_2("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final f1.g_2 _existingBookmark = f1.g_2.a(_db, "bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(com.mimevo.alquran.holybook.offline.reading.database.room.Bean).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "582b55a9e8f0cf887cdccb4325a1879e", "65aed06dc88dcce4aeab25b968809816");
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
   * Maps the bookmark DAO to the converters its implementation reports. A DAO added later needs an
   * entry here.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
