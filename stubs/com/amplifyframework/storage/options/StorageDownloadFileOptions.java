/* Stand-in for AWS Amplify (not served by the registry). */
package com.amplifyframework.storage.options;

public class StorageDownloadFileOptions {
    public static StorageDownloadFileOptions defaultInstance() {
        return new StorageDownloadFileOptions();
    }
}
