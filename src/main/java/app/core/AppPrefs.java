/*
 * Stores and reads app settings in the private shared preferences file "mFile": a subscription
 * flag and name, a reminder hour, minute and on/off switch for several surahs and for Friday, and
 * the chosen theme index. Each getter falls back to a fixed default when its key is unset, and
 * each setter saves with apply(). Alongside these are UI helpers that show two-digit time text,
 * read an asset as text, pick a menu icon or style from a theme index, and show a subscription
 * prompt. getSavedTheme links theme and subscription by forcing users who are not subscribed back
 * to theme -1.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.PackageSelectionActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class AppPrefs {
    /**
     * Opens the same "mFile" file as getPrefs. The setters write through a fresh editor from this
     * method, and their changes stay pending until apply() is called on it.
     */
    public static SharedPreferences.Editor getEditor(Context ctx) {
        SharedPreferences prf = ctx.getSharedPreferences("mFile", Context.MODE_PRIVATE);
        return prf.edit();
    }

    public static SharedPreferences getPrefs(Context ctx){
        return ctx.getSharedPreferences("mFile", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when "subscribe" has never been stored. getSavedTheme uses this value to
     * decide whether a paid theme may stay selected.
     */
    public static boolean isSubscribed(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);
        return sharedPreferences.getBoolean("subscribe", false);
    }

    public static String getSubscriptionName(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);
        // Returns null, not an empty string, when no name has been stored, so callers must handle
        // null.
        return sharedPreferences.getString("sub_subscription_name", null);
    }

    public static void setSubscriptionName(Context ctx,String subscriptionName){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putString("sub_subscription_name", subscriptionName);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called next already sees the new value.
        pref.apply();
    }


    /**
     * Each reminder time is kept as separate hour and minute ints. For Ar-Rahman an unset hour
     * gives 6 and an unset minute gives 0, so the default time is 6:00.
     */
    public static Integer getArRahmanHour(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_AR_RAHMAN_hour_n", 6);
    }

    /**
     * There is no range check, so any int is stored as given and callers must pass a valid hour.
     */
    public static void setArRahmanHour(Context ctx,int h){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_AR_RAHMAN_hour_n",h);
        pref.apply();
    }

    public static Integer getArRahmanMinute(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_AR_RAHMAN_minute_n", 0);
    }

    public static void setArRahmanMinute(Context ctx,int minute){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_AR_RAHMAN_minute_n",minute);
        pref.apply();
    }

    /**
     * Every reminder switch in this class defaults to true, so a reminder counts as enabled until
     * it is turned off.
     */
    public static boolean isArRahmanNotificationEnabled(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getBoolean("CUSTOMIZE_Surah_Ar_Rahman_NOTIFICATION",true);
    }

    public static void setArRahmanNotificationEnabled(Context ctx,boolean enabled){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putBoolean("CUSTOMIZE_Surah_Ar_Rahman_NOTIFICATION",enabled);
        pref.apply();
    }

    public static boolean isBaqaraNotificationEnabled(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getBoolean("CUSTOMIZE_Surah_Baqara_NOTIFICATION",true);
    }

    public static void setBaqaraNotificationEnabled(Context ctx,boolean enabled){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putBoolean("CUSTOMIZE_Surah_Baqara_NOTIFICATION",enabled);
        pref.apply();
    }




    /**
     * Al-Baqarah defaults to 15:55 when unset.
     */
    public static Integer getBaqarahHour(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_baqarah_hour_n", 15);
    }

    public static void setBaqarahHour(Context ctx,int h){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_baqarah_hour_n",h);
        pref.apply();
    }

    public static Integer getBaqarahMinute(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_baqarah_minute_n", 55);
    }

    public static void setBaqarahMinute(Context ctx,int minute){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_baqarah_minute_n",minute);
        pref.apply();
    }


    /**
     * Al-Mulk defaults to 21:00.
     */
    public static Integer getMulkHour(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_mulk_hour_n", 21);
    }

    public static void setMulkHour(Context ctx,int h){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_mulk_hour_n",h);
        pref.apply();
    }

    public static Integer getMulkMinute(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_mulk_minute_n", 0);
    }

    public static void setMulkMinute(Context ctx,int minute){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_mulk_minute_n",minute);
        pref.apply();
    }
    public static boolean isMulkNotificationEnabled(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getBoolean("CUSTOMIZE_Surah_Mulk_NOTIFICATION",true);
    }

    public static void setMulkNotificationEnabled(Context ctx,boolean enabled){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putBoolean("CUSTOMIZE_Surah_Mulk_NOTIFICATION",enabled);
        pref.apply();
    }



    /**
     * Al-Waqia defaults to 18:00.
     */
    public static Integer getWaqiaHour(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_waqia_hour_n", 18);
    }

    public static void setWaqiaHour(Context ctx,int h){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_waqia_hour_n",h);
        pref.apply();
    }

    public static Integer getWaqiaMinute(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_waqia_minute_n", 0);
    }

    public static void setWaqiaMinute(Context ctx,int minute){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_waqia_minute_n",minute);
        pref.apply();
    }
    public static boolean isWaqiaNotificationEnabled(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getBoolean("CUSTOMIZE_Surah_Waqia_NOTIFICATION",true);
    }

    public static void setWaqiaNotificationEnabled(Context ctx,boolean enabled){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putBoolean("CUSTOMIZE_Surah_Waqia_NOTIFICATION",enabled);
        pref.apply();
    }



    /**
     * Yaseen defaults to 9:00.
     */
    public static Integer getYaseenHour(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_yaseen_hour_n", 9);
    }

    public static void setYaseenHour(Context ctx,int h){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_yaseen_hour_n",h);
        pref.apply();
    }

    public static Integer getYaseenMinute(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("surah_yaseen_minute_n", 0);
    }

    public static void setYaseenMinute(Context ctx,int minute){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("surah_yaseen_minute_n",minute);
        pref.apply();
    }

    /**
     * The Friday reminder defaults to 14:45. Its keys lack the "surah_" prefix that the other
     * reminder keys use, so they must be used exactly as written.
     */
    public static Integer getFridayHour(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("friday_hour_n", 14);
    }

    public static void setFridayHour(Context ctx,int h){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("friday_hour_n",h);
        pref.apply();
    }

    public static Integer getFridayMinute(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getInt("friday_minute_n", 45);
    }

    public static void setFridayMinute(Context ctx,int minute){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putInt("friday_minute_n",minute);
        pref.apply();
    }


    public static boolean isFridayNotificationEnabled(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getBoolean("CUSTOMIZE_FRIDAY_NOTIFICATION",true);
    }

    public static void setFridayNotificationEnabled(Context ctx,boolean enabled){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putBoolean("CUSTOMIZE_FRIDAY_NOTIFICATION",enabled);
        pref.apply();
    }

    public static boolean isYaseenNotificationEnabled(Context ctx){
        SharedPreferences sharedPreferences = getPrefs(ctx);

        return sharedPreferences.getBoolean("CUSTOMIZE_Surah_Yaseen_NOTIFICATION",true);
    }

    public static void setYaseenNotificationEnabled(Context ctx,boolean enabled){
        SharedPreferences.Editor pref = getEditor(ctx);
        pref.putBoolean("CUSTOMIZE_Surah_Yaseen_NOTIFICATION",enabled);
        pref.apply();
    }

    // Shows the number with a leading zero when it is below 10.
    public static void setTwoDigitText(int value, TextView textView) {
        String prefix;
        if (value < 10) {
            prefix = "0";
        } else {
            prefix = "";
        }
        // For example, 7 gives "07" and 12 gives "12". The int is joined to the prefix, so the
        // TextView receives a String.
        textView.setText(prefix + value);
    }

    /**
     * Reads the asset at filePath into a byte array sized by available(), using a single read
     * call, and decodes it as UTF-8. On an IOException it logs the error and returns null, so
     * callers must check for null.
     */
    public static String readAssetText(Context context, String filePath) {
        try {
            InputStream inputStream = context.getAssets().open(filePath);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("datastring", e.toString());
        }

        return null;
    }

    /**
     * Theme indexes 0 to 3 get the plain menu icon and 4 to 8 get the grey one. Any other index
     * keeps the plain icon set before the switch, including the -1 that getSavedTheme returns when
     * nothing is saved. For example, 6 gives ic_menu_bar_grey and -1 gives ic_menu_bar.
     */
    public static Integer getMenuBarIcon(Context context,int selectedTheme) {

        Integer iconId =R.drawable.ic_menu_bar;

        switch (selectedTheme) {

            case 0:
            case 1:
            case 2:
            case 3:
                iconId = R.drawable.ic_menu_bar;
                break;

            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                iconId = R.drawable.ic_menu_bar_grey;
                break;
        }
        return  iconId;
    }
    /**
     * Builds an alert-style dialog from subscription_pre_dialog that cannot be cancelled, so
     * neither the back key nor an outside tap closes it. Only its two buttons dismiss it.
     */
    public static void showSubscriptionDialog(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.setContentView(R.layout.subscription_pre_dialog);
        dialog.setCancelable(false);
        // The transparent window background lets the layout's own drawing show in place of the
        // default dialog frame. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        final TextView desc = dialog.findViewById(R.id.description);
        final TextView btnOk = dialog.findViewById(R.id.btnOk);
        final TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        // Resources.getFont exists only from API 26, so older devices keep the typefaces set in
        // the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            btnOk.setTypeface(context.getResources().getFont(R.font.notosans_bold));
            btnCancel.setTypeface(context.getResources().getFont(R.font.notosans_bold));
            desc.setTypeface(context.getResources().getFont(R.font.notosans_regular));
    }

        // OK is the only path from this dialog to PackageSelectionActivity; it closes the dialog
        // first and then starts the activity with the same context.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
                Intent i = new Intent(context, PackageSelectionActivity.class);
                context.startActivity(i);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();

    }


    /**
     * Writes the index without checking the subscription. If the user is not subscribed and the
     * index is neither -1 nor 1, getSavedTheme undoes this on the next read.
     */
    public static void setSavedTheme(Context ctx, int index) {
        final SharedPreferences prf = ctx.getSharedPreferences("mFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor pref = prf.edit();
        pref.putInt("selected_theme", index);
        pref.apply();
    }
        /**
         * Returns the stored theme index, or -1 when none was saved. For example, a stored 5 with
         * "subscribe" false returns -1 and overwrites the stored value with -1. With "subscribe"
         * true it returns 5, and a stored 1 is returned either way.
         */
        public static int getSavedTheme(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("mFile", Context.MODE_PRIVATE);
        int selectdeTheme = prefs.getInt("selected_theme", -1);

        // Only themes -1 and 1 are available without a subscription.
        if ((selectdeTheme != -1 && selectdeTheme != 1) && !isSubscribed(ctx)) {
            selectdeTheme = -1;
            // Because -1 is saved, later reads return it directly. The earlier paid choice stays
            // lost even if the user subscribes afterwards.
            setSavedTheme(ctx, -1);
        }
        return selectdeTheme;
    }

    /**
     * Maps indexes 0 to 8 to Theme0 through Theme8, while -1 and any other value fall to
     * default_theme. Context.setTheme affects only views inflated afterwards, so call this before
     * the activity sets its content view.
     */
    public static void applyTheme(Context context, int selectedIndex) {
        switch (selectedIndex) {
            case 1:
                context.setTheme(R.style.Theme1);
                break;
            case 2:
                context.setTheme(R.style.Theme2);
                break;
            case 3:
                context.setTheme(R.style.Theme3);
                break;
            case 4:
                context.setTheme(R.style.Theme4);
                break;
            case 5:
                context.setTheme(R.style.Theme5);
                break;
            case 6:
                context.setTheme(R.style.Theme6);
                break;
            case 7:
                context.setTheme(R.style.Theme7);
                break;
            case 8:
                context.setTheme(R.style.Theme8);
                break;
            case 0:
                context.setTheme(R.style.Theme0);
                break;
            default:
                context.setTheme(R.style.default_theme);
        }

    }

}
