/*
 * Lists surah rows, each with an icon, a two-digit number and a bookmark checkbox, and opens
 * QaedaFragmentActivity1 when a row is tapped. When startSurah is between 1 and 114, every row
 * shows that surah's number and uses its table value; otherwise the row position decides both. A
 * bookmark tap puts a value from surahOffsets into selectedSurah and updates the in-memory
 * bookmarkedSurahs list at once. It then writes the state through BookmarkDao on a new thread, and
 * unchecking asks for confirmation in a dialog first. Row taps are counted in default preferences;
 * on even counts, users who aren't subscribed get an interstitial loaded, a 3.5 second progress
 * dialog, and the ad before the surah opens.
 */
package app.adapters

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.dao.BookmarkDao
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mimevo.alquran.holybook.offline.reading.R
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabase
import app.core.AppPrefs

/**
 * bookmarkedSurahs holds the table values whose checkboxes show as checked. It may be null, which
 * counts as empty, and saveBookmarkAsync replaces it on each change.
 */
class SurahAdapter2(

    private val activity: Activity,
    val context: Context,
    private val startSurah: Int,
    private val data: List<Int>,
    private var bookmarkedSurahs: List<Int>?
) :
    RecyclerView.Adapter<SurahAdapter2.SurahViewHolder>() {
    private val inflater: LayoutInflater
    private var database: AppDatabase? = null
    private var bookmarkDao: BookmarkDao? = null
    private val defaultPrefs: SharedPreferences
    private var prefs: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    /**
     * Holds the count read in the latest onClick, before the stored count is raised.
     */
    var clickCount = 0

    /**
     * Set on each row tap before the open-or-ad decision, so a delayed openSurahActivity still
     * knows which row was tapped; a later tap on another row replaces it.
     */
    var lastPosition: Int = 0
    /**
     * Table value saveBookmarkAsync writes, set on each bookmark tap.
     */
    private var selectedSurah = 0

    /**
     * Filled by the load callback and cleared when the ad shows or fails to show, so each
     * interstitial is shown at most once.
     */
    private var interstitialAd: InterstitialAd? = null


    init {
        this.inflater = LayoutInflater.from(context)
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        AppPrefs.isSubscribed(context)
    }

    companion object {
        val offsets: IntArray
            get() = surahOffsets

        // Bookmark value of each surah, indexed by surah number minus one
        private val surahOffsets = intArrayOf(
            603, 602, 554, 527, 498, 476, 453, 427, 417, 396, 383, 369, 355, 349,
            342, 337, 322, 311, 299, 292, 282, 272, 262, 254, 245, 237, 227,
            219, 208, 200, 193, 189, 186, 176, 170, 164, 158, 151, 146,
            137, 127, 121, 115, 108, 105, 102, 97, 93, 89, 86, 84, 81,
            78, 76, 73, 70, 67, 62, 59, 55, 53, 51, 50, 48, 46, 44, 42,
            40, 38, 36, 34, 32, 30, 29, 27, 26, 24, 22, 21, 19, 18, 17,
            17, 15, 14, 13, 13, 12, 11, 10, 9, 9, 8, 8, 7, 7, 6, 6, 5, 5,
            4, 4, 3, 3, 3, 2, 2, 2, 1, 1, 1, 0, 0, 0, 0
        )
    }

    inner class SurahViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val number: TextView
        val icon: ImageView
        private val arrow: ImageView
        val bookmark: CheckBox

        init {
            number = itemView.findViewById(R.id.tvNumber)
            icon = itemView.findViewById(R.id.icon)
            arrow = itemView.findViewById(R.id.imageView10)
            bookmark = itemView.findViewById(R.id.bookMark)
            itemView.setOnClickListener(this)

            if (context.getResources()
                    .getConfiguration().layoutDirection == View.LAYOUT_DIRECTION_RTL
            ) {
                // Mirrors the arrow for right-to-left layouts so it points in the reading
                // direction.
                arrow.rotationY = 180f
            }
            bookmark.setOnClickListener{
                onBookmarkClicked(itemView)
            }

        }


        /**
         * Chooses the table value before looking at the checkbox. By this time the click has
         * already flipped the box, so isChecked is the new state: checked writes 1, and unchecked
         * opens the confirm dialog.
         */
        private fun onBookmarkClicked(view: View?) {
            try {
                 selectedSurah = if(startSurah>0 && startSurah<115){
                     offsets.get(startSurah-1)
                 } else{
                     offsets.get(bindingAdapterPosition)
                 }

                if (bookmark.isChecked) {
                    Toast.makeText(
                        context,
                        "This surah is bookmarked successfully.",
                        Toast.LENGTH_SHORT
                    ).show()
                    saveBookmarkAsync(1)

                } else {
                    showRemoveBookmarkDialog(0, bookmark)
                }
            } catch (e: IllegalArgumentException) {

            }

        }


        /**
         * The counter starts at 1 when nothing is stored. The first tap reads 1 (odd), opens
         * directly and stores 2; the second reads 2 (even) and takes the ad path. Taps after that
         * alternate the same way.
         */
        override fun onClick(view: View) {
            try {
                clickCount = defaultPrefs.getInt("SURAH_CLICKS", 1)
                editor = defaultPrefs.edit()
                editor!!.putInt("SURAH_CLICKS", clickCount + 1)
                editor!!.apply()

                val isEven = clickCount % 2 == 0


                lastPosition = bindingAdapterPosition
                if (isEven) {
                    showAdOrOpenSurah()
                } else {
                    openSurahActivity()
                }
            } catch (e: IllegalArgumentException) {

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurahViewHolder {
        val view = inflater.inflate(R.layout.surah_list_row, parent, false)
        return SurahViewHolder(view)
    }

    override fun onBindViewHolder(holder: SurahViewHolder, position: Int) {
        val resId = data[position]
        // The same startSurah range check appears in onBookmarkClicked and openSurahActivity; all
        // three must agree on which surah a row stands for.
        if (startSurah > 0 && startSurah < 115) {
            AppPrefs.setTwoDigitText(startSurah, holder.number)
        } else {
            AppPrefs.setTwoDigitText(position + 1, holder.number)
        }

        holder.icon.setImageResource(resId)

        prefs = context.getSharedPreferences("mFile", Context.MODE_PRIVATE)
        editor = prefs!!.edit()


        // Uses the same index rule as onBookmarkClicked, so a checkbox is shown checked only if
        // that exact value is in bookmarkedSurahs.
        val bookmarkValue = if (startSurah > 0 && startSurah < 115) surahOffsets.get(startSurah - 1) else surahOffsets.get(holder.bindingAdapterPosition)
        holder.bookmark.isChecked = if (bookmarkedSurahs != null) bookmarkedSurahs!!.contains(bookmarkValue) else false



    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * state 1 appends the value to the list, and any other state removes its first occurrence.
     * Rows rebound later then show the new state before the database write finishes.
     */
    fun saveBookmarkAsync(state: Int) {
        // The value is taken now, as a later tap replaces selectedSurah; the list keeps rebound
        // rows in step with what is stored.
        val page = selectedSurah
        bookmarkedSurahs = if (state == 1) bookmarkedSurahs.orEmpty() + page else bookmarkedSurahs.orEmpty() - page

        Thread { saveBookmark(page, state) }.start()
    }


    /**
     * Runs on the worker thread started by saveBookmarkAsync. It stores the value as a long with
     * its state, and it prints and logs any exception without changing the in-memory list.
     */
    private fun saveBookmark(page: Int, state: Int) {
        try {
            database = AppDatabase.getDatabase(context)

            bookmarkDao = database!!.bookmarkDao
            bookmarkDao!!.updateBookmark(page.toLong(), state)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.i("efdedfefdey", e.message!!)
        }
    }

    /**
     * The dialog can't be cancelled by back or outside taps, so only Yes or No closes it. No
     * re-checks the box, because the tap that opened the dialog had already unchecked it.
     */
    fun showRemoveBookmarkDialog(state: Int, bookMark: CheckBox) {

        val dialog = Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_remove_bookmark)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val yes = dialog.findViewById<TextView>(R.id.btnYes)
        val no = dialog.findViewById<TextView>(R.id.btnNo)
        yes.setOnClickListener {
            removeBookmarkOnYes(state, dialog, it);
        }
        no.setOnClickListener {
            try {
                bookMark.isChecked = true
                dialog.cancel()
            } catch (e: IllegalArgumentException) {

            }
        }
        dialog.show()
    }

    private fun removeBookmarkOnYes(state: Int, dialog: Dialog, view: View) {
        try {
            try {
                Toast.makeText(
                    context,
                    "This surah is remove from bookmark.",
                    Toast.LENGTH_SHORT
                ).show()
                // state is the value written for selectedSurah. The call from onBookmarkClicked
                // passes 0.
                saveBookmarkAsync(state)
            } catch (anfe: ActivityNotFoundException) {
                Toast
                    .makeText(
                        context,
                        context.resources.getString(R.string.could_launch_the_market),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
            dialog.cancel()
        } catch (e: IllegalArgumentException) {

        }
    }

    /**
     * Loads one interstitial into interstitialAd. showAdThenOpen only uses it if loading finished
     * within the 3.5 second wait.
     */
    fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(context,
            context.getString(R.string.admob_inter_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.i("TAG", adError.message)
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    Log.i("TAG", "onAdLoaded")
                }
            })
    }


    /**
     * Subscribed users skip the ad. Everyone else starts a fresh load and sees a non-cancellable
     * progress dialog until the delayed showAdThenOpen runs on the main thread.
     */
    fun showAdOrOpenSurah() {
        if (AppPrefs.isSubscribed(context)) {
            // Directly open the surah without showing ad
            openSurahActivity()
        } else {
            loadInterstitialAd()
            val pDialog = ProgressDialog(context)
            try {
                pDialog.setMessage(context.getString(R.string.txt_dialog_msg))
                pDialog.setTitle(context.getString(R.string.txt_dialog_heading))
                pDialog.isIndeterminate = true
                pDialog.setCanceledOnTouchOutside(false)
                pDialog.setCancelable(false)

                pDialog.show()
            } catch (ex: IllegalArgumentException) {

            }
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                { showAdThenOpen(pDialog) },
                3500
            )
        }
    }

    /**
     * If no ad has arrived, the surah opens at once. context must be an Activity here, because it
     * is cast to show the ad.
     */
    private fun showAdThenOpen(pDialog: ProgressDialog) {
        try {
            pDialog.dismiss()
        } catch (e: IllegalArgumentException) {
        }

        val ad = interstitialAd
        if (ad != null) {
            ad.show(context as Activity)
            // With an ad shown, the surah opens when the ad is dismissed or fails to show.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    openSurahActivity()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    interstitialAd = null
                    openSurahActivity()
                }

                override fun onAdShowedFullScreenContent() {
                    interstitialAd = null
                }
            }
        } else {
            openSurahActivity()
        }

    }

    /**
     * pos is zero-based. With startSurah 5 it is 4; otherwise it is the row index saved in
     * lastPosition.
     */
    private fun openSurahActivity() {
        val intent = Intent(this.context, QaedaFragmentActivity1::class.java)
        val pos = if (startSurah > 0 && startSurah < 115) startSurah - 1 else lastPosition
        intent.putExtra("pos", pos)
        context.startActivity(intent)
    }
}
