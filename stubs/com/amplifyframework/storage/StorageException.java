/* Stand-in for AWS Amplify (not served by the registry). */
package com.amplifyframework.storage;

import com.amplifyframework.AmplifyException;

public class StorageException extends AmplifyException {
    public StorageException(String message) {
        super(message);
    }
}
