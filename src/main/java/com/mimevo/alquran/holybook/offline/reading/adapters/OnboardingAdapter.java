/*
 * Supplies the five pages of a ViewPager2 onboarding flow, each a fragment that inflates its own
 * fixed layout. createFragment maps positions 0 to 4 onto OnboardingFragment1 to
 * OnboardingFragment5 in order. Every fragment class has the same shape: a viewCache map that it
 * empties in onDestroyView, and an inflate call that differs only in its layout.
 */
package com.mimevo.alquran.holybook.offline.reading.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mimevo.alquran.holybook.offline.reading.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FragmentStateAdapter calls createFragment whenever it needs a page, so this adapter holds no
 * page state of its own.
 */
public final class OnboardingAdapter extends FragmentStateAdapter {

    public static final class OnboardingFragment1 extends Fragment {
       /**
        * LinkedHashMap keeps its entries in insertion order. The map is cleared when the view is
        * destroyed, so no views stay referenced while the fragment instance lives on without a
        * view.
        */
       public  Map<Integer, View> viewCache = new LinkedHashMap();

        public void clearViewCache() {
            this.viewCache.clear();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because ViewPager2 adds the returned view to its container
            // itself.
            return inflater.inflate(R.layout.fragment_first, container, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // This runs after super.onDestroyView, so the cache is emptied once the view hierarchy
            // is already torn down.
            clearViewCache();
        }
    }

    public static final class OnboardingFragment2 extends Fragment {
        public  Map<Integer, View> viewCache = new LinkedHashMap();

        public void clearViewCache() {
            this.viewCache.clear();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_second, container, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }

    public static final class OnboardingFragment3 extends Fragment {
       public  Map<Integer, View> viewCache = new LinkedHashMap();

        public void clearViewCache() {
            this.viewCache.clear();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_third, container, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }

    public static final class OnboardingFragment4 extends Fragment {
        public  Map<Integer, View> viewCache = new LinkedHashMap();

        public void clearViewCache() {
            this.viewCache.clear();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_fourth, container, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }

    public static final class OnboardingFragment5 extends Fragment {
        public  Map<Integer, View> viewCache = new LinkedHashMap();

        public void clearViewCache() {
            this.viewCache.clear();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_fifth, container, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }

    public OnboardingAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        // This count must match the cases handled in createFragment, or some pages would fall
        // through to the default.
        return 5;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new OnboardingFragment1();
            case 1:
                return new OnboardingFragment2();
            case 2:
                return new OnboardingFragment3();
            case 3:
                return new OnboardingFragment4();
            case 4:
                return new OnboardingFragment5();
            // Any position outside 0 to 4 gets the first page again instead of throwing.
            default:
                return new OnboardingFragment1();
        }
    }




}
