/*
 * Runs a Qibla compass screen. It finds the device location, works out the bearing and distance to
 * the Kaaba, and rotates dial images using accelerometer and magnetometer readings. onCreateView
 * binds the views, builds the sensor objects and calls setupLocation, which either runs the
 * permission request or shows a settings dialog. A granted request starts QiblaLoadTask, which
 * reads the location off the UI thread and then calls computeQiblaAngle to fill qiblaAngle and the
 * text views. onOrientationChanged animates toward the Kaaba once hasLocation is set and otherwise
 * turns the dial with the heading alone. onResume registers the sensors, onPause unregisters them,
 * and the chosen dial number is kept in Settings.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mimevo.alquran.holybook.offline.reading.R;

import app.core.PermissionRequester;

import compass.OrientationCallback;
import location.GpsLocator;
import compass.SensorListener;
import compass.Settings;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the OrientationCallback handed to the SensorListener built in onCreateView, and as the
 * click listener for the three frame layouts.
 */
public class FragmentQibla extends Fragment
        implements OrientationCallback, View.OnClickListener
{
    // Sensor params
    private SensorListener sensorListener;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * True while pointerView shows the blank pin; animateCompass puts the dial's pin back and
     * clears this once a pin resource id is known.
     */
    private boolean showingBlank = false;

    // Dial angles
    private float compassAngle = 0;
    /**
     * compassAngle, pointerAngle and pinAngle hold the target of the last rotation of each view,
     * so the next RotateAnimation starts where the previous one left that view.
     */
    private float pointerAngle = 0;
    private float pinAngle = 0;
    /**
     * Bearing in degrees from 0 up to 360, set from computeQiblaAngle and truncated to two
     * decimals; stays 0 until a location has been processed.
     */
    public float qiblaAngle = 0;

    /**
     * Set from the locator or from an activity result. A value of 0 or -2.0 in either coordinate
     * keeps hasLocation false.
     */
    public double latitude, longitude;
    String cityName;
    /**
     * Switches onOrientationChanged from showUnknownBearing to animateCompass, and lets selectDial
     * keep the dial's own pin when both sensors exist.
     */
    public boolean hasLocation = false;
    private Settings settings;
    GpsLocator locator;

    /**
     * Static, so it is shared by every instance of this fragment. Holds the pin drawable id found
     * by selectDial, or 0 when getIdentifier finds none.
     */
    private static int pointerResId;

    public boolean needsRefresh,locationFound;

    /**
     * Recreated on each setupLocation; onRequestPermissionsResult forwards results to whichever
     * instance is current.
     */
    private PermissionRequester permissionHelper;


    private ImageView compassImage;
    private ImageView locationButton;


    private TextView degreeText;

    private TextView distanceText;
    public TextView cityText;
    private LinearLayout frame1Layout;
    private LinearLayout frame2Layout;
    private LinearLayout frame3Layout;

    // Selected frame
    int selectedFrame;

    /**
     * Static like pointerResId, so the view bound most recently is the one every instance
     * animates.
     */
    private static ImageView pointerView;

    private LinearLayout locLayout;
    ProgressBar progressBar;
    private CardView card1,card2,card3;
    Animation fadeIn;
    private RelativeLayout imageLayout;
    Context context;
    /**
     * Only created when the locator can get a location; loadLocation needs it for the reverse
     * lookup that fills cityName.
     */
    Geocoder geocoder;

    /**
     * highlightCard, onResume and selectDial read context. It is assigned here and again in
     * onAttach, as the system recreates the fragment through the no-argument constructor.
     */
    public FragmentQibla(Context context) {
        this.context = context;
    }

    public FragmentQibla() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try{
            // bindViews reads rootView, so the inflate has to come first.
            rootView = inflater.inflate(R.layout.qiblacompass_layout, container, false);
            bindViews();
            settings = new Settings(getActivity());
            sensorListener = new SensorListener(this);
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor gives null when the device lacks the sensor. onResume and
            // selectDial test these two fields to choose the blank pin.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            // Runs last because it can start QiblaLoadTask, whose callbacks touch the views bound
            // above.
            setupLocation();
        }catch (Resources.NotFoundException e){

        }catch (InflateException e){

        }

        return rootView;
    }

    /**
     * Rebuilds the locator and reads a first fix synchronously through loadLocation. It then
     * either runs the permission request or asks the user to turn location on. Runs from
     * onCreateView, from the location button, and on each onResume after the first.
     */
    private void setupLocation()
    {
        try {
            permissionHelper = new PermissionRequester();

            // Replaces any earlier locator; loadLocation and QiblaLoadTask read the field.
            GpsLocator loc = locator = new GpsLocator(getContext());
            if(loc.canGetLocation() == false)
            {
                locationFound = false;
            }
            else
            {
                locationFound = true;

                try
                {
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                }

                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Runs on the calling thread. QiblaLoadTask repeats it in the background once
            // permission is granted.
            loadLocation();

            if(locationFound)
            {
                // With permission already held, the request path runs, and its onSuccess starts
                // the task. Without it, the settings dialog is shown instead of a system prompt.
                if (hasLocationPermission()) {
                    requestLocationPermission();
                } else {
                    showPermissionDialog();
                }

            }
            else
            {
                loc.promptEnableLocation();
            }

        }catch (NullPointerException e){

        }

    }

    /**
     * Always false below API 23.
     */
    public boolean hasLocationPermission() {
        try{
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        }catch (NullPointerException e){

        }
        return false;
    }

    /**
     * Asks for fine and coarse location under request code 111. The answer reaches
     * permissionHelper through onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        permissionHelper.checkPermissions(getActivity(),
                new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" }, 111,
                new PermissionRequester.PermissionCallback() {

                    @Override
                    public void onSuccess() {
                        if (locationTask != null) {
                            // Cancelling a task still in flight means it gets onCancelled rather
                            // than onPostExecute, so only the newest task updates the views.
                            locationTask.cancel(true);
                        }
                        locationTask = new QiblaLoadTask();
                        // doInBackground ignores its argument.
                        locationTask.execute("");
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDialog();
                    }
                });
    }

    QiblaLoadTask locationTask = null;
    View rootView = null;
    @SuppressLint("WrongConstant")
    private void bindViews()
    {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        locLayout = (LinearLayout) rootView.findViewById(R.id.loc_layout);
        card1 = (CardView) rootView.findViewById(R.id.compassCard1);
        card2 = (CardView) rootView.findViewById(R.id.compassCard2);
        card3 = (CardView) rootView.findViewById(R.id.compassCard3);
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fad_in);
        cityText = (TextView) rootView.findViewById(R.id.tv_city);
        locationButton = (ImageView) rootView.findViewById(R.id.btnLocation);
        degreeText = (TextView) rootView.findViewById(R.id.tv_Degree);
        distanceText = (TextView) rootView.findViewById(R.id.tv_Distance);

        cityText.startAnimation(fadeIn);
        distanceText.startAnimation(fadeIn);
        degreeText.startAnimation(fadeIn);
        degreeText.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        cityText.setVisibility(View.VISIBLE);

        compassImage = (ImageView) rootView.findViewById(R.id.imageViewCompass);
        pointerView = (ImageView) rootView.findViewById(R.id.imageViewPointer);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.image_layout);

        compassImage.setDrawingCacheEnabled(true);
        pointerView.setDrawingCacheEnabled(true);
        imageLayout.setDrawingCacheEnabled(true);

        frame1Layout = (LinearLayout) rootView.findViewById(R.id.frame_1_layout);
        frame2Layout = (LinearLayout) rootView.findViewById(R.id.frame_2_layout);
        frame3Layout = (LinearLayout) rootView.findViewById(R.id.frame_3_layout);

        // Each frame's tag must hold its dial number as text, because onClick parses it.
        frame1Layout.setOnClickListener(this);
        frame2Layout.setOnClickListener(this);
        frame3Layout.setOnClickListener(this);

        locationButton.setOnClickListener(new View.OnClickListener()
        {
                    public void onClick(View v)
                    {
                        try
                        {

                            setupLocation();

                        }
                        catch(IllegalStateException exc)
                        {

                        }
                    }
                });
    }

    /**
     * Tints the chosen card and paints the other two white. Any number other than 1, 2 or 3 leaves
     * all three cards as they were.
     */
    private void highlightCard(int dialNumber)
    {
                switch (dialNumber)
                {
                    default:
                        return;

                    case 1:
                        card1.setCardBackgroundColor(Color.parseColor("#70D3E4E4"));
                        card2.setCardBackgroundColor(context.getResources().getColor(R.color.color_white));
                        card3.setCardBackgroundColor(context.getResources().getColor(R.color.color_white));
                        return;

                    case 2:
                        card1.setCardBackgroundColor(context.getResources().getColor(R.color.color_white));
                        card2.setCardBackgroundColor(Color.parseColor("#70D3E4E4"));
                        card3.setCardBackgroundColor(context.getResources().getColor(R.color.color_white));
                        return;

                    case 3:
                        card1.setCardBackgroundColor(context.getResources().getColor(R.color.color_white));
                        card2.setCardBackgroundColor(context.getResources().getColor(R.color.color_white));
                        card3.setCardBackgroundColor(Color.parseColor("#70D3E4E4"));
                        return;
                    }

    }

    public void showToast(String message)
    {
                Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
    }

    @Override
    public void onOrientationChanged(float[] rotationMatrix)
    {
                float[] orientation = new float[3];
                // getOrientation fills azimuth, pitch and roll in radians; index 0 is the azimuth.
                SensorManager.getOrientation(rotationMatrix, orientation);

                // Scaled to degrees and rounded to a whole number. For example, 1.5708 gives about
                // 90.0006 and rounds to 90, and negative radians give negative degrees.
                float azimuth = Math.round(orientation[0] * 360.0D / 6.283180236816406D);
                if (hasLocation)
                {
                    animateCompass(azimuth);
                }
                else
                {
                    showUnknownBearing(azimuth);
                }
    }

    /**
     * Accepts a location chosen in another activity under request code 1, but only when the result
     * is OK and the OK extra is true. LAT and LON default to 0.0, which keeps hasLocation false.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if(requestCode == 1){
            if(resultCode == Activity.RESULT_OK){
                if(data.getBooleanExtra("OK",false) == true){
                    latitude = data.getDoubleExtra("LAT",0.0);
                    longitude = data.getDoubleExtra("LON",0.0);
                    cityName = data.getStringExtra("CITY");
                    if((latitude != 0.0) && (latitude != -2.0) && (longitude != 0.0) && (longitude != -2.0))
                    {
                        hasLocation = true;
                    }
                    // Recomputed even when the coordinates were rejected, so the distance and
                    // bearing texts reflect whatever values came back.
                    qiblaAngle = computeQiblaAngle();
                    cityText.setText(cityName);
                }
            }
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The tag gives the dial number. It is highlighted, drawn and saved to Settings, where
     * onResume reads it back.
     */
    public void onClick(View view) {
        try
        {
            selectedFrame = Integer.parseInt(view.getTag().toString());
            highlightCard(selectedFrame);
            selectDial(selectedFrame);
            settings.setSelectedDial(selectedFrame);

        }
        catch(IllegalStateException exc)
        {

        }
        catch(NullPointerException exc)
        {

        }
    }


    public void onDetach()
    {
        super.onDetach();
    }

    public void onPause() {
        super.onPause();
        Log.e("onPause","CompassFragment");
        // Stops the sensor updates registered in onResume.
        sensorManager.unregisterListener(this.sensorListener);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results on lets the callback built in requestLocationPermission run.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * False until the first onResume ends. onCreateView has already run setupLocation, so only
     * later resumes refresh the location.
     */
    boolean resumed = false;

    /**
     * Restores the saved dial and checks which sensors exist. Both sensors are registered for
     * SENSOR_DELAY_GAME updates only when both exist; any missing sensor gives a toast and the
     * blank pin.
     */
    public void onResume()
    {
        super.onResume();
        Log.e("onResume","CompassFragment");
        cityText.startAnimation(fadeIn);
        distanceText.startAnimation(fadeIn);
        degreeText.startAnimation(fadeIn);
        needsRefresh = false;
        selectedFrame = settings.getSelectedDial();
        selectDial(selectedFrame);

        if(accelerometer == null && magnetometer == null)
        {
            showToast(this.context.getResources().getString(R.string.toast_no_sensor));
            showingBlank = true;
            pointerView.setImageResource(R.drawable.qiblablank_pin);
        }
        else
        {
            if(accelerometer == null)
            {
                showToast(this.context.getResources().getString(R.string.toast_no_accelerometer));
                showingBlank = true;
                pointerView.setImageResource(R.drawable.qiblablank_pin);
            }
            else if(magnetometer != null)
            {
                // Unregistering first means each resume starts from a single registration per
                // sensor.
                sensorManager.unregisterListener(sensorListener);
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
            }
            else
            {
                showToast(this.context.getResources().getString(R.string.toast_no_magnetometer));
                showingBlank = true;
                pointerView.setImageResource(R.drawable.qiblablank_pin);
            }
        }

        // Skipped on the first resume; after that, the locator is rebuilt and setupLocation runs
        // again.
        if(resumed)
        {
            GpsLocator loc = locator = new GpsLocator(getContext());
            if(loc.canGetLocation() == false)
            {
                locationFound = false;
            }
            else
            {
                try
                {
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                }

                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            setupLocation();
        }
        resumed = true;
    }

    /**
     * Works out the great-circle angle between latitude/longitude and the Kaaba. Writes the
     * distance and bearing texts, then returns the bearing as a Float truncated to two decimals.
     */
    @SuppressLint("SetTextI18n")
    public Float computeQiblaAngle()
    {

        // atan2(1, 1) is pi/4, so this is pi.
        double pi = Math.atan2(1.0D, 1.0D) * 4;
        double radiansPerDegree = pi / 180.0D;
        double degreesPerRadian = 180 / pi;
        double myLatRads = latitude * radiansPerDegree;
        double kaabaLatRads = 21.42251D * radiansPerDegree;
        double myLonRads = longitude * radiansPerDegree;
        double kaabaLonRads = 39.82616D * radiansPerDegree;
        double latDiffRads = myLatRads - kaabaLatRads;
        double lonDiffRads = myLonRads - kaabaLonRads;
        // Central angle in radians, from the spherical law of cosines rewritten with the latitude
        // difference. It is 0 when both points coincide.
        double actualAngle = Math.acos(Math.cos(latDiffRads) - (1.0D - Math.cos(lonDiffRads)) * Math.cos(myLatRads) * Math.cos(kaabaLatRads));
        String[] parts;
        // Radians to degrees, then 60 × 1.852 km per degree. For example, 0.1 rad is 5.7296
        // degrees, which is about 636.67 km.
        double distance = actualAngle * 60.0D * 1.852D * degreesPerRadian;
        parts = String.valueOf(distance).split("\\.");
        // Keeps the integer part and the first two decimals without rounding, so 636.6707 becomes
        // "636.67".
        String distanceStr = parts[0] + "." + parts[1].substring(0, 2);

        // realDist is in metres, so the near text appears when the distance is below 1 km.
        double realDist = 1000.0D * distance;
        if (realDist < 1000.0D)
        {
            distanceText.setText(requireContext().getResources().getString(R.string.near_qibla));
        }
        else if (this.distanceText != null)
            this.distanceText.setText(getString(R.string.distance_from_qibla) + " " + distanceStr + " KM");

        // Bearing to the Kaaba, mirrored when the Kaaba lies east within half a turn
        double beta = Math.acos((Math.sin(kaabaLatRads) - Math.cos(actualAngle + myLatRads - pi / 2.0D)) / (Math.cos(myLatRads) * Math.sin(actualAngle)) + 1.0D);
        // acos keeps beta between 0 and pi, so gamma starts as a bearing of 0 to 180 degrees; only
        // the branch below reaches the other half.
        double gamma = beta;
        // Brought into (-pi, pi] first, so places west of 140.17 degrees West are mirrored too.
        if (lonDiffRads <= -pi)
            lonDiffRads += pi * 2.0D;
        // When lonDiffRads lies strictly between 0 and pi (the user is east of the Kaaba by less
        // than half a turn), the bearing becomes 2pi - beta. For example, a beta of 90 degrees
        // becomes 270.
        if (lonDiffRads < pi && lonDiffRads > 0.0D)
            gamma = pi * 2.0D - beta;

        String bearingStr = String.valueOf(degreesPerRadian * gamma);
        parts = bearingStr.split("\\.");
        // Uses the same two-decimal truncation as the distance, and the returned float is parsed
        // from this text. For example, 292.5678 gives 292.56.
        String degQibla = parts[0] + "." + parts[1].substring(0, 2);
        degreeText.setText(degQibla + "\u00b0");
        return Float.parseFloat(degQibla);
    }

    /**
     * Copies coordinates from the current locator and, when it can, the locality of the first
     * reverse-geocoded address into cityName. Any lookup failure, including a null geocoder, is
     * swallowed and leaves cityName unchanged. Runs both on the UI thread and inside
     * QiblaLoadTask.
     */
    public void loadLocation()
    {
        GpsLocator loc = locator;
        if(loc.canGetLocation() == true)
        {
            locationFound = true;
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
            try
            {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if(addresses.size() > 0)
                    cityName = addresses.get(0).getLocality();
            }
            catch(Exception e)
            {

            }
        }
        else
        {
            locationFound = false;
        }
    }

    /**
     * azimuth is the device heading in degrees. Each animation starts from the last stored
     * target, so consecutive updates continue without jumping. A pivot of 0.5 relative to self rotates
     * each view about its own centre.
     */
    public void animateCompass(float azimuth)
    {
        // Swaps the blank pin back to the dial's pin once selectDial has found a pin id.
        if ((this.showingBlank) && (pointerResId > 0))
        {
            this.showingBlank = false;
            pointerView.setImageResource(pointerResId);
        }
        // The dial's target is -qiblaAngle, which depends only on the location, not on the
        // heading.
        RotateAnimation compassRotation = new RotateAnimation(this.compassAngle, -this.qiblaAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        compassRotation.setInterpolator(new LinearInterpolator());
        compassRotation.setDuration(1000L);
        compassRotation.setFillAfter(true);

        this.compassImage.startAnimation(compassRotation);
        this.compassAngle = (-1.0F * this.qiblaAngle);

        // compassAngle was just set to -qiblaAngle, so the sum inside is zero and the pointer's
        // target is 0. The heading-dependent turn is done on imageLayout below.
        RotateAnimation pointerRotation = new RotateAnimation(this.pointerAngle, -(float)((this.compassAngle + this.qiblaAngle) * 0.017444444444444446D), Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        pointerRotation.setInterpolator(new LinearInterpolator());
        pointerRotation.setDuration(1000L);
        pointerRotation.setFillAfter(true);

        pointerView.startAnimation(pointerRotation);
        this.pointerAngle = -(float)((this.compassAngle + this.qiblaAngle) * 0.017444444444444446D);

        // Turns the layout by qiblaAngle minus the heading. For example, azimuth 30 and qiblaAngle
        // 120 give a target of 90 degrees.
        RotateAnimation layoutRotation = new RotateAnimation(this.pinAngle, -(azimuth - this.qiblaAngle), Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        layoutRotation.setInterpolator(new LinearInterpolator());
        layoutRotation.setDuration(1000L);
        layoutRotation.setFillAfter(true);

        imageLayout.startAnimation(layoutRotation);
        this.pinAngle = -(azimuth - this.qiblaAngle);
    }

    /**
     * Used while hasLocation is false. Fills the three texts with dashes and lets the dial follow
     * the heading alone, using a shorter 210 ms animation.
     */
    public void showUnknownBearing(float azimuth)
    {
        this.cityText.setText("--------");
        this.degreeText.setText("--------");
        this.distanceText.setText(getString(R.string.distance_from_qibla) + " ------ KM");

        RotateAnimation compassRotation = new RotateAnimation(this.compassAngle, -azimuth, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        compassRotation.setDuration(210);
        compassRotation.setFillAfter(true);

        this.compassImage.startAnimation(compassRotation);
        this.compassAngle = (-azimuth);
    }

    /**
     * Looks up drawables by name; for example, dial 2 gives "drawable/dial_2_l" and
     * "drawable/dial_pin_2_l". The images change only when both exist. The blank pin then replaces
     * the pin while there is no location or either sensor is missing.
     */
    public void selectDial(int dialNumber)
    {
        highlightCard(dialNumber);

        String dialResource = "drawable/dial_" + dialNumber + "_l";
        String pinResource = "drawable/dial_pin_" + dialNumber + "_l";
        int dialResourceId = getResources().getIdentifier(dialResource, null, context.getPackageName());
        pointerResId = getResources().getIdentifier(pinResource, null, context.getPackageName());
        if ((dialResourceId > 0) && (pointerResId > 0))
        {
            compassImage.setImageResource(dialResourceId);
            pointerView.setImageResource(pointerResId);
        }
        if((hasLocation == false) || (accelerometer == null) || (magnetometer == null))
        {
            showingBlank = true;
            pointerView.setImageResource(R.drawable.qiblablank_pin);
        }
    }

    /**
     * Runs loadLocation in the background so the geocoder lookup stays off the UI thread, then
     * applies the result to the views in onPostExecute.
     */
    private class QiblaLoadTask
            extends AsyncTask<String, String, String>
    {
        private String result;

        private QiblaLoadTask() {}

        public String doInBackground(String... params)
        {
            loadLocation();
            return this.result;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(String result)
        {
            try
            {
                if (locationFound)
                {
                    // The progress bar shown in onPreExecute is hidden only on this branch.
                    progressBar.setVisibility(View.GONE);

                    if ((latitude != 0) && (latitude != -2.0D) && (longitude != 0) && (longitude != -2.0D))
                    {
                        hasLocation = true;
                    }

                    if ((latitude == 0) && (longitude == 0))
                    {
                        // With both coordinates at 0, onResume is called directly with resumed
                        // set. That rebuilds the locator and runs setupLocation again, which can
                        // start a new task.
                        resumed = true;
                        onResume();
                    }

                    qiblaAngle = computeQiblaAngle();
                    cityText.setText(cityName);

                } else {

                    // No fix was available, so the user is asked to enable location.
                    locator.promptEnableLocation();

                }

            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("WrongConstant")
        public void onPreExecute()
        {

            progressBar.setVisibility(View.VISIBLE);
        }

        public void onProgressUpdate(String... values) {}
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch, explaining the location
     * permission. The settings button opens this app's details page in system settings; both
     * buttons close the dialog.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enable_storage_permission_settings);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progresss);
        // requireNonNull throws if the dialog has no window, before any view is set up.
        Window window = Objects.requireNonNull(dialog.getWindow());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnSettings = (TextView) dialog.findViewById(R.id.btnSettings);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView description = (TextView) dialog.findViewById(R.id.description);
        title.setText(getActivity().getResources().getString(R.string.location_permission_required));
        description.setText(getActivity().getResources().getString(R.string.location_permission_message));

        btnSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent myAppSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    myAppSettings.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
                    startActivity(myAppSettings);
                    dialog.cancel();
                } catch (IllegalStateException e) {

                } catch (NullPointerException e) {

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialog.cancel();
                } catch (IllegalStateException e) {

                } catch (NullPointerException e) {

                }
            }
        });
        dialog.show();
    }

}
