/*
 * Exercises the Qibla finder and the nearby-mosque screen by faking permissions, GPS and sensors
 * before each activity is built. controller() grants or withholds permission, sets the GPS state
 * and the last known fix, and only then runs the lifecycle and idles the main looper, so any fix
 * read during setup is the fake one. Sensors are registered in the application's SensorManager,
 * and events pushed through its shadow drive the compass. The test then inspects the dial's
 * rotation and the pointer image. AsyncTask work is forced inline, so its results land before the
 * assertions.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimevo.alquran.holybook.offline.reading.activites.NearByMosqueActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.QiblaFinderMainActivity;
import com.mimevo.alquran.holybook.offline.reading.fragments.FragmentQibla;
import com.mimevo.alquran.holybook.offline.reading.fragments.NearByMosqueFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Every AsyncTask body then runs on the calling thread at execute time, so no test has to
        // wait on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private <T extends android.app.Activity> T open(Class<T> screen, boolean located, boolean permitted) {
        // Shorthand for a fix in London; the bearing and distance assertions below depend on these
        // coordinates.
        return open(screen, located, permitted, 51.5074, -0.1278);
    }

    private <T extends android.app.Activity> T open(Class<T> screen, boolean located, boolean permitted,
                                                    double latitude, double longitude) {
        return controller(screen, located, permitted, latitude, longitude).get();
    }

    /**
     * Builds the screen; with a position, the GPS of its own context is on at the place (London
     * above), and the location permission is granted only when asked.
     */
    private <T extends android.app.Activity> ActivityController<T> controller(Class<T> screen, boolean located, boolean permitted,
                                                                          double latitude, double longitude) {
        // Granted before the activity exists, so permission checks made during create already see
        // it; when permitted is false nothing is granted and those checks fail.
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        LocationManager manager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, located);
        // Network stays off, so GPS is the only provider that can supply a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Runs create, start and resume only after all the fakes are in place.
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Sensor addSensor(int type) {
        // A sensor exists only once it is added here, so tests that skip this see a device with no
        // accelerometer or magnetometer.
        Sensor sensor = ShadowSensor.newInstance(type);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(sensor);
        return sensor;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageRes(android.app.Activity activity, int id) {
        // Compares the resource id the drawable was created from, which tells the dial and pin
        // images apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dialTurnsTowardKaabaWithBearingAndDistance() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        QiblaFinderMainActivity activity = open(QiblaFinderMainActivity.class, true, true);
        FragmentQibla fragment = (FragmentQibla) activity.getSupportFragmentManager().findFragmentByTag("qiblaa");

        assertTrue(fragment.hasLocation);
        // From London the great-circle bearing to the Kaaba is about 119 degrees clockwise from
        // north; the tolerance allows for small differences in the formula.
        assertEquals(119.0, fragment.qiblaAngle, 1.0);
        // The label must show exactly the stored angle followed by a degree sign, with no rounding
        // of its own.
        assertEquals(String.valueOf(fragment.qiblaAngle) + "\u00b0", text(activity, R.id.tv_Degree));
        String distance = text(activity, R.id.tv_Distance);
        // Only the leading digits are fixed, so the roughly 4,700 km distance can vary a little
        // with the formula or Earth radius without breaking the test.
        assertTrue(distance, distance.startsWith("Distance from Qibla: 47") && distance.endsWith(" KM"));
        // Until a reading arrives the blank pin shows.
        assertEquals(R.drawable.qiblablank_pin, imageRes(activity, R.id.imageViewPointer));

        // Lying flat, heading east (north lies to the device's left): azimuth 90.
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).setTimestamp(1).build());
        // The magnetometer reading is sent after the accelerometer one, so both values are present
        // when this event is handled.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{-30f, 0f, -40f}).setTimestamp(2).build());

        RotateAnimation dial = (RotateAnimation) activity.findViewById(R.id.image_layout).getAnimation();
        // RotateAnimation offers no getter for its end angle, so the private field is read by
        // reflection.
        float turned = ReflectionHelpers.getField(dial, "mToDegrees");
        // The dial turns by the Qibla angle minus the heading: here about 119 - 90 = 29 degrees.
        assertEquals(fragment.qiblaAngle - 90f, turned, 1f);
        // Once a heading has been received, the blank pin gives way to the pin drawn for dial 1.
        assertEquals(R.drawable.dial_pin_1_l, imageRes(activity, R.id.imageViewPointer));
    }

    // West of 140.17 degrees West the longitude difference passes -pi.
    @Test
    public void bearingFromHonoluluIsNotMirrored() {
        QiblaFinderMainActivity activity = open(QiblaFinderMainActivity.class, true, true, 21.3069, -157.8583);
        FragmentQibla fragment = (FragmentQibla) activity.getSupportFragmentManager().findFragmentByTag("qiblaa");
        // Honolulu at 157.86 degrees West lies past that point, and the expected 336.9 degrees is
        // just west of north.
        assertEquals(336.9, fragment.qiblaAngle, 0.5);
    }

    @Test
    public void chosenDialIsKeptAcrossVisits() {
        QiblaFinderMainActivity first = open(QiblaFinderMainActivity.class, false, false);
        // With no location and no sensors, the screen still shows the default dial 1.
        assertEquals(R.drawable.dial_1_l, imageRes(first, R.id.imageViewCompass));
        first.findViewById(R.id.frame_3_layout).performClick();
        assertEquals(R.drawable.dial_3_l, imageRes(first, R.id.imageViewCompass));

        // A new activity instance also shows dial 3, so the choice is kept outside the activity's
        // own fields.
        QiblaFinderMainActivity again = open(QiblaFinderMainActivity.class, false, false);
        assertEquals(R.drawable.dial_3_l, imageRes(again, R.id.imageViewCompass));
    }

    @Test
    public void noSensorOrNoPermissionGiveTheirMessages() {
        QiblaFinderMainActivity activity = open(QiblaFinderMainActivity.class, true, false);
        // With both sensors missing, the general no-sensor message is shown and the pin stays
        // blank.
        assertEquals(app.getString(R.string.toast_no_sensor), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.qiblablank_pin, imageRes(activity, R.id.imageViewPointer));
        // The withheld permission opens the app's own dialog, titled from
        // location_permission_required.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.location_permission_required), ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        // Sensors added earlier stay in the application's manager for the rest of the test, so the
        // second screen has an accelerometer but still no magnetometer and reports that instead.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        open(QiblaFinderMainActivity.class, true, false);
        assertEquals(app.getString(R.string.toast_no_magnetometer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finderMadeAgainBySystemKeepsItsDial() {
        QiblaFinderMainActivity activity = open(QiblaFinderMainActivity.class, true, true);
        // A restored fragment comes from the no-argument constructor.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutt, new FragmentQibla(), "qiblaa").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment built without arguments must still set up its dial and show the blank pin
        // rather than fail.
        assertEquals(R.drawable.qiblablank_pin, imageRes(activity, R.id.imageViewPointer));
    }

    @Test
    public void mosqueScreenHostsItsFragmentWithTheCoordinates() {
        // Uses controller() rather than open() because the lifecycle is driven again below.
        ActivityController<NearByMosqueActivity> controller = controller(NearByMosqueActivity.class, true, true, 51.5074, -0.1278);
        NearByMosqueActivity activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.mapBoxFragment);
        assertTrue(fragment instanceof NearByMosqueFragment);
        // The activity passes the fix's coordinates to its fragment as strings.
        assertEquals("51.5074", fragment.getArguments().getString("currentLatitude"));
        assertEquals("-0.1278", fragment.getArguments().getString("currentLongitude"));
        // The fragment's view is a WebView, and the mosque search is loaded at the fix's
        // coordinates with zoom 15.
        assertEquals("https://www.google.com/maps/search/mosque/@51.5074,-0.1278,15z",
                shadowOf((android.webkit.WebView) fragment.getView()).getLastLoadedUrl());
        // Permission and GPS are both present, so no dialog may be showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Coming back to the screen keeps the map it shows.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // An identity comparison: coming back must reuse the existing fragment, not add a new one.
        assertTrue(fragment == activity.getSupportFragmentManager().findFragmentById(R.id.mapBoxFragment));
    }

    @Test
    public void mosqueScreenWithoutPermissionAsksForItThenShowsItsDialogs() {
        ActivityController<NearByMosqueActivity> controller = controller(NearByMosqueActivity.class, true, false, 51.5074, -0.1278);
        NearByMosqueActivity activity = controller.get();
        // Without permission the screen asks for fine location during setup and shows no dialog
        // until the answer arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // -1 is PackageManager.PERMISSION_DENIED, given here for both requested permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.location_permission_message), ((TextView) dialog.findViewById(R.id.description)).getText().toString());
        dialog.findViewById(R.id.btnSettings).performClick();
        // The settings button opens the system app-details screen and closes the dialog, and no
        // map has been added yet.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.mapBoxFragment));

        // Granted in the settings screen: coming back shows the map.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Stopping and restarting checks the permission again on the way back, which now adds the
        // map fragment.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mapBoxFragment) instanceof NearByMosqueFragment);

        open(NearByMosqueActivity.class, false, true);
        Dialog gpsOff = ShadowDialog.getLatestDialog();
        // A fresh screen with permission but GPS off shows an AlertDialog, separate from the
        // permission dialog.
        assertTrue(gpsOff instanceof androidx.appcompat.app.AlertDialog && gpsOff.isShowing());
    }
}
