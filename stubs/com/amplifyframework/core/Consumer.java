/* Stand-in for AWS Amplify (not served by the registry). */
package com.amplifyframework.core;

public interface Consumer<T> {
    void accept(T value);
}
