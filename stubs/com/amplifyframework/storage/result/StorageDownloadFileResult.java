/* Stand-in for AWS Amplify (not served by the registry). */
package com.amplifyframework.storage.result;

import java.io.File;

public class StorageDownloadFileResult {
    private final File file;

    public StorageDownloadFileResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
