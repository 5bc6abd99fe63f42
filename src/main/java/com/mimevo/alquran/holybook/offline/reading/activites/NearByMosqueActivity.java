/*
 * Shows a map of nearby mosques centred on the device's current coordinates. startLocationFlow
 * runs from onCreate, and again on a resume after the screen was stopped with no map in place. It
 * builds a fresh GpsLocator and PermissionRequester, checks that a location can be had, then asks
 * for fine and coarse location permission. On success it reads latitude and longitude and swaps a
 * NearByMosqueFragment into the mapBoxFragment container; a denial opens a dialog leading to this
 * app's settings page. System permission results are forwarded to the requester, so it must exist
 * before any result arrives.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;
import app.core.AppPrefs;
import app.core.PermissionRequester;

import location.GpsLocator;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.fragments.NearByMosqueFragment;

import java.util.Objects;

public class NearByMosqueActivity extends BaseActivity {

    /**
     * Both helpers are replaced on every run of startLocationFlow; onRequestPermissionsResult uses
     * whichever requester was made last.
     */
    GpsLocator locationHelper;
    PermissionRequester permissionHelper;
    /**
     * Filled from the locator in showNearbyMosques and zero before that.
     */
    double currentLatitude;
    double currentLongitude;

    /**
     * Hidden in onCreate when AppPrefs reports a subscription; otherwise left as the layout
     * declares it.
     */
    FrameLayout nativeMediumLayout;

    /**
     * Becomes true when canGetLocation succeeds in startLocationFlow; nothing in this class sets
     * it back to false.
     */
    public boolean gpsEnabled;
    /** Set when the screen comes back after being stopped, read by the next onResume. */
    private boolean restarted;
    ImageView backButton;

    private void requestLocationPermission() {
        // Fine and coarse permission are asked for together under request code 111, the code the
        // forwarded result carries back into the requester.
        permissionHelper.checkPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111, new PermissionRequester.PermissionCallback() {
            @Override
            public void onDenied() {

                showLocationSettingsDialog();

            }

            @Override
            public void onSuccess() {
                // Permission granted: show the map with nearby mosques

                showNearbyMosques();
            }
        });
    }

    public void startLocationFlow() {
        locationHelper = new GpsLocator(NearByMosqueActivity.this);
        permissionHelper = new PermissionRequester();

        // When no location can be had, only the locator's settings alert is shown and no
        // permission is asked for.
        if (locationHelper.canGetLocation()) {
            gpsEnabled = true;
            try {
                // The requester prompts for a missing permission, and its callback shows the map
                // or, after a denial, the settings dialog. Any exception on this path is printed
                // and swallowed.
                requestLocationPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            locationHelper.showSettingsAlert();
        }
    }

    /**
     * The coordinates travel as strings under the keys currentLatitude and currentLongitude in the
     * fragment's arguments; replace swaps out any earlier map, so a rerun of the flow does not
     * stack fragments.
     */
    public void showNearbyMosques() {
        currentLatitude = locationHelper.getLatitude();
        currentLongitude = locationHelper.getLongitude();

        Bundle bundle = new Bundle();
        bundle.putString("currentLatitude", String.valueOf(currentLatitude));
        bundle.putString("currentLongitude", String.valueOf(currentLongitude));
        Fragment myFragment = new NearByMosqueFragment();
        myFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mapBoxFragment, myFragment);
        ft.commit();
    }

    /**
     * Reuses the storage-permission dialog layout with location title and message; it is not
     * cancelable, so only its two buttons close it.
     */
    public void showLocationSettingsDialog() {

        final Dialog dialog = new Dialog(NearByMosqueActivity.this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enable_storage_permission_settings);
        final Window window = Objects.requireNonNull(dialog.getWindow());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView btnSettings = dialog.findViewById(R.id.btnSettings);
        final TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        final TextView title = dialog.findViewById(R.id.title);
        final TextView description = dialog.findViewById(R.id.description);
        title.setText(getResources().getString(R.string.location_permission_required));
        description.setText(getResources().getString(R.string.location_permission_message));
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this package's app-details screen. On return, onRestart and onResume rerun
                // the flow because no map was shown.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", NearByMosqueActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));

        setContentView(R.layout.activity_near_by_mosque);
        nativeMediumLayout = findViewById(R.id.nativeMedium);
        if (AppPrefs.isSubscribed(this)) {
            nativeMediumLayout.setVisibility(View.GONE);
        }
        // Runs once here for the first showing; later runs come only from onResume.
        startLocationFlow();
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The back arrow is mirrored in right-to-left layouts so it points the way the text reads.
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (isRTL) {
            backButton.setRotationY(180);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the requester decide between its onSuccess and onDenied callbacks.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows only an onStop, so a first start or a mere pause leaves this false.
        restarted = true;
    }

    @Override
    protected void onResume() {
        // Rerun the whole flow when the screen comes back from another one (such as settings)
        // with no map shown, so a change made there is picked up. onCreate runs it for the first
        // resume, and a permission prompt only pauses the screen.
        if (restarted && getSupportFragmentManager().findFragmentById(R.id.mapBoxFragment) == null) {
            startLocationFlow();
        }
        // Cleared on every resume so that a later pause and resume, such as around a permission
        // prompt, does not rerun the flow.
        restarted = false;

        super.onResume();
    }
}
