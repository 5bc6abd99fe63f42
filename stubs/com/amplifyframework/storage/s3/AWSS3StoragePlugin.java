/* Stand-in for AWS Amplify (not served by the registry). The storage plugin object; the work is done by Amplify.Storage. */
package com.amplifyframework.storage.s3;

public class AWSS3StoragePlugin {
}
