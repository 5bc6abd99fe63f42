/*
 * Fills a RecyclerView with one card per Chapter, showing its name, translation and verse count,
 * for example "7 verses". A click on a card reports the card's current adapter position to the
 * OnSurahClickListener passed in. The caller then maps that position back into its own list of
 * chapters.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevo.alquran.holybook.offline.reading.R;

import java.util.List;

import entity.Chapter;

public class SurahNameAdapter extends RecyclerView.Adapter<SurahNameAdapter.SurahNameViewHolder> {
    Context context;
    /**
     * Row order follows this list, and getItemCount is its size, so the caller's list must match
     * what it later looks up by position.
     */
    List<Chapter> surahs;
    /**
     * Invoked on every card click; it is never null-checked, so a null listener fails on the first
     * click.
     */
    private OnSurahClickListener listener;

    public SurahNameAdapter(Context context, List<Chapter> surahs, OnSurahClickListener listener) {
        this.context = context;
        this.surahs = surahs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return surahs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(SurahNameViewHolder holder, int position) {

        Chapter chapter = surahs.get(position);
        String surahTitle = chapter.getName();
        holder.titleText.setText(surahTitle);

        String translation = chapter.getTranslation();
        holder.translationText.setText(translation);
        Log.d("xmskxskxms", "" + chapter.getTranslation());
        String surahType = chapter.getName();
        holder.typeText.setText(surahType);

        int totalVerses = chapter.getVerseCount();
        // The count is shown as a plain number followed by " verses", with no singular form.
        holder.versesText.setText(totalVerses + " verses");

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so it stays correct after items move. It can be RecyclerView.NO_POSITION (-1)
                // while a removal is pending layout.
                listener.onItemClick(v, holder.getAdapterPosition());


            }
        });
    }

    @Override
    public SurahNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_surah_name_translation_item_row, parent, false);

        return new SurahNameViewHolder(view);
    }

    class SurahNameViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView typeText;
        TextView translationText;
        TextView versesText;
        CardView cardView;

        public SurahNameViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.al_fatiha);
            translationText = itemView.findViewById(R.id.text);
            typeText = itemView.findViewById(R.id.surahtype);
            versesText = itemView.findViewById(R.id.surahverses);
            cardView = itemView.findViewById(R.id.mycard);
        }
    }

    public interface OnSurahClickListener {
        void onItemClick(View view, int position);
    }
}
