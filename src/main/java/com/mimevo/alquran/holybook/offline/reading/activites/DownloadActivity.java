/*
 * Downloads a zip of page images from Amplify Storage into a folder under the public Downloads
 * directory, shows progress in a circular bar and a percentage label, then extracts the archive.
 * onCreate takes a file name from the fixed archive address and calls downloadFile. Its progress
 * callback updates the views, and its success callback passes the saved zip to unzipFile.
 * unzipFile streams the entries through extractZip into a folder named after the archive and then
 * deletes the zip. Both buttons cancel the transfer, but only Cancel also finishes the activity.
 * The back key shows a toast instead of leaving until isDownloadComplete is set.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.mimevo.alquran.holybook.offline.reading.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import base.BaseActivity;
import app.core.ViewIds;
import kotlin.io.ByteStreamsKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DownloadActivity extends BaseActivity {
    private ImageView imageView;
    /**
     * Only the part after the last slash is used, as the name given to downloadFile.
     */
    private String zipUrl = "https://downloads.example/public/Data/quranImages.zip";
    private String fileName = "";
    /**
     * Null until downloadFile assigns it; both button handlers cancel it.
     */
    private StorageDownloadFileOperation<?> downloadOperation;
    private CircularProgressBar progressBar;
    private TextView percentageText;
    private Button cancelButton;
    /**
     * Set when unzipFile starts; onBackPressed lets the user leave only once it is true.
     */
    private boolean isDownloadComplete;
    /**
     * Cache for findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final void downloadFile(String name, String zipUrl) {
        try {
            // The folder is the public Downloads directory plus the app name with spaces removed,
            // and it is created if missing.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + getString(R.string.app_name
            ).replace(" ", "");
            File mediaStorageDir = new File(path);
            // Create the folder if it does not exist

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            // Same folder plus name plus ".zip". Example: a name of a.zip gives the local file
            // a.zip.zip.
            final File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment
                    .DIRECTORY_DOWNLOADS).toString() + File.separator + getString(R.string
                    .app_name
            ).replace(" ", "") + File.separator + name + ".zip"

            );

            StorageDownloadFileOptions options = StorageDownloadFileOptions.defaultInstance();
            // The storage key is "pages/" + name + ".zip" with every space removed. In the local
            // path, spaces are removed only from the app name.
            downloadOperation = Amplify.Storage.downloadFile(("pages/" + name + ".zip")
                            .replace(" ", "")

                    ,
                    localFile,
                    options,
                    progress -> {
                        // tvFileSize shows the total size of the transfer, not the bytes received
                        // so far.
                        TextView percentage = (TextView) this.findCachedViewById(ViewIds.tvFileSize);
                        percentage.setText(formatFileSize(progress.getTotalBytes()));
                        // The fraction from 0.0 to 1.0 is rounded to a whole percent, so 0.437
                        // becomes 44.
                        long progressPercentage = Math.round(progress.getFractionCompleted() * 100);
                        progressBar.setProgress(progressPercentage);
                        percentageText.setText(progressPercentage + " %");

                        Log.d("MyAmplifyApp", "Fraction completed: " + progress.getFractionCompleted());
                    },
                    stringStorageDownloadFileResult -> {
                        Log.d("MyAmplifyApp", "Successfully downloaded: " + stringStorageDownloadFileResult.getFile().getName());

                        // Only results whose name ends in .zip are extracted. The path is rebuilt
                        // from the folder and the returned name, and the original name becomes the
                        // extraction folder.
                        if (stringStorageDownloadFileResult.getFile().getName().endsWith(".zip")) {
                            unzipFile(new File(mediaStorageDir + "/" + stringStorageDownloadFileResult.getFile().getName()), name);
                        }
                    },
                    e -> {

                        // A failure is only logged; the progress views keep their last values and
                        // isDownloadComplete stays false.
                        Log.d("MyAmplifyApp", "Download Failure");
                    }

            );
        } catch (IllegalStateException ise) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        this.imageView = (ImageView) this.findViewById(R.id.imageView5);
        this.cancelButton = (Button) this.findViewById(R.id.btnCancel);
        this.progressBar = (CircularProgressBar) this.findViewById(R.id.pbAllTransfers);
        this.percentageText = (TextView) this.findViewById(R.id.tvPercentage);
        if (this.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            this.imageView.setRotationY(180.0F);
        }

        this.zipUrl = "https://downloads.example/public/Data/quranImages.zip";
        this.fileName = this.zipUrl.substring(this.zipUrl.lastIndexOf("/") + 1);
        downloadFile(this.fileName, zipUrl);

        this.cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View it)
            {
                // Null if downloadFile caught an IllegalStateException before assigning the
                // operation.
                if (downloadOperation != null) {
                    downloadOperation.cancel();
                }
                finish();
            }
        });

        this.imageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View it) {
                if (DownloadActivity.this.downloadOperation != null) {
                    DownloadActivity.this.downloadOperation.cancel();
                }
                // Goes through onBackPressed, so before completion this only shows the toast and
                // the screen stays open.
                DownloadActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Integer division truncates. For example, 1 572 864 bytes prints "1 MB" and 1023 prints "1023
     * B".
     */
    public final String formatFileSize(long fileSiz) {
        // Define the conversion factors for KB, MB, GB, and TB
        long kbConversionFactor = 1024;
        long mbConversionFactor = kbConversionFactor * 1024L;
        // gb = 1024³ and tb = 1024⁴, so the limits are 1 073 741 824 and 1 099 511 627 776 bytes.
        long gbConversionFactor = mbConversionFactor * kbConversionFactor;
        long tbConversionFactor = kbConversionFactor * gbConversionFactor;

        if (0L <= fileSiz && fileSiz < 1024L) {
            // If the file size is less than 1 KB, return the size in bytes
            return fileSiz + " B";
        } else if (1024L <= fileSiz && fileSiz < mbConversionFactor) {
            // If the file size is less than 1 MB, return the size in KB
            return fileSiz / 1024L + " KB";
        } else if (mbConversionFactor <= fileSiz && fileSiz < gbConversionFactor) {
            // If the file size is less than 1 GB, return the size in MB
            return fileSiz / mbConversionFactor + " MB";
        } else if (gbConversionFactor <= fileSiz && fileSiz < tbConversionFactor) {
            // If the file size is less than 1 TB, return the size in GB
            return fileSiz / gbConversionFactor + " GB";
        } else if (fileSiz >= tbConversionFactor) {
            // If the file size is 1 TB or greater, return the size in TB
            return fileSiz / tbConversionFactor + " TB";
        } else {
            // Negative sizes are shown as plain bytes
            return fileSiz + " Bytes";
        }
    }


    /**
     * Calls findViewById once per id and reuses the result. A missing view is not cached, so it is
     * looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }

        return view;
    }


    @Override
    public void onBackPressed() {
        // Leaving is blocked until unzipFile has started; the activity just stays open.
        if (!isDownloadComplete) {
            Toast.makeText(getApplicationContext(), "You will not able to see download progress", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reformats a date as day-month-year with 12-hour time, and returns null when the text does
     * not match the input pattern. Both formats use the default locale.
     */
    public String formatDate(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a"); // Change the format as per your requirement

        try {
            return outputFormat.format(inputFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private final void extractZip(ZipInputStream inputStream, String folderName) throws IOException {
        // The destination is the Downloads directory, plus the app_nam1 string with spaces
        // removed, plus folderName.
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + getString(R.string.app_nam1
        ).replace(" ", "") + File.separator + folderName;
        ZipEntry entry = null;
        File destDir = new File(rootPath);
        if (destDir.exists()) {
            if (!destDir.isDirectory()) {
                // unzipFile catches and logs this, leaving the zip in place.
                throw new IllegalStateException("Location file must be directory or not exist");
            }
        }

        if (!destDir.isDirectory()) {
            destDir.mkdirs();
        }

        String dirPath = destDir.getAbsolutePath();
        if (!dirPath.endsWith(File.separator)) {
            // A trailing separator lets entry names be appended directly.
            dirPath = dirPath + File.separator;
        }
        // Entries are only extracted when they stay inside the target folder
        String canonicalRoot = destDir.getCanonicalPath() + File.separator;

        while ((entry = inputStream.getNextEntry()) != null) {
            File destFile = new File(dirPath + entry.getName());
            String dateTime = Calendar.getInstance().getTime().toString();

            try {
                formatDate(dateTime);
            } catch (Exception e) {
                Log.d("TIME_Exception", e.getMessage() != null ? e.getMessage() : "");
            }

            // Compares canonical paths, so entries that resolve outside the root are skipped. For
            // example, "../x" resolves one level above the root and fails the prefix test.
            if (!destFile.getCanonicalPath().startsWith(canonicalRoot)) {
                continue;
            }

            if (!entry.isDirectory()) {
                File parentDir = destFile.getParentFile();
                // Parent folders are created for file entries whose directory entries are absent
                // or come later in the archive.
                if (null != parentDir && !parentDir.isDirectory()) {
                    parentDir.mkdirs();
                }

                FileOutputStream outputStream = new FileOutputStream(destFile);
                try (BufferedOutputStream bos = new BufferedOutputStream(outputStream)) {
                    // Closing bos also closes the file stream, but the zip stream stays open.
                    // copyTo reads in 8192-byte chunks only to the end of the current entry.
                    ByteStreamsKt.copyTo(inputStream, bos, 8192);
                }
            } else if (!destFile.isDirectory()) {
                destFile.mkdirs();
            }
        }

    }

    public final void unzipFile(File zipFile, final String name) {
        // Set before extraction, so back navigation is allowed even if extraction then fails.
        isDownloadComplete = true;
        try {
            // try-with-resources closes the zip stream, and the file stream under it, before the
            // zip is deleted.
            try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
                this.extractZip(zipInputStream, name);
            }

            if (zipFile.exists()) {
                zipFile.delete();
                Log.d("MyAmplifyApp", "Succesful");
            }
        } catch (Exception e) {
            // Any extraction error ends here and is logged, and the downloaded zip stays on disk.
            Log.d("ZIP_EXCEPTION", e.getMessage() != null ? e.getMessage() : "ZIP ERROR");
        }

    }
}
