/*
 * Checks the app's Room DAOs directly on an emptied database. The lesson tests cover Date and
 * bookmark-list round trips and the query that picks lessons by category and subject id. The
 * category tests cover lookup by exact parent id and replace-on-insert of a node.
 */
package com.valteren.mathsetinfoL1.level

import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.model.LessonRoom
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LevelRoomTest {
    /**
     * A getter, so each use asks DatabaseBuilder for the instance instead of holding one across
     * tests.
     */
    private val db get() = DatabaseBuilder.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    @Test
    fun `dates and bookmarks survive a round trip, including no bookmarks`() = runBlocking(Dispatchers.IO) {
        val dao = db.lessonDao()
        // The Date carries milliseconds (…123), so equality after reading back shows the stored
        // value keeps millisecond precision.
        dao.insertLessonRoom(LessonRoom(1, "L", idListCategory = ".175.", createdAt = Date(1_700_000_000_123), bookMark = null))
        val plain = dao.getLessonRoomById(1)
        assertEquals(Date(1_700_000_000_123), plain.createdAt)
        assertNull(plain.bookMark)

        val marks = listOf(BookMarks(3, "page 3"), BookMarks(7, "page 7"))
        dao.updateLessonRoomBookMarks(1, marks)
        assertEquals(marks, dao.getLessonRoomById(1).bookMark)
        // An empty bookmark list must come back empty, not null, so it stays distinct from the
        // null case above.
        dao.updateLessonRoomBookMarks(1, emptyList())
        assertEquals(emptyList<BookMarks>(), dao.getLessonRoomById(1).bookMark)
    }

    @Test
    fun `lessons of a level match wrapped and plain ids but not look-alikes`() = runBlocking(Dispatchers.IO) {
        val dao = db.lessonDao()
        // Ids 1 to 7 in order: wrapped, plain, and 12 in the middle of a longer list should match;
        // 120, 112 and 301 only contain the digits and must not.
        listOf(".12." to ".30.", "12" to "30", ".5.12.7." to ".30.", ".120." to ".30.", "120" to "30", ".12." to ".301.", ".112." to ".30.")
            .forEachIndexed { i, (cat, sub) -> dao.insertLessonRoom(LessonRoom(i + 1, idListCategory = cat, idListSubject = sub)) }
        assertEquals(listOf(1, 2, 3), dao.getLessonRoomOf(12, 30).map { it.id!! }.sorted())
    }

    @Test
    fun `categories are found by exact parent id and a re-insert replaces the node`() = runBlocking(Dispatchers.IO) {
        val info = db.infoDao()
        info.insertCategory(Categorydb(172, "Licence", "171", "Category"))
        info.insertCategory(Categorydb(173, "MI", "172", "Sub"))
        info.insertCategory(Categorydb(175, "S1", "173", "LastCategory"))
        // Inserting 173 again under parent 171 replaces the earlier row, so 172 ends up with no
        // children and 171 has both 172 and 173.
        info.insertCategory(Categorydb(173, "MI", "171", "Sub"))
        assertEquals(listOf(172, 173), info.getCategoryByParent("171").map { it.id })
        assertEquals(emptyList<Int>(), info.getCategoryByParent("172").map { it.id })
        // "17" is a prefix of 171 but matches nothing, so the parent match is exact.
        assertEquals(emptyList<Int>(), info.getCategoryByParent("17").map { it.id })
        // 175 still has parent 173 after 173 itself was re-parented, so it is the row returned for
        // 173.
        assertEquals(175, info.getCategorySelected(173).id)
    }
}
