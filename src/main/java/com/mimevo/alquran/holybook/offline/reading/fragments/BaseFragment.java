/*
 * Gives subclasses a per-view cache map, emptied once the view is destroyed, and a Firebase
 * Analytics instance obtained in onViewCreated. logEvent sends a named event with the item stored
 * under "item_id", so it needs onViewCreated to have run first.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    /**
     * Keys are integers and insertion order is kept; the map holds views only for the current
     * view's lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private FirebaseAnalytics analytics;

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
        this.analytics = FirebaseAnalytics.getInstance(requireActivity());
    }

    public final void logEvent(String log_name, String clicked_item) {
        Bundle bundle = new Bundle();
        // Adding "" turns a null item into the text "null" rather than a null value.
        bundle.putString("item_id", "" + clicked_item);
        this.analytics.logEvent(log_name, bundle);
    }
}
