/*
 * Lists surahs in a RecyclerView and narrows the list from a numeric search box. Each refresh
 * reloads every stored bookmark from the Room database and takes their pages as surahIds. It then
 * builds a fresh SurahAdapter2 from a filter number and an image list. An empty box shows all 114
 * images, a number from 1 to 114 shows only that surah's image, and other input raises a toast.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.adapters.SurahAdapter2;

import entity.Bookmark;

public class SurahFragment extends Fragment {
  RecyclerView recyclerView;
  EditText searchInput;

  /**
   * The surahs given here are kept only until the first refresh replaces them with the database
   * contents. The framework recreates fragments through the no-argument constructor below, so a
   * restored instance starts with an empty list.
   */
  public SurahFragment(List<Bookmark> surahs) {
    this.surahs = surahs;
  }

  public SurahFragment() {
  }

  /**
   * Holds 114 drawables in surah order, so surah n sits at index n - 1.
   */
  Integer[] surahImages = new Integer[]{
    R.drawable.surah1, R.drawable.surah2, R.drawable.surah3, R.drawable.surah4,
    R.drawable.surah5, R.drawable.surah6, R.drawable.surah7, R.drawable.surah8,
    R.drawable.surah9, R.drawable.surah10, R.drawable.surah11, R.drawable.surah12,
    R.drawable.surah13, R.drawable.surah14, R.drawable.surah15, R.drawable.surah16,
    R.drawable.surah17, R.drawable.surah18, R.drawable.surah19, R.drawable.surah20,
    R.drawable.surah21, R.drawable.surah22, R.drawable.surah23, R.drawable.surah24,
    R.drawable.surah25, R.drawable.surah26, R.drawable.surah27, R.drawable.surah28,
    R.drawable.surah29, R.drawable.surah30, R.drawable.surah31, R.drawable.surah32,
    R.drawable.surah33, R.drawable.surah34, R.drawable.surah35, R.drawable.surah36,
    R.drawable.surah37, R.drawable.surah38, R.drawable.surah39, R.drawable.surah40,
    R.drawable.surah41, R.drawable.surah42, R.drawable.surah43, R.drawable.surah44,
    R.drawable.surah45, R.drawable.surah46, R.drawable.surah47, R.drawable.surah48,
    R.drawable.surah49, R.drawable.surah50, R.drawable.surah51, R.drawable.surah52,
    R.drawable.surah53, R.drawable.surah54, R.drawable.surah55, R.drawable.surah56,
    R.drawable.surah57, R.drawable.surah58, R.drawable.surah59, R.drawable.surah60,
    R.drawable.surah61, R.drawable.surah62, R.drawable.surah63, R.drawable.surah64,
    R.drawable.surah65, R.drawable.surah66, R.drawable.surah67, R.drawable.surah68,
    R.drawable.surah69, R.drawable.surah70, R.drawable.surah71, R.drawable.surah72,
    R.drawable.surah73, R.drawable.surah74, R.drawable.surah75, R.drawable.surah76,
    R.drawable.surah77, R.drawable.surah78, R.drawable.surah79, R.drawable.surah80,
    R.drawable.surah81, R.drawable.surah82, R.drawable.surah83, R.drawable.surah84,
    R.drawable.surah85, R.drawable.surah86, R.drawable.surah87, R.drawable.surah88,
    R.drawable.surah89, R.drawable.surah90, R.drawable.surah91, R.drawable.surah92,
    R.drawable.surah93, R.drawable.surah94, R.drawable.surah95, R.drawable.surah96,
    R.drawable.surah97, R.drawable.surah98, R.drawable.surah99, R.drawable.surah100,
    R.drawable.surah101, R.drawable.surah102, R.drawable.surah103, R.drawable.surah104,
    R.drawable.surah105, R.drawable.surah106, R.drawable.surah107, R.drawable.surah108,
    R.drawable.surah109, R.drawable.surah110, R.drawable.surah111, R.drawable.surah112,
    R.drawable.surah113, R.drawable.surah114,
  };

  /**
   * Null until the first refresh; after it, surahIds.get(i) is the page of the i-th bookmark.
   */
  public List<Integer> surahIds = null;
  public List<Bookmark> surahs = new ArrayList<Bookmark>();

  /**
   * Rebuilt on every refresh from the stored bookmarks, taking the page of each in list order.
   */
  private void collectSurahIds() {
    // getAllBookmarks returns the list directly, so the query runs on the calling thread, which
    // here is the UI thread.
    surahs = AppDatabase.Companion.getDatabase(getActivity()).getBookmarkDao().getAllBookmarks();
    surahIds = new ArrayList<>();
    for (int i = 0; i < surahs.size(); i++) {
      surahIds.add(surahs.get(i).getPage());
    }
  }

  /**
   * Reloads surahIds, then passes num and images to a new adapter on every call, so the list
   * reflects the database at the moment of refresh.
   */
  private void refreshList(int num, List<Integer> images) {
    collectSurahIds();
    SurahAdapter2 adapter = new SurahAdapter2(getActivity(), getActivity(), num, images, surahIds);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.surah_fragment, container, false);
    searchInput = view.findViewById(R.id.etSurahSearch);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.rvSurah);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Starts unfiltered, with num 0 and all 114 images.
    refreshList(0, Arrays.asList(surahImages));
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        int num;
        // Input of four or more characters skips every refresh and leaves the list as it was,
        // going straight to the toast.
        if ((s.toString()).length() <= 3) {
          if (String.valueOf(searchInput.getText()).isEmpty()) {
            num = 0;
            refreshList(num, Arrays.asList(surahImages));
            return;
          } else {
            // Reads the field again rather than s. The text must be digits, since parseInt throws
            // NumberFormatException on anything else, such as a lone minus sign.
            num = Integer.parseInt(searchInput.getText().toString());
            // For example, typing 7 gives surahImages[6] and a one-item list. Typing 0 or 115
            // falls to the else branch, which shows every image and then the toast.
            if (num > 0 && num < 115) {
              int image = surahImages[num - 1];
              refreshList(num, Collections.singletonList(image));
              return;
            } else {
              // No return here, so this case continues to the toast.
              refreshList(num, Arrays.asList(surahImages));
            }
          }
        }
        // Reached for input longer than three characters or a number outside 1..114
        Toast.makeText(getActivity(), getString(R.string.maximum_number_of_surah), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }
}
