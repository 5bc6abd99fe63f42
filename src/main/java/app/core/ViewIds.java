package app.core;

import com.mimevo.alquran.holybook.offline.reading.R;

/** The view ids the screens name through this class, as the R.id values of the same names. */
public final class ViewIds {
    public static final int tvFileSize = R.id.tvFileSize;

    private ViewIds() {
    }
}
