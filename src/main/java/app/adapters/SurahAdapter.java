/*
 * Binds each ArabicUrdu verse to a row showing the Arabic text, the ayat number, a cleaned
 * translation and bookmark and share icons. The translation is cleaned according to langPos: 0
 * strips Arabic-Indic digits, and any other value strips ASCII digits. Bookmark state is queried
 * from BookMarkDataDao on every bind and every icon tap, using the ayat number and
 * PostSurahDataActivity.surahNumber, directly on the calling thread. Adding a bookmark goes
 * through markBookmarked, and removing one goes through a confirmation dialog and then
 * deleteBookmark. Sharing hands the verse and its displayed translation to OnAyatActionListener.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.BookMarkDataDao;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.PostSurahDataActivity;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabaseTranslation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import entity.ArabicUrdu;
import entity.BookMarkData;

/**
 * Lists the verses of one surah; bookmarks are keyed by PostSurahDataActivity.surahNumber * 1000
 * plus the ayat number.
 */
public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> {

    /**
     * The list passed to the constructor is kept as the row source, and getItemCount reads its
     * size.
     */
    List<ArabicUrdu> verses;
    Context context;

    private OnAyatActionListener listener;
    SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Read once in the constructor with a default of 0, so a later preference change is not seen
     * by this adapter.
     */
    int langPos;

    /**
     * A scratch value overwritten on each bind.
     */
    String translation;

    AppDatabaseTranslation database;
    BookMarkDataDao bookmarkDao;

    Boolean isExpanded = false;
    int expandedState  = 0;
    public static MediaPlayer mediaPlayer;
    /**
     * Points to the holder bound most recently.
     */
    private SurahViewHolder lastHolder;

    public SurahAdapter(Context context, ArrayList<ArabicUrdu> data, OnAyatActionListener listener) {
        this.context = context;
        this.verses = data;
        this.listener = listener;
        database = AppDatabaseTranslation.Companion.getDatabase(context);
        bookmarkDao = database.getBookMarkDataDao();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        langPos = prefs.getInt("langPos", 0);
    }

    /**
     * The dialog cannot be cancelled, so only Yes or No closes it. Yes greys the icon first and
     * then deletes the record. No leaves both the icon and the stored bookmark unchanged.
     */
    private void showRemoveBookmarkDialog(final int position, final SurahViewHolder holder) {
        final Dialog dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_remove_bookmark);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView yes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView no = (TextView) dialog.findViewById(R.id.btnNo);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    holder.bookmarkIcon.setImageResource(R.drawable.ic_ayat_bookmark_grey);
                    deleteBookmark(position);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(context, context.getResources().getString(R.string.could_launch_the_market), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }


    /**
     * Builds the same record as markBookmarked and passes it to deleteBookMark. The fifth field is
     * surahNumber * 1000 plus the ayat number, e.g. 2005 for 2:5.
     */
    private void deleteBookmark(final int position) {
        try {
            Integer ayatNo = Integer.valueOf(verses.get(position).getAyatNo());
            BookMarkData bookmark = new BookMarkData(ayatNo, verses.get(position).getArabic(),
                    verses.get(position).getTranslation(), verses.get(position).getSurahName(),
                    PostSurahDataActivity.surahNumber * 1000 + ayatNo, PostSurahDataActivity.surahNumber);
            bookmarkDao.deleteBookMark(bookmark);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a BookMarkData from the ayat number, Arabic text, translation, surah name, the key
     * surahNumber * 1000 + ayat number and the surah number, so ayat 7 of surah 1 gets 1007. It
     * then inserts the record and shows a toast. Any exception, such as a non-numeric ayat number
     * failing Integer.valueOf, is printed and no toast appears, although the caller has already
     * switched the icon to bookmarked.
     */
    public void markBookmarked(final int position) {
        try {
            Integer ayatNo = Integer.valueOf(verses.get(position).getAyatNo());
            BookMarkData bookmark = new BookMarkData(ayatNo, verses.get(position).getArabic(),
                    verses.get(position).getTranslation(), verses.get(position).getSurahName(),
                    PostSurahDataActivity.surahNumber * 1000 + ayatNo, PostSurahDataActivity.surahNumber);
            bookmarkDao.insertBookMarks(bookmark);
            Toast.makeText(context, "set as Bookmarked ", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final SurahViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ArabicUrdu item = verses.get(position);
        holder.titleText.setText(item.getArabic());
        holder.ayatNoText.setText(item.getAyatNo());
        lastHolder = holder;
        expandedState = 0;

        // langPos 0 takes the Arabic-digit path, and the null check is needed because
        // removeArabicVerseNumbers returns null for null input. After trimming, every U+0672
        // character is also removed.
        if(langPos == 0){
            translation = removeArabicVerseNumbers(verses.get(position).getTranslation());
            if(null != translation) {
                holder.translationText.setText(translation.trim().replace("\u0672", ""));
            }
        } else {
            // removeVerseNumbers does not accept null, so the translation must be non-null on this
            // path.
            translation  = removeVerseNumbers(verses.get(position).getTranslation());
            holder.translationText.setText(translation.trim());
        }

        // requireNonNull throws if the ayat number is null. The lookup uses the ayat number and
        // surah number rather than the combined key.
        if (!bookmarkDao.isBookmarked(Objects.requireNonNull(verses.get(position).getAyatNo()), PostSurahDataActivity.surahNumber)) {
            holder.bookmarkIcon.setImageResource(R.drawable.ic_ayat_bookmark_grey);
        } else {
            holder.bookmarkIcon.setImageResource(R.drawable.ic_ayat_bookmarked);
        }

        // A recycled holder may come from an expanded row, so each bind starts collapsed.
        holder.hiddenPanel.setVisibility(View.GONE);
        // The expand button starts visible again because the panel was just hidden.
        holder.expandButton.setVisibility(View.VISIBLE);
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays open until the holder is bound to another verse.
                holder.hiddenPanel.setVisibility(View.VISIBLE);
                holder.expandButton.setVisibility(View.GONE);
            }
        });

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the verse at the captured position together with the translation as it is
                // currently shown, after digit stripping and trimming.
                listener.onAyatAction(verses.get(position), holder.translationText.getText().toString().trim());
            }
        });
        holder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DAO is queried again at tap time, so the action follows the stored state
                // rather than the current icon image.
                if (!bookmarkDao.isBookmarked(Objects.requireNonNull(verses.get(position).getAyatNo()), PostSurahDataActivity.surahNumber)) {
                    holder.bookmarkIcon.setImageResource(R.drawable.ic_ayat_bookmarked);
                    markBookmarked(position);
                } else {
                    showRemoveBookmarkDialog(position, holder);
                }
            }
        });
    }



    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public SurahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        SurahViewHolder viewHolder;
        view = inflater.inflate(R.layout.suraarabic_layout, parent, false);
        viewHolder = new SurahViewHolder(view);
        return viewHolder;
    }


    /**
     * Replacements run in this order: "1." through "9.", then "10.", then the digits 1 to 9, then
     * "0.". A lone 0 survives. For example, "10. And 205" loses "10." to become " And 205", then
     * loses 2 and 5 to end as " And 0".
     */
    public String removeVerseNumbers(String text) {
        String output = text
                .replace("1.", "")
                .replace("2.", "")
                .replace("3.", "")
                .replace("4.", "")
                .replace("5.", "")
                .replace("6.", "")
                .replace("7.", "")
                .replace("8.", "")
                .replace("9.", "")

                .replace("10.", "")
                .replace("1", "")
                .replace("2", "")
                .replace("3", "")
                .replace("4", "")
                .replace("5", "")
                .replace("6", "")
                .replace("7", "")
                .replace("8", "")
                .replace("9", "")
                .replace("0.","");

        return output;
    }

    /**
     * Returns null for null input. Every Arabic-Indic digit from U+0660 to U+0669 is removed,
     * together with the dot after 1 to 9. For example, U+0661 U+0662 "." " text" becomes " text":
     * the pass for U+0662 and its dot runs first, then the pass for the lone U+0661.
     */
    public String removeArabicVerseNumbers(String text) {
        if(text != null) {
            String output = text
                    .replace("\u0661.", "")
                    .replace("\u0662.", "")
                    .replace("\u0663.", "")
                    .replace("\u0664.", "")
                    .replace("\u0665.", "")
                    .replace("\u0666.", "")
                    .replace("\u0667.", "")
                    .replace("\u0668.", "")
                    .replace("\u0669.", "")

                    .replace("\u0661.", "")
                    .replace("\u0661", "")
                    .replace("\u0662", "")
                    .replace("\u0663", "")
                    .replace("\u0664", "")
                    .replace("\u0665", "")
                    .replace("\u0666", "")
                    .replace("\u0667", "")
                    .replace("\u0668", "")
                    .replace("\u0669", "")
                    .replace("\u0660", "");

            return output;
        } else {
            return text;
        }
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    /**
     * Binds the verse row views; expandButton and hiddenPanel drive the reveal set up in
     * onBindViewHolder.
     */
    public class SurahViewHolder extends RecyclerView.ViewHolder {

        public SurahViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textView);
            translationText = (TextView) itemView.findViewById(R.id.textView2);
            ayatNoText = (TextView) itemView.findViewById(R.id.ayatNotext);
            actionText = (TextView) itemView.findViewById(R.id.createpostbutton);
            bookmarkIcon = (ImageView) itemView.findViewById(R.id.imageView5);
            shareIcon = (ImageView) itemView.findViewById(R.id.imageView55);
            hiddenPanel = (ImageView) itemView.findViewById(R.id.imageView9);
            expandButton = (ImageView) itemView.findViewById(R.id.pauseImageView);
        }

        TextView titleText;
        TextView translationText;
        TextView ayatNoText;
        TextView actionText;

        public ImageView bookmarkIcon;
        public ImageView shareIcon;
        public ImageView hiddenPanel;
        public ImageView expandButton;
    }


    /**
     * Receives the tapped verse and its displayed translation, already trimmed.
     */
    public interface OnAyatActionListener {
        void onAyatAction(ArabicUrdu arabic, String trimTranslation);
    }
}
