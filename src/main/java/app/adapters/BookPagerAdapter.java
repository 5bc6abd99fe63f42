/*
 * Supplies the two pages of the bookmark pager: a SurahFragment and a JuzFragment. Both are built
 * from the same entries list, and their tab titles come from the by_surah and by_juzz string
 * resources. FragmentStatePagerAdapter calls getItem whenever it needs to create a page, so each
 * new fragment receives the list held in entries at that moment.
 */
package app.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.fragments.JuzFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.SurahFragment;

import java.util.ArrayList;
import java.util.List;

import entity.Bookmark;

public class BookPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * The constructor replaces this initial empty list with the caller's list. Because the field
	 * is public, a caller can reassign it, and later getItem calls then use the new list.
	 */
	public List<Bookmark> entries = new ArrayList<Bookmark>();
    private Context context;

    public BookPagerAdapter(final FragmentManager fm, List<Bookmark> entries, Context context) {
		super(fm);
        this.entries = entries;
        this.context = context;
	}

	/**
	 * Two pages: 0 is by surah and 1 is by juz. getPageTitle and getItem return null for any other position, so
	 * this count must stay in step with them.
	 */
	@Override
	public int getCount() {
		return 2;
	}

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
        	return context.getString(R.string.by_surah);
        } else if (position == 1) {
        	return context.getString(R.string.by_juzz);
        } else {
        	return null;
        }
    }

    @Override
	public Fragment getItem(int i) {
        if (i == 0) {
            return new SurahFragment(entries);
        } else if (i == 1) {
            return new JuzFragment(entries);
        } else {
            return null;
        }
	}
}
