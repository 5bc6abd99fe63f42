package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A WebView on a maps web page searching for mosques around the coordinates that
 * NearByMosqueActivity hands in as "currentLatitude" and "currentLongitude". The page is outside
 * the app and needs the network.
 */
public class NearByMosqueFragment extends Fragment {
    public NearByMosqueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // The page and its redirects stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.google.com/maps/search/mosque/@" + requireArguments().getString("currentLatitude")
                + "," + requireArguments().getString("currentLongitude") + ",15z");
        return webView;
    }
}
