/*
 * Lists juz rows, each with a number, an icon and a bookmark checkbox. When juzNumber is between 1
 * and 30, every row refers to that juz; otherwise each row uses its own position. Each juz maps to
 * a page through juzStartPages. On bind, that page is looked up in the bookmarked list, and
 * saveBookmark writes it through BookmarkDao.updateBookmark on a background thread. Tapping a row
 * opens QaedaFragmentActivity1 with a zero-based "pos". Checking the box saves at once, while
 * unchecking asks for confirmation first.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPrefs;
import app.dao.BookmarkDao;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabase;

import java.util.List;

public class JuzListAdapter extends RecyclerView.Adapter<JuzListAdapter.JuzViewHolder> {

    private LayoutInflater inflater;
    /**
     * Drawable resource ids, one per row, used as the row icon; the size of this list is the item
     * count.
     */
    public List<Integer> items;
    /**
     * Page numbers taken from juzStartPages; null is treated as having no bookmarks.
     */
    public List<Integer> bookmarked;
    /**
     * Unboxed in each range check, so it must not be null.
     */
    public Integer juzNumber;
    AppDatabase database;
    BookmarkDao bookmarkDao;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Written by the checkbox click just before saveBookmark or the remove dialog, and read later
     * on the worker thread, so the most recently tapped row decides which page is updated.
     */
    private int selectedPage;
    Context context;

    public JuzListAdapter(Context context, Integer juzNumber, List<Integer> data, List<Integer> bookmarkedPages) {

        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.juzNumber = juzNumber;
        this.bookmarked = bookmarkedPages;
        this.context = context;
    }

    @Override
    public JuzListAdapter.JuzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.juz_list_row, parent, false);
        return new JuzViewHolder(view);
    }


    /**
     * Calls updateBookmark(selectedPage, flag) off the main thread, where the checkbox passes 1 to
     * add and the dialog passes 0 to remove. It then posts a confirmation toast to the main
     * looper. If the update throws, the exception is printed and logged, and no toast from this
     * method appears.
     */
    public void saveBookmark(final int flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The database is fetched on every call and stored in the field.
                    database = AppDatabase.Companion.getDatabase(context);

                    bookmarkDao = database.getBookmarkDao();
                    bookmarkDao.updateBookmark(selectedPage, flag);
                    // Toasts can only be shown from a thread with a looper
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = flag == 1 ? Toast.makeText(context, "This surah is bookmarked successfully.", Toast.LENGTH_SHORT)
                                    : Toast.makeText(context, "This surah is remove from bookmark successfully.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("efdedfefdey", e.getMessage());
                }
            }
        }).start();
    }


    /**
     * The dialog cannot be cancelled with back or an outside touch, so only Yes or No closes it.
     * Yes removes the bookmark with the given flag. No re-checks the box, because the click had
     * already unchecked it before this dialog opened.
     */
    public void showRemoveBookmarkDialog(final int flag, final CheckBox checkBox) {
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
                    // This toast appears before saveBookmark's worker even starts; the worker
                    // posts a second toast once the update finishes.
                    Toast.makeText(context, "This juzz is remove from bookmark.", Toast.LENGTH_SHORT).show();
                    saveBookmark(flag);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(context, context.getResources().getString(R.string.could_launch_the_market), Toast.LENGTH_SHORT).show();
                }

                dialog.cancel();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(true);
                dialog.cancel();
            }
        });

        dialog.show();
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(JuzViewHolder holder, int position) {
        Integer current = items.get(position);

        // The displayed number is juzNumber when it is in range; otherwise it is position + 1, so
        // row 0 shows 1.
        int pageNo = 0;
        if(juzNumber > 0 && juzNumber < 31) {
            pageNo = juzNumber;
        } else {
            pageNo = position + 1;
        }

        AppPrefs.setTwoDigitText(pageNo, holder.numberText);
        holder.icon.setImageResource(current);
        prefs = context.getSharedPreferences("mFile", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The index is juzNumber - 1 for juz numbers 1 to 30, e.g. 1 gives 603 and 30 gives 22.
        int pageToCheck = juzNumber > 0 && juzNumber < 31 ? juzStartPages[juzNumber - 1] : juzStartPages[holder.getAdapterPosition()];

        // The box is checked only when the list exists and contains this row's page; for example,
        // juzNumber 2 checks page 582.
        holder.bookmarkBox.setChecked(bookmarked != null && bookmarked.contains(pageToCheck));

    }

    /**
     * Holds 31 descending values, where index i serves juz i + 1 (603 for juz 1, 582 for juz 2).
     * The last entry, 1, is reached only through adapter position 30 when juzNumber is out of
     * range.
     */
    public static int[] juzStartPages= new int [] {603,582,562,542,522,502,482,462,442,422,402,382,362,342,
            322,302,282,262,242,222,202,182,162,142,
            122,102,82,62,42,22,1};

    public class JuzViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView numberText;
        ImageView icon;
        ImageView arrowImage;
        CheckBox bookmarkBox;

        JuzViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.tvNumber);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            arrowImage = (ImageView) itemView.findViewById(R.id.imageView10);
            bookmarkBox = (CheckBox) itemView.findViewById(R.id.bookMark);
            itemView.setOnClickListener(this);

            // The layout direction is read once per holder, and in right-to-left layouts the arrow
            // is mirrored.
            int direction = context.getResources().getConfiguration().getLayoutDirection();
            if(direction == View.LAYOUT_DIRECTION_RTL) {
                arrowImage.setRotationY(180);
            }

            // By the time onClick runs the checkbox has already toggled, so isChecked gives the
            // new state: checked saves with 1 immediately, and unchecked opens the dialog with 0.
            bookmarkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same juz-to-page mapping as onBindViewHolder; for example,
                    // juzNumber 3 gives 562.
                    if (juzNumber > 0 && juzNumber < 31) {
                        selectedPage = juzStartPages[juzNumber - 1];
                    } else {
                        selectedPage = juzStartPages[getAdapterPosition()];
                    }
                    if (bookmarkBox.isChecked()) {
                        Toast.makeText(context, "This surah is bookmarked successfully.", Toast.LENGTH_SHORT).show();
                        saveBookmark(1);
                    } else {
                        showRemoveBookmarkDialog(0, bookmarkBox);
                    }
                }
            });
        }

        /**
         * The "pos" extra is zero-based: juzNumber 5 sends 4, and without a valid juzNumber, row 0
         * sends 0. The "calling-activity" extra is always 1005.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, QaedaFragmentActivity1.class);
            int pageNo = 0;
            if(juzNumber > 0 && juzNumber < 31) {
                pageNo = juzNumber - 1;
            } else {
                pageNo = getAdapterPosition();
            }
            intent.putExtra("pos", pageNo);
            intent.putExtra("calling-activity", 1005);
            context.startActivity(intent);
        }
    }
}
