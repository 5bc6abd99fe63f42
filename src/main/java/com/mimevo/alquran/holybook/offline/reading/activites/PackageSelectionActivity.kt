/*
 * Shows four subscription plan cards, lets the user pick one and runs the purchase through the
 * Play Billing client. onCreate builds the views, sets up the legal-text links and opens a billing
 * connection; once connected, that connection fills in prices and checks existing subscriptions. A
 * tap on the start text runs purchaseSelectedPlan and then launchPurchaseFlow. Results come back
 * through onPurchasesUpdated to handlePurchases, which verifies each purchase signature,
 * acknowledges it and records a "subscribe" boolean in private preferences. A success dialog then
 * leads to MainActivity. The selectedPlan index and the single billingClient are the state shared
 * between the click handlers and the billing callbacks.
 */
package com.mimevo.alquran.holybook.offline.reading.activites

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.mimevo.alquran.holybook.offline.reading.R
import app.core.AppPrefs
import base.BaseActivity
import common.SignatureVerifier
import java.io.IOException
import java.util.Objects

/**
 * Registers itself as the PurchasesUpdatedListener on every client it builds, so each purchase
 * result started by launchBillingFlow comes back to onPurchasesUpdated here.
 */
class PackageSelectionActivity : BaseActivity(), PurchasesUpdatedListener {

    private lateinit var monthText: TextView
    private lateinit var sixMonth: TextView
    private lateinit var twelveMonthText: TextView
    private lateinit var sixMonthText: TextView
    /**
     * oneYearPackage, sixMonthPackage and monthlyPackage are the only labels the billing code
     * writes to. They receive the price strings of list entries 2, 1 and 0 from the subscription
     * details query.
     */
    lateinit var oneYearPackage: TextView
    lateinit var sixMonthPackage: TextView
    lateinit var monthlyPackage: TextView
    private lateinit var oneYearText: TextView
    private lateinit var month: TextView

    /**
     * Null until startBillingConnection runs in onCreate. purchaseSelectedPlan may replace it, and
     * onDestroy ends whichever client it holds at that time.
     */
    private var billingClient: BillingClient? = null

    /**
     * Index of the chosen card: 0 basic, 1 test1, 2 test2, 3 test3. It starts at 0 to match the
     * card that onCreate highlights by default, and it is passed to launchPurchaseFlow as an index
     * into the returned details list.
     */
    var selectedPlan = 0

    /**
     * The four tappable plan cards. highlightPlanCard compares against them by reference to decide
     * which one gets the selected background.
     */
    private lateinit var basicCard: RelativeLayout
    private lateinit var test1Card: RelativeLayout
    private lateinit var test2Card: RelativeLayout
    private lateinit var test3Card: RelativeLayout

    private lateinit var startWithText: TextView
    private lateinit var backButton: ImageView
    private lateinit var privacyPolicyText: TextView

    /**
     * The order of steps matters here: the theme is applied before the layout is inflated, views
     * are looked up before listeners use them, and the billing client is created before any tap
     * can reach purchaseSelectedPlan, which dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply persisted theme before inflating views
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this))
        // Must come before initViews, because every findViewById there reads from this layout.
        setContentView(R.layout.subscription_sku_layouts)

        initViews()
        setupPrivacyPolicyLinks()
        // Starts an asynchronous connection, so the price labels may still show their layout text
        // when the screen first appears.
        startBillingConnection()
        
        // Auto-select Monthly and show highlight
        highlightPlanCard(basicCard)

        // Initial label matching the default selection of basicCard and selectedPlan 0.
        startWithText.text = getString(R.string.start_1_month_plan)

        // Each card handler does the same three things in step: it sets the call-to-action text,
        // moves the highlight and sets selectedPlan, so the label shown always names the index
        // that will be bought.
        basicCard.setOnClickListener {
            startWithText.text = getString(R.string.start_1_month_plan)
            highlightPlanCard(basicCard)
            selectedPlan = 0
        }
        test1Card.setOnClickListener {
            startWithText.text = getString(R.string.start_6_month_plan)
            highlightPlanCard(test1Card)
            selectedPlan = 1

        }
        test2Card.setOnClickListener {
            startWithText.text = getString(R.string.start_one_year_plan)
            highlightPlanCard(test2Card)
            selectedPlan = 2

        }
        // Sets index 3, which launchPurchaseFlow uses as a position in the list returned for the
        // three product ids.
        test3Card.setOnClickListener {
            startWithText.text = getString(R.string.start_life_time_plan)
            highlightPlanCard(test3Card)
            selectedPlan = 3

        }

        backButton.setOnClickListener { onBackPressed() }
        // Reads selectedPlan at tap time, not when the listener is set, so the latest card choice
        // is the one purchased.
        startWithText.setOnClickListener { purchaseSelectedPlan(selectedPlan) }

        // In right-to-left layouts the back arrow image is mirrored on its vertical axis so that
        // it points toward the start edge.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            backButton.rotationY = 180f
        }
    }

    /**
     * Binds every view field from the inflated layout. Any field used before this runs would
     * throw, because they are lateinit.
     */
    private fun initViews() {
        basicCard = findViewById(R.id.basic)
        test1Card = findViewById(R.id.test1)
        test2Card = findViewById(R.id.test2)
        test3Card = findViewById(R.id.test3)
        startWithText = findViewById(R.id.tvStartWith)
        backButton = findViewById(R.id.backBtn)
        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy)
        month = findViewById(R.id.tvMonth)
        monthlyPackage = findViewById(R.id.tvMonthlyPackage)
        oneYearText = findViewById(R.id.tv_one_year)
        oneYearPackage = findViewById(R.id.tv_one_year_Package)
        sixMonthPackage = findViewById(R.id.tv_six_month_Package)
        sixMonth = findViewById(R.id.tv_six_month)
        sixMonthText = findViewById(R.id.tv_txt_sixMonth)
        monthText = findViewById(R.id.textMonth)
        twelveMonthText = findViewById(R.id.tv_txt_twelveMonth)
    }

    /**
     * Turns two fixed character ranges of the localized consent sentence into clickable links.
     */
    fun setupPrivacyPolicyLinks() {
        val privacyPolicyTermsOfServices = getString(R.string.by_joining_you_agree_to_our_privacy_policy_terms_of_services)
        val spannableHyperLink = SpannableString(privacyPolicyTermsOfServices)
        // The offsets are fixed character positions, end exclusive: 28 to 42 covers 14 characters
        // and 45 to 62 covers 17. Every translation of the string resource must therefore have its
        // link words at those same positions, and must be at least 62 characters long, or setSpan
        // will throw.
        spannableHyperLink.setSpan(
            URLSpan("https://payments.google.com/payments/apis-secure/get_legal_document?ldo=0&ldt=privacynotice&ldl=en"),
            28,
            42,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableHyperLink.setSpan(
            URLSpan("https://payments.google.com/payments/apis-secure/get_legal_document?ldl=en&ldo=0&ldt=buyertos"),
            45,
            62,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        privacyPolicyText.text = spannableHyperLink
        // Without LinkMovementMethod the URLSpans would be drawn but taps on them would not open
        // anything.
        privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Gives the passed card the selected background and the other three the unselected one.
     * Exactly one of the four looks selected after any call with a known card.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun highlightPlanCard(view: View) {
        // Mark the given card as selected and the other cards as unselected
        if (basicCard == view) {
            basicCard.background = resources.getDrawable(R.drawable.card_view_background_in_app_purchases_selected)
            // basicCard highlighted
            test1Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            test2Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            test3Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
        } else if (test1Card == view) {
            test1Card.background = resources.getDrawable(R.drawable.card_view_background_in_app_purchases_selected)
            basicCard.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            test2Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            test3Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            // test1 highlighted
        } else if (test2Card == view) {
            test2Card.background = resources.getDrawable(R.drawable.card_view_background_in_app_purchases_selected)
            test1Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            test3Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            basicCard.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            // test2 highlighted
        } else if (test3Card == view) {
            test3Card.background = resources.getDrawable(R.drawable.card_view_background_in_app_purchases_selected)
            test2Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            test1Card.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            basicCard.background = resources.getDrawable(R.drawable.card_view_background_inapp_purchases_un_selected)
            // test3 highlighted
        } else {
            // A view that is none of the four cards leaves every background as it was.
            return
        }

    }

    /**
     * Builds the client with pending purchases enabled and this activity as listener, then on a
     * successful setup runs two independent async queries. One query fetches prices for the three
     * subscription ids. The other lists the subscriptions already owned, so that a returning
     * subscriber is processed without tapping anything.
     */
    fun startBillingConnection() {
        // Startup connection for prices and getting old purchases
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // A failed setup (non-OK code) does nothing further here. A later tap goes through
        // purchaseSelectedPlan, which builds a new client if this one is not ready.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // prices
                    val skuList = listOf(
                        "hd.quran.offline",
                        "hd.quran.offline.sixmonths",
                        "hd.quran.offline.yearly"
                    )
                    // SUBS type means only subscription products among these ids are returned.
                    val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build()
                    billingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetailslist ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailslist != null && skuDetailslist.isNotEmpty()) {
                                // Label updates are posted to the UI thread, because views may
                                // only be changed there whatever thread runs the callback.
                                runOnUiThread {
                                    runOnUiThread {
                                        Log.d("subs_price",skuDetailslist[0].price)
                                        Log.d("subs_price",skuDetailslist[1].price)
                                        Log.d("subs_price",skuDetailslist[2].price)
                                        monthlyPackage.text=skuDetailslist[0].price
                                        sixMonthPackage.text=skuDetailslist[1].price
                                        oneYearPackage.text=skuDetailslist[2].price
                                    }

                                }
                            } else {
                                Toast.makeText(applicationContext, "Item not Found", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(applicationContext, " Error ${billingResult.debugMessage}", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Asks the client for subscriptions the account already holds. It runs
                    // alongside the price query, with no ordering between their callbacks.
                    val queryPurchase = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
                    billingClient!!.queryPurchasesAsync(queryPurchase) { billingResult, list ->
                        if (list.isNotEmpty()) {
                            handlePurchases(list)
                        } else {
                            // No owned subscription: the stored flag is cleared with a synchronous
                            // commit. That way isSubscribed reads false for the rest of this
                            // session until a purchase sets it again.
                            saveSubscribedFlag(false)
                            if (billingClient!!.isReady)
                                // With setPrice true this only queries the details again and
                                // refreshes the price labels; it never opens the purchase screen.
                                launchPurchaseFlow(selectedPlan, true)
                        }
                    }
                }
            }

            // A disconnect is ignored. Recovery relies on purchaseSelectedPlan checking isReady
            // and reconnecting.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Buys at once when the current client is ready. Otherwise it builds a fresh client, assigns
     * it to billingClient and launches the flow only after that client reports an OK setup. A
     * failed setup just shows the debug message.
     */
    fun purchaseSelectedPlan(plan: Int) {
        if (billingClient!!.isReady) {
            launchPurchaseFlow(plan, false)
        } else {
            // The new client replaces the field, so later callbacks and onDestroy work with this
            // instance.
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        launchPurchaseFlow(plan, false)
                    } else {
                        Toast.makeText(applicationContext, "Error " + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * Used in two modes. With setPrice true it only writes the three price labels. With setPrice
     * false it opens the purchase screen for skuDetailslist[plan], using the card index directly
     * as a list position (0 to 3).
     */
    private fun launchPurchaseFlow(plan: Int, setPrice: Boolean) {
        val skuList = listOf(
            "hd.quran.offline",
            "hd.quran.offline.sixmonths",
            "hd.quran.offline.yearly"
        )
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build()
        // Checked synchronously before querying. A non-OK answer means the device's store app
        // cannot handle subscriptions, and the user is told to update it.
        val responseCode = billingClient!!.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
            // Prices and product details are fetched again on every call, so each purchase uses
            // current details, not a cached copy.
            billingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetailslist ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    if (skuDetailslist != null && skuDetailslist.isNotEmpty()) {
                        if (setPrice) {
                            runOnUiThread {
                                Log.d("subs_price",skuDetailslist[0].price)
                                Log.d("subs_price",skuDetailslist[1].price)
                                Log.d("subs_price",skuDetailslist[2].price)
                                monthlyPackage.text=skuDetailslist[0].price
                                sixMonthPackage.text=skuDetailslist[1].price
                                oneYearPackage.text=skuDetailslist[2].price
                            }

                        } else {
                            // Example: selectedPlan 1 builds the flow from the second entry
                            // returned by the query. The outcome is delivered to
                            // onPurchasesUpdated, not returned here.
                            val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailslist[plan]).build()
                            billingClient!!.launchBillingFlow(this, billingFlowParams)
                        }
                    } else {
                        Toast.makeText(applicationContext, "Item not Found", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(applicationContext, " Error ${billingResult.debugMessage}", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(applicationContext, "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Routes the four result kinds: successful purchases go to handlePurchases; an already-owned
     * item triggers a fresh query of owned subscriptions, which also goes to handlePurchases; a
     * cancel is silent; any other code shows its debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Handle an error caused by a user trying to subscribe to a product
            // they already have. You can query for details of a user's current
            // subscription with queryPurchases.
            val response = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS).build()
            // The list is handled without checking the callback's result code, so an empty list
            // just makes handlePurchases loop zero times.
            billingClient!!.queryPurchasesAsync(response) { responseCode, list -> handlePurchases(list) }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels
        } else {
            //Other development Error
            Toast.makeText(applicationContext, "Error ${billingResult.debugMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Looks only at the first product id of each purchase. An id other than the three known ones
     * is skipped by the when. PURCHASED entries are verified and then either acknowledged or, if
     * already acknowledged, granted once. PENDING shows a notice, and UNSPECIFIED_STATE clears the
     * stored flag.
     */
    fun handlePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            // The three branches differ only in product id, stored plan name and dialog message. A
            // change to one branch usually has to be made in all three.
            when (purchase.skus[0]) {
                "hd.quran.offline" -> {
                    // The product id test repeats the when branch, so only purchaseState decides
                    // which inner block runs.
                    if (purchase.skus[0] == "hd.quran.offline" && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val base64EncodedPublicKey =
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnC204q+YenhshSymQcrLYKCmKltE3AjBGmy8ijfQqdjKP21SJMtHT0madb88N9VMJTtlk54HWnldajiNeT1UAj0/35RvjroMUv5GcylENbkoB6Ry/TFMVGEl4MRbh7IPsnmPs04RGEUWGHyxhO6O11j/RckOXAWeej+EOZ0PGDMYVsgmoIlnGZ8K4q5LVPugUKKFqxbnRjojKuN0TMhIUlzqoeEe5ok3s7/QVawOFv5FW+Q4oiefiESW/5Az1swYJ6l0eSO0lWG2BEzmlZ3AkltgtQq7X5Qr1O9hPLfxWJ4CHvk4nneVHj+dRDaywy69PFPZ1CG3NU6XN2xTfWGWwwIDAQAB"
                        val purchaseData = purchase.originalJson
                        val dataSignature = purchase.signature
                        // Checks the purchase JSON against its signature with the embedded public
                        // key. verifySignature turns an IOException into false.
                        val AppinventoryVerified = verifySignature(base64EncodedPublicKey, purchaseData, dataSignature)
                        if (!AppinventoryVerified) {
                            Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT).show()
                            // This returns from handlePurchases itself, so purchases later in the
                            // same list are not processed after one fails verification.
                            return
                        }
                        // A first-time purchase is acknowledged here. The subscribed flag is set
                        // later, and only if acknowledgeListener receives OK, while the plan name
                        // and dialog are applied at once.
                        if (!purchase.isAcknowledged) {
                            // Grant entitlement to the user.
                            // Acknowledge the purchase if it hasn't already been acknowledged.
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            // The call is asynchronous; the success dialog below may appear before
                            // the acknowledgement result arrives.
                            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
                            // Stores the plan name used elsewhere through AppPrefs. The yearly and
                            // six-month branches store "Yearly" and "6-Month" instead.
                            AppPrefs.setSubscriptionName(this, "Monthly")

                            showSuccessDialog("You have successfully purchased monthly premium plan")
                        } else {
                            // Grant entitlement to the user on each startup if required
                            if ( !isSubscribed) {
                                // An already acknowledged purchase grants the flag only while
                                // isSubscribed is false. Because of that, a restart after the flag
                                // was committed does not show the dialog again.
                                saveSubscribedFlag(true)
                                Toast.makeText(applicationContext, "Item Purchased", Toast.LENGTH_SHORT).show()
                                showSuccessDialog("You have successfully purchased monthly premium plan")
                                AppPrefs.setSubscriptionName(this, "Monthly")

                            }
                        }
                    } else if (purchase.skus[0] == "hd.quran.offline" && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        // Do updated UI for pending Purchases
                        Toast.makeText(applicationContext, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT)
                            .show()
                    } else if (purchase.skus[0] == "hd.quran.offline" && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        // An unspecified state writes false, even when another purchase earlier in
                        // the same list set it to true.
                        saveSubscribedFlag(false)
                    }
                }
                "hd.quran.offline.sixmonths" -> {
                    // Same steps as the monthly branch, storing "6-Month".
                    if (purchase.skus[0] == "hd.quran.offline.sixmonths" && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val base64EncodedPublicKey =
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnC204q+YenhshSymQcrLYKCmKltE3AjBGmy8ijfQqdjKP21SJMtHT0madb88N9VMJTtlk54HWnldajiNeT1UAj0/35RvjroMUv5GcylENbkoB6Ry/TFMVGEl4MRbh7IPsnmPs04RGEUWGHyxhO6O11j/RckOXAWeej+EOZ0PGDMYVsgmoIlnGZ8K4q5LVPugUKKFqxbnRjojKuN0TMhIUlzqoeEe5ok3s7/QVawOFv5FW+Q4oiefiESW/5Az1swYJ6l0eSO0lWG2BEzmlZ3AkltgtQq7X5Qr1O9hPLfxWJ4CHvk4nneVHj+dRDaywy69PFPZ1CG3NU6XN2xTfWGWwwIDAQAB"
                        val purchaseData = purchase.originalJson
                        val dataSignature = purchase.signature
                        val AppinventoryVerified = verifySignature(base64EncodedPublicKey, purchaseData, dataSignature)
                        if (!AppinventoryVerified) {
                            Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT).show()
                            return
                        }

                        if ((!purchase.isAcknowledged)) {
                            // Grant entitlement to the user.
                            // Acknowledge the purchase if it hasn't already been acknowledged.
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
                            AppPrefs.setSubscriptionName(this, "6-Month")
                            showSuccessDialog("You have successfully purchased 6-month premium plan")
                        } else {
                            // Grant entitlement to the user on each startup if required
                            if ( !isSubscribed) {
                                saveSubscribedFlag(true)
                                Toast.makeText(applicationContext, "Item Purchased", Toast.LENGTH_SHORT).show()
                                AppPrefs.setSubscriptionName(this, "6-Month")
                                showSuccessDialog("You have successfully purchased 6-month premium plan")
                            }
                        }
                    } else if (purchase.skus[0] == "hd.quran.offline.sixmonths" && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        // Do updated UI for pending Purchases
                        Toast.makeText(applicationContext, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT)
                            .show()
                    } else if (purchase.skus[0] == "hd.quran.offline.sixmonths" && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        saveSubscribedFlag(false)
                    }
                }
                "hd.quran.offline.yearly" -> {
                    // Same steps as the monthly branch, storing "Yearly".
                    if (purchase.skus[0] == "hd.quran.offline.yearly" && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val base64EncodedPublicKey =
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnC204q+YenhshSymQcrLYKCmKltE3AjBGmy8ijfQqdjKP21SJMtHT0madb88N9VMJTtlk54HWnldajiNeT1UAj0/35RvjroMUv5GcylENbkoB6Ry/TFMVGEl4MRbh7IPsnmPs04RGEUWGHyxhO6O11j/RckOXAWeej+EOZ0PGDMYVsgmoIlnGZ8K4q5LVPugUKKFqxbnRjojKuN0TMhIUlzqoeEe5ok3s7/QVawOFv5FW+Q4oiefiESW/5Az1swYJ6l0eSO0lWG2BEzmlZ3AkltgtQq7X5Qr1O9hPLfxWJ4CHvk4nneVHj+dRDaywy69PFPZ1CG3NU6XN2xTfWGWwwIDAQAB"
                        val purchaseData = purchase.originalJson
                        val dataSignature = purchase.signature
                        val AppinventoryVerified = verifySignature(base64EncodedPublicKey, purchaseData, dataSignature)
                        if (!AppinventoryVerified) {
                            Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT).show()
                            return
                        }

                        if ((!purchase.isAcknowledged)) {
                            // Grant entitlement to the user.
                            // Acknowledge the purchase if it hasn't already been acknowledged.
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
                            AppPrefs.setSubscriptionName(this, "Yearly")

                            showSuccessDialog("You have successfully purchased yearly premium plan")
                        } else {
                            if ( !isSubscribed) {
                                saveSubscribedFlag(true)
                                Toast.makeText(applicationContext, "Item Purchased", Toast.LENGTH_SHORT).show()
                                AppPrefs.setSubscriptionName(this, "Yearly")

                                showSuccessDialog("You have successfully purchased yearly premium plan")
                            }
                        }
                    } else if (purchase.skus[0] == "hd.quran.offline.yearly" && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        Toast.makeText(applicationContext, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT)
                            .show()
                    } else if (purchase.skus[0] == "hd.quran.offline.yearly" && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        saveSubscribedFlag(false)
                    }
                }
            }
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog from the shared subscription layout. It shows
     * the given message and the premium plan texts and hides the cancel button, so Continue is the
     * only way out, and that leads to MainActivity.
     */
    fun showSuccessDialog(msg: String) {
        val dialog = Dialog(this, android.R.style.ThemeOverlay_Material_Dialog_Alert)
        dialog.setContentView(R.layout.subscription_pre_dialog)
        // With cancel disabled, back presses and outside taps do not close the dialog.
        dialog.setCancelable(false)
        val window = dialog.window
        Objects.requireNonNull(window)
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val icon = dialog.findViewById<ImageView>(R.id.iconDialog)
        icon.setImageResource(R.drawable.ic_tick_yellow)
        icon.background = resources.getDrawable(R.drawable.yellow_tick_background)
        val title = dialog.findViewById<TextView>(R.id.title)
        title.text = getString(R.string.congratulations)
        val description = dialog.findViewById<TextView>(R.id.description)
        description.text = msg
        val titlePremiumPlan = dialog.findViewById<TextView>(R.id.titlePremiumPlan)
        val detailsPremiumPlan = dialog.findViewById<TextView>(R.id.detailsPremiumPlan)
        titlePremiumPlan.visibility = View.VISIBLE
        detailsPremiumPlan.visibility = View.VISIBLE
        val btnOk = dialog.findViewById<TextView>(R.id.btnOk)
        val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
        btnOk.text = getString(R.string.continue2)
        // The cancel button stays wired below but is hidden, so the user cannot reach its listener
        // while it is GONE.
        btnCancel.visibility = View.GONE
        // Resources.getFont only exists from API 26, so older devices keep the layout's default
        // typefaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val boldFont = resources.getFont(R.font.notosans_bold)
            btnOk.typeface = boldFont
            btnCancel.typeface = boldFont
            description.typeface = resources.getFont(R.font.notosans_regular)
        }
        // MainActivity is opened before the dialog is closed. finishAffinity inside
        // openMainActivity also closes this activity.
        btnOk.setOnClickListener {
            openMainActivity()
            dialog.cancel()
        }
        btnCancel.setOnClickListener { dialog.cancel() }
        dialog.show()
    }

    /**
     * Starts MainActivity and then finishes this activity together with the activities below it in
     * the task that share its affinity. Back from MainActivity therefore does not return to the
     * plan screen.
     */
    private fun openMainActivity() {
        val intent = Intent(this@PackageSelectionActivity, MainActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Ends the connection of whichever client is current. The ?. covers the case where onCreate
     * never created one.
     */
    override fun onDestroy() {
        billingClient?.endConnection()
        super.onDestroy()
    }

    /**
     * The stored subscribed flag becomes true only when an acknowledgement succeeds. A failed
     * acknowledgement leaves the flag unchanged, with no message.
     */
    private var acknowledgeListener = AcknowledgePurchaseResponseListener { billingResult ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            saveSubscribedFlag(true)
        }
    }

    /**
     * commit writes synchronously, so a read through isSubscribed right afterwards sees the new
     * value.
     */
    private fun saveSubscribedFlag(state: Boolean) {
        val editor = prefsEditor
        editor.putBoolean("subscribe", state).commit()
    }

    /**
     * Reads the same "subscribe" key that saveSubscribedFlag writes. It is false when the key has
     * never been written.
     */
    private val isSubscribed: Boolean
        get() {
            val prefs = prefs
            return prefs.getBoolean("subscribe", false)
        }

    /**
     * A fresh lookup on every access. It uses the application context and the same file name as
     * prefsEditor, so reads and writes share one preferences file.
     */
    private val prefs: SharedPreferences
        get() {
            return applicationContext.getSharedPreferences(PREF_FILE, MODE_PRIVATE)
        }

    private val prefsEditor: SharedPreferences.Editor
        get() {
            return applicationContext.getSharedPreferences(PREF_FILE, MODE_PRIVATE).edit()
        }

    /**
     * Closes only this screen. Unlike the dialog's Continue button, it does not open MainActivity.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Returns the verifier's answer. An IOException thrown by the verifier counts as an invalid
     * signature instead of propagating.
     */
    private fun verifySignature(base64PublicKey: String, signedData: String, signature: String): Boolean {
        return try {
            SignatureVerifier.verify(base64PublicKey, signedData, signature)
        } catch (e: IOException) {
            false
        }
    }

    companion object {
        /**
         * Name of the private preferences file that holds the "subscribe" flag.
         */
        private const val PREF_FILE = "mFile"
    }
}
