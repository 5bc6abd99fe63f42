/* Stand-in for AWS Amplify (not served by the registry). */
package com.amplifyframework.storage.operation;

public class StorageDownloadFileOperation<R> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
