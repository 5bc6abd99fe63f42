/* Stand-in for AWS Amplify (not served by the registry). Plugins are only recorded; Storage is the local replacement. */
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.storage.StorageCategory;

import java.util.ArrayList;
import java.util.List;

public final class Amplify {
    public static final StorageCategory Storage = new StorageCategory();
    private static final List<Object> plugins = new ArrayList<>();

    public static void addPlugin(Object plugin) throws AmplifyException {
        plugins.add(plugin);
    }

    /**
     * Reads no configuration and never throws; Amplify's configure loads the app's configuration
     * file.
     */
    public static void configure(Context context) throws AmplifyException {
        Storage.configure(context);
    }
}
