/*
 * Gives subclasses the same view cache as BaseFragment, with no analytics: a map from integer keys
 * to views that is cleared once the fragment's view is destroyed, so cached views are not kept
 * past their layout.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseFragmentFeatures extends Fragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
