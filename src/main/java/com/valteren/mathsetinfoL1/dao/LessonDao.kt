/*
 * Room access to two lesson tables: lessonroom holds catalog entries with per-lesson state
 * (download flag, star, PDF page, bookmarks), and Lesson holds downloaded copies with a local file
 * path. Both insert methods replace a conflicting row, so inserting an id that is already stored
 * overwrites it. Each UPDATE query changes one column of the row with the given id and does
 * nothing when no row has that id. Search is returned as a PagingSource so that a pager can load
 * matching rows page by page.
 */
package com.valteren.mathsetinfoL1.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.model.Lessondb

@Dao
interface LessonDao {

    /**
     * Loads every catalog row in a single query; getLessonRoomSearch gives paged results instead.
     */
    @Query("SELECT * FROM lessonroom")
    suspend fun getLessonRoom(): Array<LessonRoom>

    /**
     * The lessons of one category and one subject or folder; ids are stored either dot-wrapped
     * in a list (".12.") or plain ("12").
     */
    @Query("SELECT * FROM lessonroom WHERE (idListCategory LIKE '%.' || :idListCategory || '.%' OR idListCategory = :idListCategory) AND (idListSubject LIKE '%.' || :idListSubject || '.%' OR idListSubject = :idListSubject)")
    suspend fun getLessonRoomOf(idListCategory: Int, idListSubject: Int): Array<LessonRoom>

    /**
     * The return type here is non-null. getLessonRoomStored runs the same query but returns null
     * when no row has the id, so use that one to check whether a row exists.
     */
    @Query("SELECT * FROM lessonroom WHERE id=:id")
    suspend fun getLessonRoomById(id:Int): LessonRoom

    @Query("SELECT * FROM lessonroom WHERE id=:id")
    suspend fun getLessonRoomStored(id: Int): LessonRoom?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLessonRoom(lessondb: LessonRoom)

    @Query("DELETE FROM lessonroom WHERE id=:id")
    suspend fun deleteLessonRoomById(id: Int)

    @Query("DELETE FROM lessonroom")
    suspend fun deleteAllLessonRoom()

    @Query("UPDATE lessonroom SET download=:isDownload WHERE id=:lessonId")
    suspend fun updateLessonRoomDownload(lessonId: Int, isDownload: Boolean)

    @Query("UPDATE lessonroom SET star=:isStar WHERE id=:lessonId")
    suspend fun updateLessonRoomStar(lessonId: Int, isStar: Boolean)

    @Query("UPDATE lessonroom SET downloadsNumber=:number WHERE id=:lessonId")
    suspend fun updateLessonRoomDownloadsNumber(lessonId: Int, number: Int)

    @Query("UPDATE lessonroom SET currentPagePdf=:page WHERE id=:lessonId")
    suspend fun updateLessonRoomPagePdf(lessonId: Int, page: Int)

    /**
     * Storing a List<BookMarks> in one column needs a Room type converter registered on the
     * database.
     */
    @Query("UPDATE lessonroom SET bookMarks=:bookMarks WHERE id=:lessonId")
    suspend fun updateLessonRoomBookMarks(lessonId: Int, bookMarks: List<BookMarks>)

    @Query("UPDATE lessonroom SET name=:name WHERE id=:lessonId")
    suspend fun updateLessonRoomName(lessonId: Int, name: String)

    /**
     * Overwrites the whole idListSubject value, so a dot-wrapped list such as ".12." is replaced
     * rather than extended.
     */
    @Query("UPDATE lessonroom SET idListSubject=:idListSubject WHERE id=:lessonId")
    suspend fun updateLessonRoomIdLastSubject(lessonId: Int, idListSubject: String)

    /**
     * Matches the text anywhere in the name. SQLite's LIKE ignores case for ASCII letters, and a
     * '%' or '_' inside the search text acts as a wildcard.
     */
    @Query("SELECT * FROM lessonroom WHERE name LIKE '%' || :search || '%'")
    fun getLessonRoomSearch(search:String): PagingSource<Int, LessonRoom>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLesson(lessondb: Lessondb)

    /**
     * Matches idListCategory exactly, unlike getLessonRoomOf, so a row whose value is a
     * dot-wrapped list is not found by a single id.
     */
    @Query("SELECT * FROM Lesson k WHERE k.idListCategory=:id")
    suspend fun getListParentId(id: String): Array<Lessondb>

    /**
     * Returns null when the lesson has no row in the Lesson table.
     */
    @Query("SELECT * FROM Lesson k WHERE k.id=:id")
    suspend fun getItemId(id: Int): Lessondb?

    @Query("UPDATE lesson SET lokalPath=:pathPdf WHERE id=:lessonId")
    suspend fun updateLesson(lessonId: Int, pathPdf: String)

    @Query("SELECT * FROM Lesson")
    suspend fun getAllLessonDownload(): Array<Lessondb>

    /**
     * Removes only the Lesson row. The lessonroom row with the same id stays until
     * deleteLessonRoomById is called.
     */
    @Query("DELETE FROM Lesson WHERE id=:id")
    suspend fun deleteLessonById(id: Int)

    /**
     * The LiveData emits again whenever the Lesson table changes, so observers see a download
     * appear or disappear.
     */
    @Query("SELECT * FROM Lesson WHERE id =:id")
    fun LessonDownloadAlready(id: Int): LiveData<Lessondb>
}
