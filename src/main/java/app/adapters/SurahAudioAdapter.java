/*
 * Lists surah audio rows in a RecyclerView, each with an icon, a number and a play button. Binding
 * takes the row's number and its click index either from the fixed surahNumber or from the row
 * position. It shows a play image when an audio file for the row exists in the app's files
 * directory. Clicks go to the caller's OnAudioItemClickListener along with the holder, so the
 * caller drives playback through the holder's seek bar and time texts.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.core.AppPrefs;

import com.mimevo.alquran.holybook.offline.reading.R;

import java.io.File;
import java.util.List;

public class SurahAudioAdapter extends RecyclerView.Adapter<SurahAudioAdapter.SurahAudioViewHolder> {
    /**
     * Holds the raw row position of the last play-button click, even when the listener was given
     * surahNumber - 1 instead.
     */
    int lastClicked;

    Context context;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    Integer defaultPosition = 0;
    private int selectedPosition = -1;
    int startPosition = 0;
    private LayoutInflater inflater;
    /**
     * Drawable resource ids, one per row; the list size is the row count.
     */
    private List<Integer> surahNumbers;
    private File audioFile;
    /**
     * A value from 1 to 114 pins every row to that surah; any other value, such as 0, makes each
     * row stand for its own position.
     */
    private int surahNumber;
    private SharedPreferences defaultPrefs;
    public interface OnAudioItemClickListener {
        void onItemClick(SurahAudioViewHolder holder, int position);
    }

    private final OnAudioItemClickListener listener;

    public SurahAudioAdapter(Context context, int surahNumber, List<Integer> surahNumbers, OnAudioItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.surahNumbers = surahNumbers;
        this.surahNumber = surahNumber;
        defaultPrefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        this.listener = listener;
    }

    @Override
    public SurahAudioAdapter.SurahAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.surah_audio_list_row, parent, false);
        return new SurahAudioAdapter.SurahAudioViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return surahNumbers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position, never for another row.
        return position;
    }

    @Override
    public void onBindViewHolder(SurahAudioAdapter.SurahAudioViewHolder holder, int position) {
        Integer image = surahNumbers.get(position);

        // For example, with surahNumber 5 every row shows 5; with surahNumber 0 the row at
        // position 2 shows 3.
        if (surahNumber > 0 && surahNumber < 115) {
            AppPrefs.setTwoDigitText(surahNumber, holder.numberText);
        } else {
            AppPrefs.setTwoDigitText(position + 1, holder.numberText);
        }
        holder.icon.setImageResource(image);
        prefs = context.getSharedPreferences(
                "mFile", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if (position < 10) {
            audioFile = new File(context.getFilesDir(), "00" + position + ".mp3");
        }
        if (position < 99 && position > 9) {
            audioFile = new File(context.getFilesDir(), "0" + position + ".mp3");
        } else {
            audioFile = new File(context.getFilesDir(), position + ".mp3");
        }

        // When the file is missing, the button keeps whatever image the row layout sets.
        if (audioFile.exists()) {
            Glide.with(context).load(R.drawable.play).into(holder.playButton);
        }

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    lastClicked = position;
                    // The index passed on is zero-based: surahNumber 5 gives 4, and with no fixed
                    // surah position 2 gives 2.
                    int click = position;
                    if (surahNumber > 0 && surahNumber < 115) {
                        click = surahNumber - 1;
                    }

                    // The holder is passed on so the listener can update that row's seek bar, time
                    // texts and button.
                    listener.onItemClick(holder, click);


                } catch (IllegalArgumentException e) {
                    // ignored
                }
            }
        });


    }

    public class SurahAudioViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, playButton;
        SeekBar seekBar;
        TextView numberText;
        TextView currentTimeText, totalTimeText;

        SurahAudioViewHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.tvNumber);
            currentTimeText = view.findViewById(R.id.textViewCurrentTime);
            totalTimeText = view.findViewById(R.id.textViewTotalTime);
            seekBar = view.findViewById(R.id.seekBar);
            icon = view.findViewById(R.id.icon);
            playButton = view.findViewById(R.id.ivPlay);
        }
    }

}
