/*
 * Declares reading all chapters or one chapter by its id.
 */
package app.dao;

import entity.Chapter;

import java.util.List;

public interface ChapterDao {

    List<Chapter> getAllChapters();

    Chapter getChapterById(int chapterId);
}
