package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.ALQayyamStepOne;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.AlQayyamStepThree;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.AlQayyamStepTwo;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.QayyamAfterRuku;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.QuoodFirstFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.QuoodSecondFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.QuoodThirdFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.RukuFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.SajdahFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.SalamFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.TakbeeratFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.TashahhudFirstFragment;

public class SalahGuideAdapter extends FragmentStateAdapter {


    /**
     * Pages appear in this order, one per step, and the array index is the pager position (0 to
     * 12). SajdahFragment is listed twice, at positions 6 and 8; createFragment makes a new
     * instance of the listed class on every call.
     */
    private final Fragment[] fragments = new Fragment[]{
            new TakbeeratFragment(),
            new ALQayyamStepOne(),
            new AlQayyamStepTwo(),
            new AlQayyamStepThree(),
            new RukuFragment(),
            new QayyamAfterRuku(),
            new SajdahFragment(),
            new TashahhudFirstFragment(),
            new SajdahFragment(),
            new QuoodFirstFragment(),
            new QuoodSecondFragment(),
            new QuoodThirdFragment(),
            new SalamFragment()
    };


    public SalahGuideAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }


    @Override
    public int getItemCount() {
        // The page count follows the array length, so adding a step only needs a new entry above.
        return fragments.length;
    }

    @Override
    public Fragment createFragment(int position) {
        // The pager asks again for a page it removed or restored, and each call needs a new
        // instance, so the entry gives only the class.
        return new FragmentFactory().instantiate(fragments[position].getClass().getClassLoader(), fragments[position].getClass().getName());
    }
}
