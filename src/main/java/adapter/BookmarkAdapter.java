/*
 * Binds bookmarks to rows and turns each stored reader index into the printed page number shown.
 * Each row tap goes on to the hosting screen's item-click handler with the row's position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;

import java.util.List;

import entity.Bookmark;

/**
 * Rows of bookmarked mushaf pages (layouts[0] per row). A tap goes to the screen's
 * onItemClick, which opens the reader at the row's page.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.Row> {
    /**
     * Inflates rows and reads strings. It must also be an AdapterView.OnItemClickListener, because
     * Row casts it to one on every tap and throws ClassCastException otherwise.
     */
    private final Context context;
    private final int[] layouts;
    private final List<Bookmark> bookmarks;

    public BookmarkAdapter(Context context, int[] layouts, List<Bookmark> bookmarks) {
        this.context = context;
        this.layouts = layouts;
        this.bookmarks = bookmarks;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(layouts[0], parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // The stored page is the reader's index: 603 is printed page 1.
        int printedPage = QaedaFragmentActivity1.PAGES - bookmarks.get(position).getPage();
        // A bookmark at index 0 shows as page 604, since 604 - 0 = 604.
        row.page.setText(context.getString(R.string.bookmark_page, printedPage));
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    class Row extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView page;

        Row(View itemView) {
            super(itemView);
            page = itemView.findViewById(R.id.bookmarkPage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ((AdapterView.OnItemClickListener) context).onItemClick(null, v, getAdapterPosition(), getItemId());
        }
    }
}
