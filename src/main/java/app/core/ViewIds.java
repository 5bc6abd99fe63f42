/*
 * Gathers the R.id constants that several screens look up into one class, so they refer to
 * ViewIds.viewPager and the like instead of R.id. Each constant equals its R.id value.
 */
package app.core;

import com.mimevo.alquran.holybook.offline.reading.R;

/** View ids the onboarding, language and download screens look up, as the R.id values. */
public final class ViewIds {
    public static final int viewPager = R.id.viewPager;
    public static final int nextButton = R.id.nextButton;
    public static final int skipButton = R.id.skipButton;
    public static final int indicator1 = R.id.indicator1;
    public static final int indicator2 = R.id.indicator2;
    public static final int indicator3 = R.id.indicator3;
    public static final int indicator4 = R.id.indicator4;
    public static final int indicator5 = R.id.indicator5;
    public static final int recyclerView = R.id.recyclerView;
    public static final int searchButton = R.id.searchButton;
    public static final int searchField = R.id.searchField;
    public static final int closeSearchButton = R.id.closeSearchButton;
    public static final int titleText = R.id.titleText;
    public static final int homeButton = R.id.homeButton;
    public static final int backButton = R.id.backButton;
    public static final int tvFileSize = R.id.tvFileSize;

    /**
     * Private so no instance is made; the class only carries constants.
     */
    private ViewIds() {
    }
}
