/*
 * Immutable value for one bookmarked ayah as the DAO reads and writes it. The constructor sets six
 * fields once, and each field has a getter. Several more getters return those same fields under
 * other names, so callers using either naming always get identical values.
 */
package entity;

/**
 * A row of the bookMarkData table (one bookmarked ayah). _id holds the ayah number and
 * bchapter_id the surah number; auto_increment is the row's key.
 */
public class BookMarkData {

    private final Integer id;
    private final String arabicValue;
    private final String langTrans;
    private final String suraName;
    /**
     * Deletion matches only this key, as DatabaseTest shows by deleting a row with every other
     * field null. In that test it is 112003.
     */
    private final Integer autoIncrement;
    private final Integer bchapterId;

    public BookMarkData(Integer id, String arabicValue, String langTrans, String suraName,
                        Integer autoIncrement, Integer bchapterId) {
        this.id = id;
        this.arabicValue = arabicValue;
        this.langTrans = langTrans;
        this.suraName = suraName;
        this.autoIncrement = autoIncrement;
        this.bchapterId = bchapterId;
    }

    public Integer getId() {
        return id;
    }

    public String getArabicValue() {
        return arabicValue;
    }

    public String getLangTrans() {
        return langTrans;
    }

    public String getSuraName() {
        return suraName;
    }

    public Integer getAutoIncrement() {
        return autoIncrement;
    }

    public Integer getBchapterId() {
        return bchapterId;
    }

    /**
     * getAyatNo and getAyatNumber both return id, so they always agree with getId.
     */
    public Integer getAyatNo() {
        return id;
    }

    public Integer getAyatNumber() {
        return id;
    }

    public String getArabic() {
        return arabicValue;
    }

    public String getArabicText() {
        return arabicValue;
    }

    /**
     * getUrdu and getTranslationText both return langTrans, whatever language the stored text is
     * in.
     */
    public String getUrdu() {
        return langTrans;
    }

    public String getTranslationText() {
        return langTrans;
    }

    public String getSurahName() {
        return suraName;
    }

    /**
     * Returns bchapterId, not id, so the surah number and the ayah number come from different
     * columns.
     */
    public Integer getSurahNumber() {
        return bchapterId;
    }
}
