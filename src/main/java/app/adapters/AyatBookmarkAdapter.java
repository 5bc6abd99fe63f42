/*
 * Shows saved verse bookmarks in a RecyclerView, with the Arabic text, its translation and an
 * "Ayat No" line with the surah name on each row. A delete tap only reports the row position to
 * the caller's OnDeleteListener, so the owner decides how the data and adapter change. A tap on
 * the action text goes to AyatBookmarkClickListener, which stores the position, shows a progress
 * dialog and starts AyatOpenThread to open MainActivity with that verse. The bookmark list is
 * static, so that thread reads whatever list was passed to the most recently constructed adapter.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.BookMarkDataDao;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabaseTranslation;

import java.util.List;

import entity.BookMarkData;

public class AyatBookmarkAdapter extends RecyclerView.Adapter<AyatBookmarkAdapter.AyatViewHolder> {

    /**
     * Static and shared by every instance: each constructor replaces it, and AyatOpenThread reads
     * verse fields from it by row position, not from a particular adapter.
     */
    public static List<BookMarkData> bookmarks;
    Context context;
    private OnDeleteListener listener;

    /**
     * These three static strings are written by AyatOpenThread just before MainActivity starts, so
     * they hold the last verse opened from any adapter instance.
     */
    static String arabicText;
    static String surahName;
    static String ayatNumber;
    /**
     * Set by AyatBookmarkClickListener when loading starts and dismissed by AyatOpenThread once
     * the launch attempt ends.
     */
    ProgressDialog progressDialog;
    Intent intent;
    SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    int langPos;
    AppDatabaseTranslation database;
    BookMarkDataDao bookmarkDao;

    /**
     * Set by AyatOpenThread only after startActivity has returned without throwing.
     */
    public static int lastOpenedIndex;

    public class AyatViewHolder extends RecyclerView.ViewHolder {

        public AyatViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textView);
            subtitleText = (TextView) itemView.findViewById(R.id.textView2);
            actionText = (TextView) itemView.findViewById(R.id.createpostbutton);
            deleteButton = (ImageView) itemView.findViewById(R.id.imageView5);
            ayatText = (TextView)  itemView.findViewById(R.id.textView5);
        }

        TextView titleText;
        TextView subtitleText;
        TextView actionText;
        ImageView deleteButton;
        TextView ayatText;
    }

    public AyatBookmarkAdapter(Context context, List<BookMarkData> dataList, OnDeleteListener listener) {
        this.context = context;
        this.bookmarks = dataList;
        this.listener = listener;

        database = AppDatabaseTranslation.Companion.getDatabase(context);
        bookmarkDao = database.getBookMarkDataDao();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        // Defaults to 0 when no language position has been stored yet.
        langPos = prefs.getInt("langPos", 0);
    }

    @Override
    public void onBindViewHolder(final AyatBookmarkAdapter.AyatViewHolder holder, final int position) {
        final BookMarkData item = bookmarks.get(position);
        holder.titleText.setText(item.getArabic());
        holder.subtitleText.setText(item.getUrdu());
        holder.ayatText.setText("Ayat No: " + item.getAyatNo() + "   " + item.getSurahName());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound, so the listener should
                // refresh the adapter after changing the list.
                listener.onDelete(position);
            }
        });

        // A new listener is made on each bind, carrying this adapter and the position bound at
        // that moment.
        holder.actionText.setOnClickListener(new AyatBookmarkClickListener(AyatBookmarkAdapter.this, position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public AyatBookmarkAdapter.AyatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        AyatBookmarkAdapter.AyatViewHolder viewHolder;
        view = inflater.inflate(R.layout.bookmark_layout, parent, false);
        viewHolder = new AyatBookmarkAdapter.AyatViewHolder(view);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return bookmarks.size();
    }


    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
