/*
 * Carries one ayah row read from arabicUrdu. The row is fixed at construction except for the
 * translation, which the screen fills in afterwards.
 */
package entity;

/**
 * A row of the arabicUrdu table (one ayah). The translation shown beside it is set by the
 * screen from the chosen language and is not a column.
 */
public class ArabicUrdu {

    private final Integer id;
    private final Integer chapterId;
    private final String arabicData;
    private final String urduData;
    private final String suraName;
    /**
     * The ayah number and ayah count are kept as text, not numbers.
     */
    private final String ayatNo;
    private final String noOfAyat;
    private final Integer bookMark;
    /**
     * Null until setTranslation is called; getTranslation returns whatever was last set.
     */
    private String translation;

    public ArabicUrdu(Integer id, Integer chapterId, String arabicData, String urduData, String suraName,
                      String ayatNo, String noOfAyat, Integer bookMark) {
        this.id = id;
        this.chapterId = chapterId;
        this.arabicData = arabicData;
        this.urduData = urduData;
        this.suraName = suraName;
        this.ayatNo = ayatNo;
        this.noOfAyat = noOfAyat;
        this.bookMark = bookMark;
    }

    public String getArabic() {
        return arabicData;
    }

    public String getAyatNo() {
        return ayatNo;
    }

    public String getSurahName() {
        return suraName;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void initialize() {
    }

    public void prepare() {
    }
}
