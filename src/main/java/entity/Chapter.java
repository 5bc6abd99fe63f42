/*
 * Immutable value for one surah row. Its getters rename the columns for callers: the title becomes
 * the name, sura_id the translation and noofayat the verse count.
 */
package entity;

/**
 * A row of the chapter table (one surah): its number, title, sura_id text and ayah count.
 */
public class Chapter {

    private final int id;
    private final String chapterTitle;
    private final String suraId;
    private final Integer noofayat;

    public Chapter(int id, String chapterTitle, String suraId, Integer noofayat) {
        this.id = id;
        this.chapterTitle = chapterTitle;
        this.suraId = suraId;
        this.noofayat = noofayat;
    }

    public String getName() {
        return chapterTitle;
    }

    /** The surah number as text, as the search compares it with what is typed. */
    public String getNumber() {
        // Built from the primitive id, so it is never null. For surah 112 it is the text 112, as
        // DatabaseTest checks.
        return String.valueOf(id);
    }

    public String getTranslation() {
        return suraId;
    }

    /**
     * Boxed, so it is null if the constructor got null. A caller that unboxes it, as DatabaseTest
     * does with intValue, would then throw.
     */
    public Integer getVerseCount() {
        return noofayat;
    }
}
