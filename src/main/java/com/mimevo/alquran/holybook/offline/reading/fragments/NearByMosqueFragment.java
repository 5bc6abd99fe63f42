package com.mimevo.alquran.holybook.offline.reading.fragments;

import androidx.fragment.app.Fragment;

/**
 * Empty fragment with only the no-argument constructor.
 */
public class NearByMosqueFragment extends Fragment {
    public NearByMosqueFragment() {
    }
}
