/* Stand-in for AWS Amplify (not served by the registry). */
package com.amplifyframework.storage;

public class StorageTransferProgress {
    private final long currentBytes;
    private final long totalBytes;

    public StorageTransferProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public double getFractionCompleted() {
        return totalBytes == 0 ? 1 : (double) currentBytes / totalBytes;
    }
}
