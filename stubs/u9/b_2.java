package u9;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the prepopulated-database helper that the two Room builders name u9.b_2 (an
 * outside library no registry serves under this name). Before the database is opened, it copies
 * assets/databases/&lt;name&gt; to the database path when no file is there yet, then opens it
 * through androidx.sqlite's framework factory.
 */
public class b_2 implements SupportSQLiteOpenHelper.Factory {

    private final SupportSQLiteOpenHelper.Factory framework = new FrameworkSQLiteOpenHelperFactory();

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        if (configuration.name != null) {
            File target = configuration.context.getDatabasePath(configuration.name);
            if (!target.exists()) {
                copyAsset(configuration, target);
            }
        }
        return framework.create(configuration);
    }

    private static void copyAsset(SupportSQLiteOpenHelper.Configuration configuration, File target) {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File part = new File(target.getPath() + ".part");
        try (InputStream in = configuration.context.getAssets().open("databases/" + configuration.name);
             OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            throw new IllegalStateException("Could not copy databases/" + configuration.name + " from assets", e);
        }
        if (!part.renameTo(target)) {
            throw new IllegalStateException("Could not move the database into " + target);
        }
    }
}
