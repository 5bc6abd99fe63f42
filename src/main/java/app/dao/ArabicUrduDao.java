/*
 * Declares the lookup of ArabicUrdu rows for one chapter number.
 */
package app.dao;

import entity.ArabicUrdu;

import java.util.List;

public interface ArabicUrduDao {

    List<ArabicUrdu> getArabicUrduByChapter(int chapterTag);
}
