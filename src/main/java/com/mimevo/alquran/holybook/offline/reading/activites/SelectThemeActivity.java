/*
 * Lets the user pick a colour theme from a grid of cards, marks the saved theme with a tick and
 * stores a new choice through AppPrefs. Each card maps to a theme number in onClick, and showTick
 * must use the same numbers to find the matching tick; -1 stands for the default card. The default
 * and grey themes can be chosen by anyone, the others only when AppPrefs reports a subscription.
 * After a save the activity restarts itself with no animation, so onCreate applies the new theme
 * and ticks it.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.mimevo.alquran.holybook.offline.reading.R;

import base.BaseActivity;
import app.core.AppPrefs;

public class SelectThemeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One tick per card. onCreate always hides the grey tick, hides the paid ticks only for
     * subscribers, and then showTick reveals the saved theme's tick.
     */
    ImageView greenTick, greyTick, darkBlueTick, pinkTick, lightGreenTick, lightBlueTick,
            redTick, fullBlueTick, yellowTick, backButton, defaultTick;
    CardView greenCard, greyDarkCard, darkBlueCard, lightPinkCard, lightGreenCard, lightBlueCard,
            redCard, blueCard, yellowCard, defaultCard;

    /**
     * Opens MainActivity and uses finishAffinity to close this activity and those below it in the
     * task with the same affinity, so back from the main screen does not return here.
     */
    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    private void showTick(int theme) {
        ImageView tick;
        // Theme numbers 0 to 8 each pick a coloured tick. Every other value, including -1 for the
        // default, falls to the default tick. For example, a saved 5 makes the light-blue tick
        // visible.
        switch (theme) {
            case 0:
                greenTick.setVisibility(View.VISIBLE);
                tick = greenTick;
                break;
            case 1:
                greyTick.setVisibility(View.VISIBLE);
                tick = greyTick;
                break;
            case 2:
                darkBlueTick.setVisibility(View.VISIBLE);
                tick = darkBlueTick;
                break;
            case 3:
                pinkTick.setVisibility(View.VISIBLE);
                tick = pinkTick;
                break;
            case 4:
                lightGreenTick.setVisibility(View.VISIBLE);
                tick = lightGreenTick;
                break;
            case 5:
                lightBlueTick.setVisibility(View.VISIBLE);
                tick = lightBlueTick;
                break;
            case 6:
                redTick.setVisibility(View.VISIBLE);
                tick = redTick;
                break;
            case 7:
                fullBlueTick.setVisibility(View.VISIBLE);
                tick = fullBlueTick;
                break;
            case 8:
                yellowTick.setVisibility(View.VISIBLE);
                tick = yellowTick;
                break;
            default:
                defaultTick.setVisibility(View.VISIBLE);
                tick = defaultTick;
        }
        // The image is replaced as well as made visible, so whatever the tick showed before
        // becomes the selected mark.
        tick.setImageResource(R.drawable.ic_selected_tick);
    }

    private void applyTheme(int theme) {
        // The default (-1) and grey (1) themes are always available
        switch (theme) {
            case -1:
            case 1:
                // Save first, then finish and relaunch this same intent. Both transitions are
                // zeroed so the swap is not animated, and the new onCreate reads the saved theme.
                AppPrefs.setSavedTheme(this, theme);
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                return;
        }
        // Any other theme is saved only with a subscription. Without one the tap does nothing and
        // the current tick stays; for example, tapping the red card (6) leaves the saved theme
        // unchanged.
        if (AppPrefs.isSubscribed(this)) {
            AppPrefs.setSavedTheme(this, theme);
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key also leaves through MainActivity instead of returning to the
        // previous screen.
        returnToMain();
    }

    @Override
    public void onClick(final View v) {
        // The tapped view is matched by identity against the fields set in onCreate. The numbers
        // here must stay in step with the cases in showTick.
        int theme;
        if (v == greenCard) theme = 0;
        else if (v == greyDarkCard) theme = 1;
        else if (v == darkBlueCard) theme = 2;
        else if (v == lightPinkCard) theme = 3;
        else if (v == lightGreenCard) theme = 4;
        else if (v == lightBlueCard) theme = 5;
        else if (v == redCard) theme = 6;
        else if (v == blueCard) theme = 7;
        else if (v == yellowCard) theme = 8;
        else if (v == backButton) {
            // The header arrow leaves without saving anything.
            returnToMain();
            return;
        } else if (v == defaultCard) theme = -1;
        else return;
        // Unlisted views return before this call, so applyTheme only ever receives -1 to 8.
        applyTheme(theme);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved theme is applied before setContentView, so the layout is inflated under it.
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));
        setContentView(R.layout.activity_select_theme);

        backButton = findViewById(R.id.backBtn);
        greenTick = findViewById(R.id.ivGreenSelection);
        greyTick = findViewById(R.id.ivGreySelection);
        darkBlueTick = findViewById(R.id.ivBlue_darkSelection);
        pinkTick = findViewById(R.id.ivPinkSelection);
        lightGreenTick = findViewById(R.id.iv_lightGreenSelection);
        lightBlueTick = findViewById(R.id.iv_light_blueSelection);
        redTick = findViewById(R.id.ivRedSelection);
        fullBlueTick = findViewById(R.id.ivBlue_color_full_Selection);
        yellowTick = findViewById(R.id.ivYellowSelection);
        defaultTick = findViewById(R.id.ivDefaultSelection);

        greenCard = findViewById(R.id.cvGreen);
        greyDarkCard = findViewById(R.id.cvGreyDark);
        darkBlueCard = findViewById(R.id.cvDarkBlue);
        lightPinkCard = findViewById(R.id.cvLightPink);
        lightGreenCard = findViewById(R.id.cvLightGreen);
        lightBlueCard = findViewById(R.id.cvLightBlue);
        redCard = findViewById(R.id.cvRed);
        blueCard = findViewById(R.id.cvBlue);
        yellowCard = findViewById(R.id.cvYellow);
        defaultCard = findViewById(R.id.cvDefault);

        greyDarkCard.setOnClickListener(this);
        backButton.setOnClickListener(this);
        defaultCard.setOnClickListener(this);
        // The grey tick is hidden for every user, while the other coloured ticks are hidden below
        // only for subscribers.
        greyTick.setVisibility(View.GONE);


        lightPinkCard.setOnClickListener(this);
        lightGreenCard.setOnClickListener(this);
        lightBlueCard.setOnClickListener(this);
        redCard.setOnClickListener(this);
        blueCard.setOnClickListener(this);
        greenCard.setOnClickListener(this);
        yellowCard.setOnClickListener(this);
        darkBlueCard.setOnClickListener(this);

        // For subscribers every paid tick starts hidden, so only the saved theme's tick shows
        // after showTick. The default tick is left as the layout sets it.
        if (AppPrefs.isSubscribed(this)) {
            greenTick.setVisibility(View.GONE);
            darkBlueTick.setVisibility(View.GONE);
            pinkTick.setVisibility(View.GONE);
            lightGreenTick.setVisibility(View.GONE);
            lightBlueTick.setVisibility(View.GONE);
            redTick.setVisibility(View.GONE);
            fullBlueTick.setVisibility(View.GONE);
            yellowTick.setVisibility(View.GONE);
        }

        // This runs last, after the hiding above, so the saved theme's tick is not hidden again.
        showTick(AppPrefs.getSavedTheme(this));

    }

}
