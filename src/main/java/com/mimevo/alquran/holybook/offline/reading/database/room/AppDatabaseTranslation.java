/*
 * Holds the chapter, Arabic-Urdu text and bookmark-data database as a process-wide singleton built
 * through Room. Companion.getDatabase builds it once, using the same open-helper factory as
 * AppDatabase, with main-thread queries allowed and the 51-to-52 migration registered. It stores
 * the result in the static instance that getInstance returns, and before that first build
 * getInstance returns null.
 */
package com.mimevo.alquran.holybook.offline.reading.database.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mimevo.alquran.holybook.offline.reading.R;

import app.dao.ArabicUrduDao;
import app.dao.BookMarkDataDao;
import app.dao.ChapterDao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabaseTranslation extends RoomDatabase {

    private static AppDatabaseTranslation instance;

    public static final Companion Companion = new Companion();

    public static AppDatabaseTranslation getInstance() {
        return instance;
    }

    public static void setInstance(AppDatabaseTranslation instance) {
        AppDatabaseTranslation.instance = instance;
    }

    public static Migration getMigration() {
        return MIGRATION_51_52;
    }

    /**
     * Gives Room a path from version 51 to 52; because migrate does nothing, existing tables and
     * rows are kept exactly as they are.
     */
    private static final Migration MIGRATION_51_52 = new Migration(51, 52) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Nothing to migrate.
        }
    };

    public abstract ChapterDao getChapterDao();

    public abstract ArabicUrduDao getArabicUrduDao();

    public abstract BookMarkDataDao getBookMarkDataDao();

    public static final class Companion {

        private Companion() {
        }

        private AppDatabaseTranslation buildDatabase(final Context context) {

            // Built from the application context so the long-lived singleton does not hold on to
            // an activity.
            RoomDatabase.Builder<AppDatabaseTranslation> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabaseTranslation.class, context.getString(R.string.dbase_name));

            return builder.openHelperFactory(new u9.b_2()).allowMainThreadQueries().addMigrations(MIGRATION_51_52).build();

        }

        /**
         * Builds the database on the first call and reuses it afterwards. Later calls ignore the
         * context they are given. Synchronized, so threads that call at once share one build.
         */
        public final synchronized AppDatabaseTranslation getDatabase(final Context context) {
            if (instance == null) {
                setInstance(buildDatabase(context));
            }
            return instance;
        }
    }
}
