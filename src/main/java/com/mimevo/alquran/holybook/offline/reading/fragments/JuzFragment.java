/*
 * Shows the thirty juz images in a RecyclerView through JuzListAdapter, together with the ids of
 * the bookmarks stored in the Room database. onViewCreated binds the views and lists every juz,
 * and a text watcher on the search box rebuilds the list as the user types. Typing a number from 1
 * to 30 narrows the list to that juz, while an empty box restores the full list. Each rebuild
 * reads the bookmarks from the database again before building a new adapter.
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

import app.adapters.JuzListAdapter;

import entity.Bookmark;

public class JuzFragment extends Fragment {
    RecyclerView juzList;
    EditText searchInput;
    /**
     * Index i holds the drawable of juz i + 1; for example, input 5 reads juzImages[4], which is
     * juz5.
     */
    Integer[] juzImages =
            {
                    R.drawable.juz1,
                    R.drawable.juz2,
                    R.drawable.juz3,
                    R.drawable.juz4,
                    R.drawable.juz5,
                    R.drawable.juz6,
                    R.drawable.juz7,
                    R.drawable.juz8,
                    R.drawable.juz9,
                    R.drawable.juz10,
                    R.drawable.juz11,
                    R.drawable.juz12,
                    R.drawable.juz13,
                    R.drawable.juz14,
                    R.drawable.juz15,
                    R.drawable.juz16,
                    R.drawable.juz17,
                    R.drawable.juz18,
                    R.drawable.juz19,
                    R.drawable.juz20,
                    R.drawable.juz21,
                    R.drawable.juz22,
                    R.drawable.juz23,
                    R.drawable.juz24,
                    R.drawable.juz25,
                    R.drawable.juz26,
                    R.drawable.juz27,
                    R.drawable.juz28,
                    R.drawable.juz29,
                    R.drawable.juz30
            };

    /**
     * Replaced by buildIdList on every populateList, so a list passed to the constructor is
     * overwritten once the view is built.
     */
    public List<Bookmark> bookmarks = new ArrayList<>();
    /**
     * Null until the first populateList; afterwards it holds one id per stored bookmark, in the
     * DAO's order.
     */
    public List<Integer> bookmarkIds = null;

    public JuzFragment() {
    }

    /**
     * buildIdList reads the stored bookmarks; bookmarkIds holds their ids.
     */
    public JuzFragment(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    /**
     * Queries the DAO on the calling thread, which here is always the UI thread, through
     * onViewCreated or the text watcher.
     */
    private void buildIdList() {
        bookmarks = AppDatabase.Companion.getDatabase(getActivity()).getBookmarkDao().getAllBookmarks();
        bookmarkIds = new ArrayList<>();
        for (int i = 0; i < bookmarks.size(); i++) {
            bookmarkIds.add(bookmarks.get(i).getId());
        }
    }

    /**
     * juzNumber is passed to the adapter as is: 0 for the full list, the typed number otherwise.
     * images is the list of drawables to show.
     */
    private void populateList(Integer juzNumber, List<Integer> images) {
        buildIdList();
        JuzListAdapter adapter = new JuzListAdapter(getActivity(), juzNumber, images, bookmarkIds);
        juzList.setLayoutManager(new LinearLayoutManager(getActivity()));
        juzList.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.juz_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        juzList = view.findViewById(R.id.rvJuz);
        searchInput = view.findViewById(R.id.etJuzSearch);

        juzList.setLayoutManager(new LinearLayoutManager(getActivity()));
        populateList(0, Arrays.asList(juzImages));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Three or more characters only give the toast and leave the current list
                // unchanged; for example, "123" does not rebuild it.
                if (s.toString().length() > 2) {
                    Toast.makeText(getActivity(), getString(R.string.maximum_number_of_juz), Toast.LENGTH_SHORT).show();
                } else {
                    if (!String.valueOf(searchInput.getText()).isEmpty()) {
                        // Only reached with one or two characters; parseInt turns them into the
                        // juz number.
                        Integer input = Integer.parseInt(searchInput.getText().toString());
                        // For example, "7" shows only juz7 and passes 7 to the adapter.
                        if (input > 0 && input < 31) {
                            Integer selected = juzImages[input - 1];
                            populateList(input, Collections.singletonList(selected));
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.maximum_number_of_juz), Toast.LENGTH_SHORT).show();
                            // Out-of-range input such as "45" or "0" shows the toast and the full
                            // list, but still passes the typed number to the adapter.
                            populateList(input, Arrays.asList(juzImages));
                        }
                    } else {
                        populateList(0, Arrays.asList(juzImages));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

}
