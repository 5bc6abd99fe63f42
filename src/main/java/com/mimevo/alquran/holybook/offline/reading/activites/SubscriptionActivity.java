/*
 * Shows the premium-plan screen. It picks one stored user testimonial and its avatar at random,
 * reads the locally saved subscription flag, and redraws the plan cards each time the screen
 * resumes. Tapping the premium card opens PackageSelectionActivity, and the cancel icon opens the
 * store's subscription page. The back, close and basic buttons and system back all restart
 * MainActivity and finish this activity along with those beneath it. When launched from onboarding
 * with the matching extra, the basic-plan button is shown and the subscribe label changes.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimevo.alquran.holybook.offline.reading.R;

import java.util.Random;

import base.BaseActivity;
import app.core.AppPrefs;

public class SubscriptionActivity extends BaseActivity {
    TextView titleText, statusText, commentText, seePlansText;
    RelativeLayout premiumLayout, basicLayout;
    ImageView closeButton,backButton,userImage, cancelSubscriptionButton, premiumCheck, basicCheck;
    Button subscribeButton, goBasicButton;
    /**
     * userImages and userComments are parallel arrays read with the same index, so the avatar
     * shown always belongs to the comment shown.
     */
    Integer[] userImages = {R.drawable.user_1, R.drawable.user_2, R.drawable.user_3, R.drawable.user_3};
    String[] userComments = {"The Read Quran app was always my favorite but I didn’t even know what I was missing out on until I signed up for a premium account. Love that I can use my favorite color combinations now – makes it feel like MY Quran!", "My attention gets diverted pretty easily so I didn’t like ads messing with my recitation. I now have a premium account which means NO distractions. Love it!", "I often switch between English and Urdu when reading the Quran with translation. But I previously couldn’t do that on the move because of a terrible internet connection. My premium account now lets me do that. Thanks!", "I often switch between English and Urdu when reading the Quran with translation. But I previously couldn’t do that on the move because of a terrible internet connection. My premium account now lets me do that. Thanks!"};
    boolean fromOnBoarding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.applyTheme(this,AppPrefs.getSavedTheme(this));
        setContentView(R.layout.activity_subscription);

        closeButton = findViewById(R.id.closeBtn);
        backButton = findViewById(R.id.backBtn);
        titleText = findViewById(R.id.tvTitle);
        statusText = findViewById(R.id.subscription_status);
        commentText = findViewById(R.id.tvUserComment);
        subscribeButton = findViewById(R.id.subscribe);
        userImage = findViewById(R.id.ivUser);
        cancelSubscriptionButton = findViewById(R.id.cancelSubscriptionBtn);
        premiumLayout = findViewById(R.id.rlPremium);
        premiumCheck = findViewById(R.id.ivPremiumCheck);
        basicLayout = findViewById(R.id.basic);
        basicCheck = findViewById(R.id.ivBasicCheck);
        seePlansText = findViewById(R.id.tvSeePlans);
        goBasicButton = findViewById(R.id.btnGoBasic);
        // Defaults to false when the extra is absent, so a normal launch hides the basic-plan
        // button and keeps the layout's subscribe label.
        fromOnBoarding = getIntent().getBooleanExtra("isOnBoardingToSubscription", false);
        Random rand = new Random();
        // nextInt(3) returns 0, 1 or 2, so only the first three entries of either array are ever
        // chosen; the same index is reused for the avatar below.
        int index = rand.nextInt(3);
        commentText.setText(userComments[index]);

        cancelSubscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubscriptionSettings();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });

        goBasicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });


      // Glide loads the drawable asynchronously, crops it to a circle and ties the request to this
      // activity's lifecycle through with(this).
      Glide.with(this).load(userImages[index]).circleCrop().into(userImage);

        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribe(premiumLayout);
            }
        });

        if (fromOnBoarding) {
            goBasicButton.setVisibility(View.VISIBLE);
            subscribeButton.setText("Continue With Premium");
        } else {
            goBasicButton.setVisibility(View.GONE);
        }

    }


    /**
     * Subscription state lives in the private preference file "mFile", separate from the default
     * preferences other screens use.
     */
    private SharedPreferences getPrefs() {
        return getApplicationContext().getSharedPreferences("mFile", MODE_PRIVATE);
    }

    /**
     * Returns false when the "subscribe" key was never written, so a fresh install is treated as
     * not subscribed.
     */
    private boolean isSubscribed() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("subscribe", false);
    }

    private com.android.billingclient.api.BillingClient billingClient;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client may never have been assigned, so the connection is only ended when one
        // exists.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }



    /**
     * Redraws both cards from the stored flag. When subscribed, premium is marked selected and
     * made unclickable so the package picker cannot be reopened, the cancel icon is shown and
     * subscribe is hidden. Otherwise the basic card is marked and premium becomes clickable again.
     */
    private void updateSubscriptionUi() {
        boolean subscribeStatus = isSubscribed();
        if (subscribeStatus) {
            subscribeButton.setVisibility(View.GONE);
            statusText.setText("Subscription Status : Subscribed");
            cancelSubscriptionButton.setVisibility(View.VISIBLE);
            basicCheck.setVisibility(View.GONE);
            basicLayout.setBackground(getResources().getDrawable(R.drawable.card_view_background_white_un_selected));

            premiumLayout.setClickable(false);
            premiumLayout.setBackground(getResources().getDrawable(R.drawable.card_view_background_in_app_purchases_selected));
            premiumCheck.setVisibility(View.VISIBLE);

            // When no plan name is stored, seePlansText keeps the text it already has.
            if(AppPrefs.getSubscriptionName(this)!=null){
                seePlansText.setText(AppPrefs.getSubscriptionName(this));
            }

        } else {
            subscribeButton.setVisibility(View.VISIBLE);
            cancelSubscriptionButton.setVisibility(View.GONE);
            statusText.setText("Subscription Status : Not Subscribed");
            premiumLayout.setClickable(true);

            basicLayout.setBackground(getResources().getDrawable(R.drawable.card_view_background_in_app_purchases_selected));
            basicCheck.setVisibility(View.VISIBLE);

            premiumLayout.setBackground(getResources().getDrawable(R.drawable.card_view_background_white_un_selected));
            premiumCheck.setVisibility(View.GONE);
        }
    }

    /**
     * The view argument is ignored; every caller opens the package picker the same way.
     */
    public void subscribe(View view) {
        startActivity(new Intent(this, PackageSelectionActivity.class));
    }

    private void openSubscriptionSettings() {
        // ACTION_VIEW with a web URI lets the system choose a handler for the store's subscription
        // management page, where the user cancels.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the cards reflect a purchase made in PackageSelectionActivity
        // as soon as the user comes back.
        updateSubscriptionUi();
        super.onResume();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finishAffinity finishes this activity and those below it with the same affinity, so back
        // in MainActivity does not return here.
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the on-screen back and close buttons instead of just popping
        // this screen.
        goToMain();
    }
}
