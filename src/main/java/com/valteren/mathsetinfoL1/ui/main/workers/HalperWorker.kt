/*
 * Helper that workers use to reach three repositories. It forwards lesson paging queries and user
 * lookups to the remote repositories and triggers the info fetch-and-insert. It also copies
 * fetched lessons into local Room rows.
 */
package com.valteren.mathsetinfoL1.ui.main.workers

import com.example.example.Lessons
import com.valteren.mathsetinfoL1.data.model.server.UserRes
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.LessonLocalRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.model.LessonRoom

class HalperWorker  constructor(
    private val mainRepository: MainRepository,
    private val infoRepository: InfoRepository,
    private val lessonLocalRepository: LessonLocalRepository
) {

    suspend fun getLessons(
        idListCategory: Int,
        idListSubject: Int,
        limit: Int,
        page: Int
    ): List<Lessons> = mainRepository.getLessons(
        idListCategory, idListSubject, limit, page
    )

    suspend fun InsertAllDataInfo() = infoRepository.getInfoAndInsert()
    /**
     * Each lesson is inserted by its own repository call, in list order, and an empty list inserts
     * nothing.
     */
    suspend fun InsertLessonRoom(lessons: List<Lessons>) {
        lessons.forEach {

            lessonLocalRepository.insertLessonRoom(
                LessonRoom(
                    it.id,
                    it.description,
                    it.filePathPdf ?: "",
                    it.fileMimetype ?: "",
                    it.showing,
                    it.state,
                    it.codeLesson,
                    it.fromGithub,
                    it.githubUrl ?: "",
                    it.idListCategory,
                    it.idListSubject,
                    it.subject_name_lesson,
                    it.downloadsNumber,
                    it.createdAt,
                    it.updatedAt,
                    it.userId,
                    it.user.username,
                    it.user.file_path_image
                )

            )
        }
    }
    /**
     * The Int id is widened to Long for the repository call.
     */
    suspend fun getUser(userId: Int): UserRes = infoRepository.getUserData(userId.toLong())

}
