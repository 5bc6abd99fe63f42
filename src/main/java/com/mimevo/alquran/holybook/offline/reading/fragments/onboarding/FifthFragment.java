/*
 * Shows a fixed onboarding page by inflating R.layout.fragment_fifth. onCreate copies the optional
 * "param1" and "param2" string arguments into fields, onCreateView builds the page view, and
 * onDestroyView empties viewCache after the base class has torn the view down.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mimevo.alquran.holybook.offline.reading.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fifth onboarding page.
 */
public final class FifthFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private String param1Value;
    private String param2Value;
    public Map<Integer, View> viewCache = new LinkedHashMap();


    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // getArguments returns null when the fragment was created without a Bundle, in which case
        // both fields stay null.
        if (arguments != null) {
            this.param1Value = arguments.getString("param1");
            this.param2Value = arguments.getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the view unattached, because the FragmentManager adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fifth, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
