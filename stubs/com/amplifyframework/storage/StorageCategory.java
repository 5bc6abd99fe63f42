/* Stand-in for AWS Amplify (not served by the registry).
 * A small working replacement for S3 storage: the bucket is a local folder, named by the system
 * property "amplify.bucket" (default: the folder "bucket" in the app's files). downloadFile copies
 * the object named by the key out of it on a background thread and reports progress, success or
 * an error for a missing key on the main thread; nothing is reported after cancel. */
package com.amplifyframework.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageCategory {
    private File defaultBucket;

    public void configure(Context context) {
        defaultBucket = new File(context.getFilesDir(), "bucket");
    }

    private File bucket() {
        String folder = System.getProperty("amplify.bucket");
        return folder != null ? new File(folder) : defaultBucket;
    }

    /**
     * options is never read here; in Amplify it sets things such as the access level of the
     * object.
     */
    public StorageDownloadFileOperation<?> downloadFile(final String key, final File local,
            StorageDownloadFileOptions options, final Consumer<StorageTransferProgress> onProgress,
            final Consumer<StorageDownloadFileResult> onSuccess, final Consumer<StorageException> onError) {
        final StorageDownloadFileOperation<?> operation = new StorageDownloadFileOperation<>();
        final Handler main = new Handler(Looper.getMainLooper());
        final File source = new File(bucket(), key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!source.isFile()) {
                    post(main, operation, onError, new StorageException("The key " + key + " is not in the bucket."));
                    return;
                }
                long total = source.length();
                long done = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(local)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (operation.isCancelled()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        post(main, operation, onProgress, new StorageTransferProgress(done, total));
                    }
                } catch (IOException e) {
                    post(main, operation, onError, new StorageException(e.getMessage()));
                    return;
                }
                if (!operation.isCancelled()) {
                    post(main, operation, onSuccess, new StorageDownloadFileResult(local));
                }
            }
        }).start();
        return operation;
    }

    private static <T> void post(Handler main, final StorageDownloadFileOperation<?> operation,
            final Consumer<T> consumer, final T value) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!operation.isCancelled()) {
                    consumer.accept(value);
                }
            }
        });
    }
}
