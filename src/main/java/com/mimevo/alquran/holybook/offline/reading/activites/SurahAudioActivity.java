/*
 * Shows the 114 surah images in a list, filters them by a typed surah number, and plays each surah
 * from an mp3 in app-private storage, downloading it first when it is absent. A row tap goes
 * through setSurahList's listener to playAudio. playAudio maps the position to a file, then
 * switches or toggles the single shared MediaPlayer. If the file is missing it starts a
 * DownloadTask, whose onPostExecute calls playAudio again with the remembered selectedHolder and
 * selectedPosition. The fields file, mediaPlayer, mCurrentIndex, pausedPosition and playingHolder
 * carry state between these calls, while updateProgress reposts itself every second to move the
 * seek bar. A native ad fills a frame unless the user is subscribed, and leaving the screen stops
 * the player and cancels any download.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mimevo.alquran.holybook.offline.reading.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.adapters.SurahAudioAdapter;
import app.core.App;
import app.core.AppPrefs;
import base.BaseActivity;

public class SurahAudioActivity extends BaseActivity implements View.OnClickListener {

    ImageView backBtn;
    RecyclerView surahNames;
    SurahAudioAdapter adapter;
    EditText etSurahSearch;
    TextView currentTime, totalTime;
    SeekBar seekBar;
    ImageView ivAudioPlay;
    /**
     * Target mp3 for the latest tap; playAudio assigns it, and DownloadTask reads it on a worker
     * thread, writes into it and deletes it on failure, so it must be set before a task executes.
     */
    private File file;
    private MediaPlayer mediaPlayer = null;
    private Handler handler = new Handler();

    /**
     * Position of the surah last handed to playAudio; starting at -1 makes the first tap count as
     * a switch to a new surah.
     */
    private int mCurrentIndex = -1;

    AdLoader adLoader;
    NativeAd nativeAd;
    NativeAdView nativeAdViewMedium, nativeAdViewContentWebsite;
    FrameLayout nativeAdLayoutMedium;

    /**
     * Remembered from the last row tap so that onPostExecute can start playback for the same row
     * once its download completes.
     */
    int selectedPosition;
    SurahAudioAdapter.SurahAudioViewHolder selectedHolder;

    /**
     * Row images in surah order: index i belongs to surah i + 1, which is why the search filter
     * picks entry pos - 1 for a typed number.
     */
    public static Integer[] surahDrawables = {
            R.drawable.surah1,
            R.drawable.surah2,
            R.drawable.surah3,
            R.drawable.surah4,
            R.drawable.surah5,
            R.drawable.surah6,
            R.drawable.surah7,
            R.drawable.surah8,
            R.drawable.surah9,
            R.drawable.surah10,
            R.drawable.surah11,
            R.drawable.surah12,
            R.drawable.surah13,
            R.drawable.surah14,
            R.drawable.surah15,
            R.drawable.surah16,
            R.drawable.surah17,
            R.drawable.surah18,
            R.drawable.surah19,
            R.drawable.surah20,
            R.drawable.surah21,
            R.drawable.surah22,
            R.drawable.surah23,
            R.drawable.surah24,
            R.drawable.surah25,
            R.drawable.surah26,
            R.drawable.surah27,
            R.drawable.surah28,
            R.drawable.surah29,
            R.drawable.surah30,
            R.drawable.surah31,
            R.drawable.surah32,
            R.drawable.surah33,
            R.drawable.surah34,
            R.drawable.surah35,
            R.drawable.surah36,
            R.drawable.surah37,
            R.drawable.surah38,
            R.drawable.surah39,
            R.drawable.surah40,
            R.drawable.surah41,
            R.drawable.surah42,
            R.drawable.surah43,
            R.drawable.surah44,
            R.drawable.surah45,
            R.drawable.surah46,
            R.drawable.surah47,
            R.drawable.surah48,
            R.drawable.surah49,
            R.drawable.surah50,
            R.drawable.surah51,
            R.drawable.surah52,
            R.drawable.surah53,
            R.drawable.surah54,
            R.drawable.surah55,
            R.drawable.surah56,
            R.drawable.surah57,
            R.drawable.surah58,
            R.drawable.surah59,
            R.drawable.surah60,
            R.drawable.surah61,
            R.drawable.surah62,
            R.drawable.surah63,
            R.drawable.surah64,
            R.drawable.surah65,
            R.drawable.surah66,
            R.drawable.surah67,
            R.drawable.surah68,
            R.drawable.surah69,
            R.drawable.surah70,
            R.drawable.surah71,
            R.drawable.surah72,
            R.drawable.surah73,
            R.drawable.surah74,
            R.drawable.surah75,
            R.drawable.surah76,
            R.drawable.surah77,
            R.drawable.surah78,
            R.drawable.surah79,
            R.drawable.surah80,
            R.drawable.surah81,
            R.drawable.surah82,
            R.drawable.surah83,
            R.drawable.surah84,
            R.drawable.surah85,
            R.drawable.surah86,
            R.drawable.surah87,
            R.drawable.surah88,
            R.drawable.surah89,
            R.drawable.surah90,
            R.drawable.surah91,
            R.drawable.surah92,
            R.drawable.surah93,
            R.drawable.surah94,
            R.drawable.surah95,
            R.drawable.surah96,
            R.drawable.surah97,
            R.drawable.surah98,
            R.drawable.surah99,
            R.drawable.surah100,
            R.drawable.surah101,
            R.drawable.surah102,
            R.drawable.surah103,
            R.drawable.surah104,
            R.drawable.surah105,
            R.drawable.surah106,
            R.drawable.surah107,
            R.drawable.surah108,
            R.drawable.surah109,
            R.drawable.surah110,
            R.drawable.surah111,
            R.drawable.surah112,
            R.drawable.surah113,
            R.drawable.surah114};

    /**
     * Built lazily and reused across downloads; the cancel button sets it to null, which also
     * stops onPostExecute from starting playback.
     */
    private Dialog downloadDialog;
    ProgressBar downloadProgressbar;
    /**
     * Replaced by a fresh task for every download, since an AsyncTask instance can be executed
     * only once.
     */
    private DownloadTask downloadTask = null;

    @SuppressLint("SetTextI18n")
    private void showDownloadDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.downloading_layout, null);
        builder.setCancelable(false);

        TextView tvProgressGoMain = dialogView.findViewById(R.id.btn_dialogyes);
        downloadProgressbar = dialogView.findViewById(R.id.progressBar);
        downloadProgressbar.setProgress(0);
        builder.setView(dialogView);
        downloadDialog = builder.create();
        Objects.requireNonNull(downloadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvProgressGoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDownload();
                if (file != null) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                        downloadTask = null;
                    }

                    downloadProgressbar.setProgress(1);

                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }
                    // Removing the partial mp3 matters because playAudio treats any existing file
                    // as playable and would otherwise skip the download for a truncated file.
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * Null-safe; cancel(true) also interrupts the worker thread, and clearing the field lets
     * callers run this more than once.
     */
    public void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    /**
     * Takes the URL as args[0] and the surah position as a decimal string in args[1]. It reports
     * percentages as strings and its result is always null.
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is built only on first use or after the cancel button dropped it;
            // otherwise the same dialog and progress bar are shown again.
            if (downloadDialog == null) {
                showDownloadDialog();
            }
            downloadDialog.show();
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected String doInBackground(String... args) {
            try {
                Log.i("112233path", file.getAbsolutePath() + "beforevdc" + args[0]);

                URL url = new URL(args[0]);
                // The position is parsed only for the log line below; the destination is the
                // shared file field.
                int surahPos = Integer.parseInt(args[1]);

                URLConnection conection = url.openConnection();
                conection.connect();
                // The declared byte length is the denominator of every percentage published below.
                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream());
                Log.i("112233path", file.getAbsolutePath() + "aftervdc" + (surahPos + 1));
                OutputStream output = new FileOutputStream(file);

                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 does not overflow for large files; for
                    // example 512,000 of 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25,
                    // published as "25".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("112233crasherror", e.getMessage());
                // A failed download leaves no file behind, so it is neither played nor fetched again.
                file.delete();
            }
            return null;
        }

        /**
         * Runs on the main thread and turns the published string back into the bar's int progress.
         */
        protected void onProgressUpdate(String... progress) {
            downloadProgressbar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                Log.i("112233audio", "" + file_url);
                Log.i("112233path", file.getAbsolutePath() + "postexecutevdc");
                // Playback only follows while the dialog field is still set (the cancel button
                // nulls it) and the file arrived; after a failure the dialog stays for Cancel.
                if (downloadDialog != null && file.exists()) {
                    Toast.makeText(SurahAudioActivity.this,
                            "Surah audio downloaded successfully.",
                            Toast.LENGTH_SHORT).show();
                    // Resetting here makes the reused dialog start from zero on the next download.
                    downloadProgressbar.setProgress(0);
                    downloadDialog.dismiss();
                    // By now mCurrentIndex already equals this position and no player exists, so
                    // playAudio takes the create-and-start path for the freshly written file.
                    playAudio(selectedHolder, selectedPosition);
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));
        setContentView(R.layout.activity_surah_audio);
        backBtn = findViewById(R.id.backBtn);
        etSurahSearch = findViewById(R.id.etSurahAudioSearch);

        // The back arrow is mirrored in right-to-left locales so it still points toward the
        // leading edge.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            backBtn.setRotationY(180);
        }

        nativeAdViewContentWebsite = findViewById(R.id.nativeMediumAdViewContent);
        nativeAdLayoutMedium = findViewById(R.id.nativeMedium);


        surahNames = findViewById(R.id.rvSurahAudio);

        surahNames.setLayoutManager(new LinearLayoutManager(SurahAudioActivity.this));
        // Position 0 with the full image list is the unfiltered state that is also restored when
        // the search box is emptied.
        setSurahList(0, Arrays.asList(surahDrawables));

        final PackageManager pm = getApplicationContext().getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // versionName stays null if the package lookup failed, and equals(null) is then false.
        String versionName = null;
        if (pInfo != null) {
            versionName = pInfo.versionName;
        }
        String selectedLanguage = App.Companion.getSelectedLanguage();
        // If the selected language string equals the version name, both ad views are hidden.
        // Otherwise a non-subscribed user gets an ad request and a subscribed one only has the
        // frame hidden.
        if (selectedLanguage.equals(versionName)) {
            nativeAdLayoutMedium.setVisibility(View.GONE);
            nativeAdViewContentWebsite.setVisibility(View.GONE);
        } else if (!AppPrefs.isSubscribed(SurahAudioActivity.this)) {
            loadNativeAd(true);
        } else {
            nativeAdLayoutMedium.setVisibility(View.GONE);
        }

        // This task is never executed itself; downloadSurah cancels it and creates a new one, and
        // onBackPressed and onDestroy simply cancel it.
        downloadTask = new DownloadTask();
        backBtn.setOnClickListener(this);

        etSurahSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Input longer than three characters only shows a toast and leaves the list and
                // the player as they are.
                if (charSequence.toString().length() > 3) {
                    Toast.makeText(SurahAudioActivity.this, getString(R.string.maximum_number_of_surah), Toast.LENGTH_SHORT).show();
                } else {
                    if (!String.valueOf(etSurahSearch.getText()).isEmpty()) {
                        int pos = Integer.parseInt(etSurahSearch.getText().toString());
                        // Numbers from 1 to 114 narrow the list to one row, for example "36"
                        // passes pos 36 with surahDrawables[35].
                        if (pos > 0 && pos < 115) {
                            int surahPos = pos - 1;
                            setSurahList(pos, Collections.singletonList(surahDrawables[surahPos]));
                        } else {
                            // A number outside that range, such as "0" or "200", keeps the whole
                            // list but still passes the typed value as pos, then warns.
                            setSurahList(pos, Arrays.asList(surahDrawables));
                            Toast.makeText(SurahAudioActivity.this, getResources().getString(R.string.maximum_number_of_surah), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        setSurahList(0, Arrays.asList(surahDrawables));
                    }
                    // Every accepted edit, including clearing the box, releases the player and
                    // zeroes the paused position; mCurrentIndex and playingHolder are left as they
                    // were.
                    try {
                        stopPlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("error in mediaplayer ", String.valueOf(e));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Requests one native ad. When it arrives and mediumAdBelow is true, the callback inflates the
     * medium layout, places it in the frame, reveals the content view and fills it in; this file
     * calls it only with true.
     */
    private void loadNativeAd(boolean mediumAdBelow) {
        nativeAd = null;

        adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_id))
                .forNativeAd(nativeAd -> {
                    this.nativeAd = nativeAd;
                    if (mediumAdBelow) {
                        nativeAdViewMedium = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.medium_native_ad, null);
                    }

                    if (nativeAd != null) {
                        if (mediumAdBelow) {
                            nativeAdLayoutMedium.removeAllViews();
                            nativeAdViewContentWebsite.setVisibility(View.VISIBLE);
                            nativeAdLayoutMedium.addView(nativeAdViewMedium);
                        }
                        populateNativeAdView(nativeAd, nativeAdViewMedium, mediumAdBelow);
                    }
                }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Registers each asset view with the NativeAdView, then fills them. Missing body text or star
     * rating makes the view INVISIBLE and keeps its space, while a missing icon or advertiser
     * becomes GONE.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean mediumAdBelow) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        TextView adHeadline = adView.findViewById(R.id.ad_headline);
        adView.setHeadlineView(adHeadline);

        Button adCallToActionBtn = adView.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(adCallToActionBtn);

        ImageView adAppIcon = adView.findViewById(R.id.ad_app_icon);
        adView.setIconView(adAppIcon);

        RatingBar adStars = adView.findViewById(R.id.ad_stars);
        adView.setStarRatingView(adStars);

        TextView adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        TextView adBody = adView.findViewById(R.id.ad_body);

        adView.setAdvertiserView(adAdvertiser);
        adView.setBodyView(adBody);

        adHeadline.setText(nativeAd.getHeadline());
        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getBody() == null) {
            adBody.setVisibility(View.INVISIBLE);
        } else {
            adBody.setVisibility(View.VISIBLE);
            adBody.setText(nativeAd.getBody());
        }

        // With mediumAdBelow true the call-to-action button is only made visible; its text is
        // taken from the ad only in the other branches.
        if (mediumAdBelow) {
            adCallToActionBtn.setVisibility(View.VISIBLE);
        } else if (nativeAd.getCallToAction() == null) {
            adCallToActionBtn.setVisibility(View.INVISIBLE);
        } else {
            adCallToActionBtn.setVisibility(View.VISIBLE);
            adCallToActionBtn.setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adAppIcon.setVisibility(View.GONE);
        } else {
            adAppIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
            adAppIcon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adStars.setVisibility(View.INVISIBLE);
        } else {
            adStars.setRating(nativeAd.getStarRating().floatValue());
            adStars.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adAdvertiser.setVisibility(View.GONE);
        } else {
            adAdvertiser.setText(nativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }

        // Called after all asset views are registered, so the ad is bound to a fully populated
        // view.
        adView.setNativeAd(nativeAd);

        nativeAd.getMediaContent().getVideoController();
    }

    /**
     * Row whose icon currently reflects playback; its icon is reset to the play image when a
     * different surah is selected.
     */
    private SurahAudioAdapter.SurahAudioViewHolder playingHolder = null;

    /**
     * Routes a tap to switching, pausing, resuming or starting playback, or to a download when the
     * file is absent. With a null holder the row views from the previous call stay in use.
     */
    private void playAudio(SurahAudioAdapter.SurahAudioViewHolder holder, int pos) {
        if (holder != null) {
            ivAudioPlay = holder.itemView.findViewById(R.id.ivPlay);
            currentTime = holder.itemView.findViewById(R.id.textViewCurrentTime);
            totalTime = holder.itemView.findViewById(R.id.textViewTotalTime);
            seekBar = holder.itemView.findViewById(R.id.seekBar);
        }

        if (pos < 10) {
            file = new File(getFilesDir(), "00" + pos + ".mp3");
        }
        // Positions 10 to 98 get a zero-padded name, e.g. 42 gives "042.mp3", and the else branch
        // names 113 as "113.mp3".
        if (pos < 99 && pos > 9) {
            file = new File(getFilesDir(), "0" + pos + ".mp3");
        } else
            file = new File(getFilesDir(), pos + ".mp3");

        // Choosing a different surah resets the old row's icon, adopts the new row and releases
        // the old player. The same surah skips this and falls through to the pause/resume toggle.
        if (pos != mCurrentIndex) {
            mCurrentIndex = pos;
            if (playingHolder != null) {
                ImageView ivFilePlaying = playingHolder.itemView.findViewById(R.id.ivPlay);
                try {
                    Glide.with(SurahAudioActivity.this).load(R.drawable.play).into(ivFilePlaying);
                } catch (IllegalArgumentException ignored) {
                }
            }
            playingHolder = holder;
            pausedPosition = 0;

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        if (file.exists()) {
            // Pausing keeps the player alive and records the position in milliseconds for the
            // resume path.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedPosition = mediaPlayer.getCurrentPosition();
                try {
                    Glide.with(SurahAudioActivity.this).load(R.drawable.play).into(ivAudioPlay);
                } catch (IllegalArgumentException ignored) {
                }
            } else {
                // pausedPosition is nonzero only after a pause on a live player, because switching
                // surahs, stopPlayer and every start reset it to 0, so mediaPlayer is set here.
                if (pausedPosition > 0) {
                    mediaPlayer.seekTo(pausedPosition);
                } else {
                    mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
                    // On completion the icon returns to play and the player is released, so the
                    // next tap on this row recreates it and starts from the beginning.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                Glide.with(SurahAudioActivity.this).load(R.drawable.play).into(ivAudioPlay);
                            } catch (IllegalArgumentException ignored) {
                            }
                            stopPlayer();
                        }
                    });
                }

                mediaPlayer.start();
                pausedPosition = 0;

                try {
                    // Durations are in milliseconds; 3,725,000 gives hours 1, minutes 62 % 60 = 2,
                    // seconds 3725 % 60 = 5, shown as " / 1:02:05". The % 24 wraps hours past a
                    // day.
                    int duration = mediaPlayer.getDuration();
                    int hours = (duration / (1000 * 60 * 60)) % 24;
                    int minutes = (duration / (1000 * 60)) % 60;
                    int seconds = (duration / 1000) % 60;
                    String timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);
                    totalTime.setText(" / " + timeString);
                    // The seek bar max is the duration in milliseconds, so updateProgress can feed
                    // it the current position directly.
                    seekBar.setMax(duration);

                    updateProgress(); // Update the progress at regular intervals

                    currentTime.setVisibility(View.VISIBLE);
                    totalTime.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(SurahAudioActivity.this).load(R.drawable.pause).into(ivAudioPlay);
                    } catch (IllegalArgumentException ignored) {
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
        } else {
            // The file is absent, so a download begins; onPostExecute later re-enters playAudio to
            // play it.
            downloadSurah(pos);
        }
    }

    private void downloadSurah(int surahPos) {
        String audio_url = "";
        try {
            // The exact status text decides whether the no-internet dialog appears; for any other
            // non-null status a download starts.
            if (NetworkUtils.getConnectionStatus(SurahAudioActivity.this).equals("No internet is available")) {
                showNoInternetDialog();
            } else if (NetworkUtils.getConnectionStatus(SurahAudioActivity.this) != null) {
                // A running download is cancelled first, so only one task ever writes to the
                // shared file field.
                if (downloadTask != null) {
                    cancelDownload();
                }
                downloadTask = new DownloadTask();
                // The host is a setting (system property surah.audio.host); it defaults to the code's host.
                audio_url = System.getProperty("surah.audio.host", "https://cdn.example") + "/Audio/post/audio/" + (surahPos + 1) + "_a.mp3";
                // The URL is built from the 1-based surah number, for example position 35 requests
                // "/Audio/post/audio/36_a.mp3", and the position travels as args[1].
                downloadTask.execute(audio_url, String.valueOf(surahPos));
            } else {
                showNoInternetDialog();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Milliseconds into the current surah, nonzero only while it is paused.
     */
    private int pausedPosition = 0; // Variable to track the paused position

    /**
     * Replaces the adapter on each call with the typed number, or 0, and the images to show. Taps
     * record the row for download resume before calling playAudio, and any exception from playback
     * is printed and swallowed.
     */
    private void setSurahList(int pos, List<Integer> listIndex) {
        adapter = new SurahAudioAdapter(this, pos, listIndex, new SurahAudioAdapter.OnAudioItemClickListener() {
            @Override
            public void onItemClick(SurahAudioAdapter.SurahAudioViewHolder holder, int position) {
                try {
                    selectedPosition = position;
                    selectedHolder = holder;
                    playAudio(holder, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        surahNames.setLayoutManager(new LinearLayoutManager(SurahAudioActivity.this));
        surahNames.setAdapter(adapter);
    }


    /**
     * Null-safe, so it is called freely from search edits, completion, back and destroy; it always
     * zeroes the paused position.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pausedPosition = 0;
    }

    /**
     * Builds a new non-cancelable dialog on each call that closes only through its OK button.
     */
    private void showNoInternetDialog() {
        @SuppressLint("RestrictedApi") final Dialog dialog = new Dialog(this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_internet_dialog);
        TextView okBtn = dialog.findViewById(R.id.okBtn);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Refreshes the seek bar and the time label, e.g. 65,000 ms shows "0:01:05". Once the player
     * is released the NullPointerException is swallowed, and the method still reposts itself every
     * second until onDestroy clears the handler.
     */
    private void updateProgress() {
        try {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            int hours = (mediaPlayer.getCurrentPosition() / (1000 * 60 * 60)) % 24;
            int minutes = (mediaPlayer.getCurrentPosition() / (1000 * 60)) % 60;
            int seconds = (mediaPlayer.getCurrentPosition() / 1000) % 60;
            String timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);
            currentTime.setText(timeString);
        } catch (NullPointerException ignored) {
        }
        handler.postDelayed(this::updateProgress, 1000); // Schedule the next progress update
    }

    /**
     * Stops audio and any download before opening MainActivity in place of this screen.
     */
    @Override
    public void onBackPressed() {
        stopPlayer();
        cancelDownload();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending updateProgress callbacks so they stop touching views and the player after
        // destruction, and releases the player and any download with the screen.
        handler.removeCallbacksAndMessages(null);
        stopPlayer();
        cancelDownload();
    }

    @Override
    public void onClick(View view) {
        // Unlike onBackPressed, the back button only finishes this screen without starting
        // MainActivity.
        if (view == backBtn) {
            stopPlayer();
            cancelDownload();
            finish();
        }
    }
}
