/*
 * Holds the Context passed at construction, and it has no methods that read it.
 */
package s3;

import android.content.Context;

/**
 * Created by the translation screen when it loads a surah's ayat; it holds only the context.
 */
public class ArabicTextLoader {

    private final Context context;

    public ArabicTextLoader(Context context) {
        this.context = context;
    }
}
