/*
 * Shows the ayahs of one surah, each with a translation in the language the user picked. onCreate
 * reads the saved surah position and language from the default shared preferences, parses the
 * per-ayah timing entries for that surah from an asset into the static ayaTimes list, shows a
 * progress dialog and starts LoadArabicAyahsTask. The task queries the chapter's rows through the
 * Room DAO off the main thread. When it finishes, loadTranslations fills the chosen language's
 * static list from a JSON asset, populateAyahs pairs translation i with ayah i, and showAyahs
 * binds the result to a SurahAdapter. Picking a language in the dialog saves langPos and repeats
 * the translation and population steps.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import aa.AyaTime;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;
import com.google.gson.Gson;
import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabaseTranslation;
import com.google.gson.reflect.TypeToken;
import app.core.AppPrefs;
import base.BaseActivity;
import app.adapters.SurahAdapter;
import app.dao.ArabicUrduDao;
import app.dao.BookMarkDataDao;
import entity.ArabicUrdu;
import s3.ArabicTextLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostSurahDataActivity extends BaseActivity {
    /**
     * Zero-based surah position read from "positionOfList". It is static, so the main thread,
     * loadTranslation and the timer all see one shared value; for example 0 selects the first
     * entry of every asset array and builds the name "1_a.mp3".
     */
    private static int surahIndex = 0;

    public static int surahNumber;
    /**
     * Reset to 0 on back press, together with the "key1_currPos" preference.
     */
    public static int savedPosition;

    public static ArabicTextLoader arabicTextLoader;
    public static File audioFile;
    public static String[] urduTranslations, englishTranslations, hindiTranslations;
    /**
     * Static per-language lists that keep their contents across calls and activity instances.
     * loadTranslations refills only the list for the current langPos, and populateAyahs reads
     * entry i for ayah i, so the selected list must hold at least as many entries as there are
     * ayahs, or get throws IndexOutOfBoundsException.
     */
    public static List<String> turkishTranslations = new ArrayList<>(), malayTranslations = new ArrayList<>(), indonesianTranslations = new ArrayList<>(), frenchTranslations = new ArrayList<>();
    public static List<String> englishTranslationList = new ArrayList<>(), urduTranslationList = new ArrayList<>(), hindiTranslationList = new ArrayList<>();
    private static String cachedTextA = null, cachedTextB = null, cachedTextC = null,
            cachedTextD = null,  cachedTextE = null, cachedTextF= null,
            cachedTextG= null, cachedTextH= null,  cachedTextI = null;
    /**
     * Replaced by an empty list in onCreate, then by the DAO result in doInBackground;
     * populateAyahs walks whatever it holds when loadTranslations runs.
     */
    static List<ArabicUrdu> ayahs = null;

    public static String firebaseDomain = "securetoken.google.com/PROJECT_ID";
    /**
     * Cleared and refilled in onCreate with one AyaTime per element of the selected surah's "aya"
     * array.
     */
    public static ArrayList<AyaTime> ayaTimes = new ArrayList<>();
    ImageView languageImage, rbIndian;
    String  surahTitle = null;
    Toolbar toolbar;
    ConstraintLayout toolbarLayout;
    CountDownTimer countDownTimer;
    LinearLayout appBarLayout;
    ImageView backImage;
    TextView surahNameText, titleText;
    RecyclerView recyclerView;
    ImageView expandImage;
    Context context;
    private double  playbackPosition = 0;
    View includeLayout;
    AppDatabaseTranslation translationDatabase;
    BookMarkDataDao bookmarkDao;
    private ProgressDialog progressDialog;
    private AsyncTask<String, String, String> asyncTask;
    private MediaPlayer mediaPlayer;
    /**
     * Read from the "firstTime" preference, which defaults to true; setLanguage writes false on
     * the first language choice.
     */
    Boolean  firstTime, isPlaying = false;
    int selectedLang;
    LoadArabicAyahsTask loadTask;
    ImageView rbUrdu, rbEnglish, rbFrench, rbIndonesian, rbMelayu, rbTurk;
    ArabicUrduDao ayahDao;
    SurahAdapter adapter;
    SharedPreferences.Editor preferencesEditor;
    SharedPreferences preferences;
    /**
     * Selects the translation: 0 Urdu, 1 English, 2 French, 3 Indonesian, 4 Malay, 5 Turkish, 6
     * Hindi, matching both the branches in loadTranslations and populateAyahs and the dialog's
     * click handlers.
     */
    int langPos;
    private ArrayList<ArabicUrdu> ayahList = null;

    /**
     * Scratch list reused by loadTranslation. It is cleared on every call and copied out with
     * toArray, so the returned arrays do not share it.
     */
    List<String> wordList = new ArrayList<>();
    List<Object> items = new ArrayList<>();
    int currentPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_quran_screen);
        recyclerView = findViewById(R.id.my_recycler);
        toolbarLayout = findViewById(R.id.toolbarlayout);
        languageImage = findViewById(R.id.lngimage);
        titleText = findViewById(R.id.tooltbartitle);
        surahNameText = findViewById(R.id.al_fatiha);
        includeLayout = findViewById(R.id.includelayout);
        backImage = findViewById(R.id.imageView7);
        // Mirrors the back arrow horizontally so it points the right way in right-to-left layouts.
        boolean isRtl = getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL;
        if (isRtl)
            backImage.setRotationY(180);
        expandImage = findViewById(R.id.relexpendimage);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        firstTime = preferences.getBoolean("firstTime", true);

        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        backImage.setOnClickListener(view -> {
            finish();
        });
        expandImage.setOnClickListener(view -> showLanguageDialog());

        languageImage.setOnClickListener(view -> showLanguageDialog());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        translationDatabase = AppDatabaseTranslation.Companion.getDatabase(this);
        bookmarkDao = translationDatabase.getBookMarkDataDao();
        ayahDao = translationDatabase.getArabicUrduDao();
        context=this;
        // Both preferences are read before the timings are parsed, because surahIndex picks which
        // timing entry to use.
        langPos = preferences.getInt("langPos", 0);
        surahIndex = preferences.getInt("positionOfList", 0);
        ayahs = new ArrayList<>();
        try {
        String filename;

        filename = "afsaytimes.txt";
        String ayaTimesFile = "";
        ayaTimesFile = AppPrefs.readAssetText(getApplicationContext(), filename);
        // Gson turns each JSON object deserialized as Object into a map whose toString uses
        // "key=value" pairs; the replace on the next line swaps "=" for ":" so org.json can parse
        // that text again. Gson returns numbers read this way as Double, so a value stored as the
        // number 3 comes back as 3.0.
        List<Object> surahTimings = new Gson().fromJson(ayaTimesFile, new TypeToken<List<Object>>(){}.getType());
        try {

            // If surahIndex is past the end of the list, get throws before ayaTimes is cleared, so
            // the static list keeps whatever it held from an earlier activity.
            org.json.JSONObject jsonObject = new JSONObject(String.valueOf(surahTimings.get(surahIndex)).replace("=", ":"));
            JSONArray jsonArray = new JSONArray(jsonObject.getJSONArray("aya").toString());
            // Cleared here because the list is static and would otherwise add to entries left over
            // from a previous surah.
            ayaTimes.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                AyaTime aya = new AyaTime();
                org.json.JSONObject ayaJson = new org.json.JSONObject(String.valueOf(jsonArray.getJSONObject(i)));

                aya.setIndex(ayaJson.get("_index").toString());
                aya.setTime(""+ayaJson.get("_time"));
                ayaTimes.add(aya);
            }

            Log.i("112233timearray",ayaTimes.size()+"");
            Log.i("112233timearray",jsonArray.length()+"");
        }catch (Exception e){
            e.printStackTrace();
            Log.i("data_err",e.toString());
        }

        }catch (Exception e){
            e.printStackTrace();
            Log.i("dataerror",e.toString());
        }
        // Not cancelable, so it stays up until the timer's onFinish or onBackPressed dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        loadTask = new LoadArabicAyahsTask(this);
        // Passes the zero-based position; doInBackground converts it to a chapter number.
        loadTask.execute(surahIndex);

        // 2000 ms total with 1000 ms ticks and an empty onTick. onFinish runs once after about two
        // seconds, whether or not the load task has finished.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                    // Only the path is built, in the app's internal files directory; for
                    // surahIndex 4 the name is "5_a.mp3". Whether the file exists is not checked
                    // here.
                    audioFile = new File(getFilesDir(), (surahIndex + 1) + "_a.mp3");
                    Log.i("112233path",audioFile.getAbsolutePath()+"vdc");

                progressDialog.dismiss();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes AsyncTask skip onPostExecute, so loadTranslations will not touch the
        // views of a destroyed activity.
        if (loadTask != null)
            loadTask.cancel(true);
        if (asyncTask != null)
            asyncTask.cancel(true);
        // Wrapped in try because MediaPlayer.stop throws IllegalStateException in some player
        // states; the failure is only logged so the rest of the teardown still runs.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.i("releasemediaplayer", e.getMessage());
        }
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Walks the ayahs in order, runs each one's initialize and prepare, and attaches the
     * translation at the same index from the list chosen by langPos. A langPos outside 0 to 6
     * matches no branch and leaves the translation unset. The list is shown and the title
     * refreshed afterwards.
     */
    private void populateAyahs(List<ArabicUrdu> ayahs) {

        ayahList = new ArrayList<>();
        for (int i = 0; i < ayahs.size(); i++) {
            ArabicUrdu ayah = ayahs.get(i);
                ayah.initialize();
                ayah.prepare();
            if (langPos == 0)
                ayah.setTranslation(urduTranslationList.get(i));
            if (langPos == 1)
                ayah.setTranslation(englishTranslationList.get(i));
            if (langPos == 2)
                ayah.setTranslation(frenchTranslations.get(i));
            if (langPos == 3)
                ayah.setTranslation(indonesianTranslations.get(i));
            if (langPos == 4)
                ayah.setTranslation(malayTranslations.get(i));
            if (langPos == 5)
                ayah.setTranslation(turkishTranslations.get(i));
            if (langPos == 6)
                ayah.setTranslation(hindiTranslationList.get(i));

            ayahList.add(ayah);
        }

        showAyahs(ayahList);

        updateTitle();
    }

    public void showAyahs(ArrayList<ArabicUrdu> ayahList) {
        // A new adapter is built only for a non-empty list. For a null or empty list the previous
        // adapter is set again, which stays null if none was ever built and leaves the
        // RecyclerView empty.
        if (ayahList != null && ayahList.size() > 0) {
            adapter = new SurahAdapter(this, ayahList, new SurahAdapter.OnAyatActionListener() {
                @Override
                public void onAyatAction(ArabicUrdu ayah, String action) {

                    // Actions from the adapter are checked against the connection status string;
                    // when it reports no internet a toast is shown, and otherwise the listener
                    // does nothing further.
                    if (NetworkUtils.getConnectionStatus(PostSurahDataActivity.this).equals("No internet is available")) {
                        Toast.makeText(PostSurahDataActivity.this, "Please Check Your Internet Connection and try again!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) adapter.notifyDataSetChanged();
        // Reads the stored reading position; onBackPressed writes it back to 0.
        currentPos = preferences.getInt("key1_currPos", 0);
    }

    /**
     * Loads only the file for the current langPos into its static list and then always calls
     * populateAyahs. Lists for the other languages are not reloaded and keep their earlier
     * contents.
     */
    private void loadTranslations() throws IOException {
        List<String> tempList;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                if(langPos == 6) {
                    hindiTranslations = loadTranslation("translation/hindijsonfile.JSON");
                    // Cleared before filling because the list is static and would otherwise grow
                    // on every language change.
                    hindiTranslationList.clear();
                    Collections.addAll(hindiTranslationList,hindiTranslations);
                }
                if(langPos == 5) {
                    // The loaded array is wrapped and copied into the static Turkish list, so
                    // later clears do not affect the array.
                    tempList = Arrays.asList(loadTranslation("translation/Turkishjsonfile.JSON"));
                    turkishTranslations.clear();
                    Collections.addAll(turkishTranslations, tempList.toArray(new String[0]));
                }
                if(langPos == 0) {
                    urduTranslations = loadTranslation("translation/urdujsonfile.JSON");
                    urduTranslationList.clear();
                    Collections.addAll(urduTranslationList,urduTranslations);
                }
                if(langPos == 4) {
                    tempList = Arrays.asList(loadTranslation("translation/malyjsonfile.JSON"));
                    malayTranslations.clear();
                    Collections.addAll(malayTranslations, tempList.toArray(new String[0]));
                }
                if(langPos == 3) {
                    tempList = Arrays.asList(loadTranslation("translation/indonishyajsonfile.JSON"));
                    indonesianTranslations.clear();
                    Collections.addAll(indonesianTranslations, tempList.toArray(new String[0]));
                }
                if(langPos == 2) {
                    tempList = Arrays.asList(loadTranslation("translation/Frenchjsonfile.JSON"));
                    frenchTranslations.clear();
                    Collections.addAll(frenchTranslations, tempList.toArray(new String[0]));
                }
                if(langPos == 1){
                    englishTranslations = loadTranslation("translation/Englishjsonfile.JSON");
                    englishTranslationList.clear();
                    Collections.addAll(englishTranslationList,englishTranslations);
                }
            }

            /* Al-Fatiha */
            if (surahIndex == 0) {
                urduTranslationList.add(0, "\u0633\u0628 \u062a\u0639\u0631\u06cc\u0641\u06cc\u06ba \u0627\u0644\u0644\u0647 \u06a9\u06d2 \u0644\u06cc\u06d2 \u06c1\u06cc\u06ba \u062c\u0648 \u0633\u0628 \u062c\u06c1\u0627\u0646\u0648\u06ba \u06a9\u0627 \u067e\u0627\u0644\u0646\u06d2 \u0648\u0627\u0644\u0627 \u06c1\u06d2 ");
                englishTranslationList.add(0,"All the praises and thanks be to Allah, the Lord of the 'Alamin (mankind, jinn and all that exists)");

                urduTranslationList.add(1, "\u0628\u0691\u0627 \u0645\u06c1\u0631\u0628\u0627\u0646 \u0646\u06c1\u0627\u06cc\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 ");
                englishTranslationList.add(1,"The Most Gracious, the Most Merciful");

                urduTranslationList.add(2, "\u062c\u0632\u0627 \u06a9\u06d2 \u062f\u0646 \u06a9\u0627 \u0645\u0627\u0644\u06a9 ");
                englishTranslationList.add(2,"The Only Owner (and the Only Ruling Judge) of the Day of Recompense (i.e. the Day of Resurrection)");

                urduTranslationList.add(3, "\u06c1\u0645 \u062a\u06cc\u0631\u06cc \u06c1\u06cc \u0639\u0628\u0627\u062f\u062a \u06a9\u0631\u062a\u06d2 \u06c1\u06cc\u06ba \u0627\u0648\u0631 \u062a\u062c\u06be \u06c1\u06cc \u0633\u06d2 \u0645\u062f\u062f \u0645\u0627\u0646\u06af\u062a\u06d2 \u06c1\u06cc\u06ba ");
                englishTranslationList.add(3,"You (Alone) we worship, and You (Alone) we ask for help (for each and everything)");

                urduTranslationList.add(4, "\u06c1\u0645\u06cc\u06ba \u0633\u06cc\u062f\u06be\u0627 \u0631\u0627\u0633\u062a\u06c1 \u062f\u06a9\u06be\u0627 ");
                englishTranslationList.add(4,"Guide us to the Straight Way");

                urduTranslationList.add(5, "\u0627\u0646 \u0644\u0648\u06af\u0648\u06ba \u06a9\u0627 \u0631\u0627\u0633\u062a\u06c1 \u062c\u0646 \u067e\u0631 \u062a\u0648 \u0646\u06d2 \u0627\u0646\u0639\u0627\u0645 \u06a9\u06cc\u0627 \u0646\u06c1 \u062c\u0646 \u067e\u0631 \u062a\u06cc\u0631\u0627 \u063a\u0636\u0628 \u0646\u0627\u0632\u0644 \u06c1\u0648\u0627 \u0627\u0648\u0631 \u0646\u06c1 \u0648\u06c1 \u06af\u0645\u0631\u0627\u06c1 \u06c1\u0648\u0626\u06d2  ");
                englishTranslationList.add(5,"The Way of those on whom you have bestowed your Grace, not (the way) of those who earned Your Anger nor of those who went astray");

                turkishTranslations.add(0, "Hamd Alemlerin Rabbinedir");
                turkishTranslations.add(1, "Rahman ve Rahimdir");
                turkishTranslations.add(2, "Din g\u00fcn\u00fcn\u00fcn malikidir");
                turkishTranslations.add(3, "Biz yaln\u0131zca Sana ibadet eder ve yaln\u0131zca Senden yard\u0131m dileriz");
                turkishTranslations.add(4, "Bizi do\u011fru yola ilet");
                turkishTranslations.add(5, "Yolda onlar \u00f6d\u00fcl gazab\u0131ndan a\u015fa\u011f\u0131 geldi ve o yan\u0131ltmak de\u011fil");
            }
        } catch (Exception e) {
            Log.i("1122334errorsd", e.getMessage());
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        populateAyahs(ayahs);
    }

    /**
     * The asset is a JSON array of arrays: the outer index is surahIndex and each inner element is
     * one ayah's string. If the parse fails, jsonArray stays null and the NullPointerException
     * escapes to the caller. If surahIndex is out of range, the JSONException is caught and an
     * empty array is returned.
     */
    private String[] loadTranslation(String filename) {
        wordList.clear();
        String json = null;
        JSONArray jsonArray = null;
        try {
            json = readAsset(filename);
            try {
                jsonArray = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonArraySurah = jsonArray.getJSONArray(surahIndex);
            for (int i = 0; i < jsonArraySurah.length(); i++) {
                wordList.add(jsonArraySurah.getString(i));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wordList.toArray(new String[0]);

    }

    /**
     * Saves the choice with commit, which writes synchronously, then re-reads surahIndex and
     * rebuilds the list. updateLanguageSelection uses the dialog's ImageViews, so this must run
     * only after showLanguageDialog has looked them up.
     */
    private void setLanguage(int pos) {
        if (firstTime)
            preferencesEditor.putBoolean("firstTime", false);
        preferencesEditor.putInt("langPos", pos);
        preferencesEditor.commit();
        langPos = pos;
        surahIndex = preferences.getInt("positionOfList", 0);
        try {
            loadTranslations();
            updateLanguageSelection(pos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showLanguageDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.setContentView(R.layout.custom_dialog_translation_language_layout);
        RadioGroup rgLanguage = dialog.findViewById(R.id.rgLanguage);
        // Gives the dialog window a transparent background so only the custom layout shows;
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        rbUrdu = dialog.findViewById(R.id.rbUrdu);
        rbEnglish = dialog.findViewById(R.id.rbEnglish);
        rbFrench = dialog.findViewById(R.id.rb_french);
        rbIndonesian = dialog.findViewById(R.id.rbIndonesian);
        rbMelayu = dialog.findViewById(R.id.rbMelayu);
        rbTurk = dialog.findViewById(R.id.rbTurk);
        rbIndian = dialog.findViewById(R.id.rbIndian);
        dialog.setCancelable(true);
        selectedLang = preferences.getInt("langPos", 0);
        // Marks the saved language in the icons before any click. This also reloads the
        // translations and rebuilds the list each time the dialog opens.
        setLanguage(selectedLang);
        // Each option saves its langPos index, which redraws the list, and closes the dialog.
        rbUrdu.setOnClickListener(radioButton -> {
            setLanguage(0);
            dialog.cancel();
        });
        rbEnglish.setOnClickListener(radioButton -> {
            setLanguage(1);
            dialog.cancel();
        });
        rbFrench.setOnClickListener(radioButton -> {
            setLanguage(2);
            dialog.cancel();
        });
        rbIndonesian.setOnClickListener(radioButton -> {
            setLanguage(3);
            dialog.cancel();
        });
        rbMelayu.setOnClickListener(radioButton -> {
            setLanguage(4);
            dialog.cancel();
        });
        rbTurk.setOnClickListener(radioButton -> {
            setLanguage(5);
            dialog.cancel();
        });
        rbIndian.setOnClickListener(radioButton -> {
            setLanguage(6);
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Marks the icon for pos as selected and the others as unselected. For 0 to 5 the chain falls
     * through to the final line, which clears rbIndian. Pos 6 selects rbIndian and returns early.
     * Any other value takes the else branch, skips its inner check and returns without changing
     * any icon.
     */
    private void updateLanguageSelection(int pos) {
        if (pos == 0) {
            rbUrdu.setImageResource(R.drawable.ic_selected);
            rbEnglish.setImageResource(R.drawable.ic_select);
            rbFrench.setImageResource(R.drawable.ic_select);
            rbIndonesian.setImageResource(R.drawable.ic_select);
            rbMelayu.setImageResource(R.drawable.ic_select);
            rbTurk.setImageResource(R.drawable.ic_select);
        } else if (pos == 1) {
            rbUrdu.setImageResource(R.drawable.ic_select);
            rbEnglish.setImageResource(R.drawable.ic_selected);
            rbFrench.setImageResource(R.drawable.ic_select);
            rbIndonesian.setImageResource(R.drawable.ic_select);
            rbMelayu.setImageResource(R.drawable.ic_select);
            rbTurk.setImageResource(R.drawable.ic_select);
        } else if (pos == 2) {
            rbUrdu.setImageResource(R.drawable.ic_select);
            rbEnglish.setImageResource(R.drawable.ic_select);
            rbFrench.setImageResource(R.drawable.ic_selected);
            rbIndonesian.setImageResource(R.drawable.ic_select);
            rbMelayu.setImageResource(R.drawable.ic_select);
            rbTurk.setImageResource(R.drawable.ic_select);
        } else if (pos == 3) {
            rbUrdu.setImageResource(R.drawable.ic_select);
            rbEnglish.setImageResource(R.drawable.ic_select);
            rbFrench.setImageResource(R.drawable.ic_select);
            rbIndonesian.setImageResource(R.drawable.ic_selected);
            rbMelayu.setImageResource(R.drawable.ic_select);
            rbTurk.setImageResource(R.drawable.ic_select);
        } else if (pos == 4) {
            rbUrdu.setImageResource(R.drawable.ic_select);
            rbEnglish.setImageResource(R.drawable.ic_select);
            rbFrench.setImageResource(R.drawable.ic_select);
            rbIndonesian.setImageResource(R.drawable.ic_select);
            rbMelayu.setImageResource(R.drawable.ic_selected);
            rbTurk.setImageResource(R.drawable.ic_select);
        } else if (pos == 5) {
            rbUrdu.setImageResource(R.drawable.ic_select);
            rbEnglish.setImageResource(R.drawable.ic_select);
            rbFrench.setImageResource(R.drawable.ic_select);
            rbIndonesian.setImageResource(R.drawable.ic_select);
            rbMelayu.setImageResource(R.drawable.ic_select);
            rbTurk.setImageResource(R.drawable.ic_selected);
        } else {
            if (pos == 6) {
                rbUrdu.setImageResource(R.drawable.ic_select);
                rbEnglish.setImageResource(R.drawable.ic_select);
                rbFrench.setImageResource(R.drawable.ic_select);
                rbIndonesian.setImageResource(R.drawable.ic_select);
                rbMelayu.setImageResource(R.drawable.ic_select);
                rbTurk.setImageResource(R.drawable.ic_select);
                rbIndian.setImageResource(R.drawable.ic_selected);
            }
            return;
        }
        rbIndian.setImageResource(R.drawable.ic_select);
    }

    //*****************Main Content loading*************************/

    private class LoadArabicAyahsTask extends AsyncTask<Integer, Void, List<ArabicUrdu>> {

        private Context context;

        public LoadArabicAyahsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ArabicUrdu> doInBackground(Integer... params) {
            int chapter = params[0];
            try{
                arabicTextLoader = new ArabicTextLoader(PostSurahDataActivity.this);
                // chapters in the database are numbered from 1
                chapter = chapter+1;
                // The surah list position counts from 0, but chapter numbers in the table start at
                // 1. The shared static surahIndex is left as it is, as the main thread reads it.
                ayahs = ayahDao.getArabicUrduByChapter(chapter);
            }catch (Exception e){
                // Any failure is rethrown unchecked, so it leaves the worker thread and
                // onPostExecute is never called.
                throw new RuntimeException(" postsuradata Getarabic data loaded  Error. " +e.getStackTrace());
            }
            return ayahs;
        }

        @Override
        protected void onPostExecute(List<ArabicUrdu> ayahs) {
            super.onPostExecute(ayahs);
            try {
                loadTranslations();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes the buffer from available(), fills it with one read, and decodes it as UTF-8. A
     * missing or unreadable asset returns null after logging.
     */
    public String readAsset(String filename) {
        try {
            AssetManager am = getAssets();
            InputStream is = am.open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateTitle() {
        // The title comes from the "Title" preference, with an empty default, and is shown in both
        // the toolbar and the surah name view.
        surahTitle = preferences.getString("Title", "");
        titleText.setText(surahTitle);
        surahNameText.setText(surahTitle);
    }

    /**
     * Resets the saved reading position in memory and in preferences so the next open starts from
     * the top. It also dismisses the progress dialog if it is still showing.
     */
    @Override
    public void onBackPressed() {
        savedPosition = 0;
        preferencesEditor.putInt("key1_currPos", 0);
        preferencesEditor.commit();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The adapter owns its own static player, which onDestroy does not touch, so playback
        // started from the list is stopped here when leaving.
        MediaPlayer adapterPlayer = SurahAdapter.mediaPlayer;
        if(adapterPlayer != null){
            adapterPlayer.stop();
        }
        super.onBackPressed();
    }
}
