/*
 * Holds the bookmark database as a process-wide singleton built through Room. Callers go through
 * Companion.getDatabase or the static getDatabase. On the first call these build the database with
 * the open-helper factory, with main-thread queries allowed and the 1-to-2 migration registered,
 * then keep it in the static instance. getInstance returns null until that first call.
 */
package com.mimevo.alquran.holybook.offline.reading.database.room;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mimevo.alquran.holybook.offline.reading.R;

import app.dao.BookmarkDao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion();

    public abstract BookmarkDao getBookmarkDao();

    /**
     * Registered so Room has a path from version 1 to 2; it changes no schema and only writes a
     * debug log.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("kkkk", "bc");

        }
    };

    private static AppDatabase instance;

    public static AppDatabase getInstance() {
        return instance;
    }

    public static void setInstance(AppDatabase instance) {
        AppDatabase.instance = instance;
    }

    /** Companion.getDatabase for Kotlin callers, which cannot reach the Companion field. */
    public static AppDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static Migration getMigration() {
        return MIGRATION_1_2;
    }

    public static final class Companion {

        private Companion() {
        }

        private AppDatabase buildDatabase(final Context context) {

            // The application context is passed so the singleton does not keep an activity alive,
            // and the file name comes from a string resource.
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, context.getString(R.string.dataBase_name));
            return builder.openHelperFactory(new u9.b_2()).allowMainThreadQueries().addMigrations(MIGRATION_1_2).build();
        }

        /**
         * Builds the database on the first call and reuses it afterwards. Later calls ignore the
         * context they are given. Synchronized, so threads that call at once share one build.
         */
        public final synchronized AppDatabase getDatabase(final Context context) {

            if (instance == null) {

                setInstance(buildDatabase(context));
            }
            return instance;
        }
    }
}
