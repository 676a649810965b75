/*
 * Connects the lesson screens to LessonLocalRepository, covering downloaded lessons (Lessondb) and
 * their stored rooms (LessonRoom). Reads and the bulk insert return a LiveData built with liveData
 * on Dispatchers.IO, which emits loading and then success or error. getLessonRoomById instead
 * posts one result into a MutableLiveData. Each write launches a coroutine in viewModelScope and
 * returns at once; a failure is only logged, so callers get no result or error back. The launched
 * work is cancelled when the ViewModel is cleared.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.example.example.Lessons
import com.valteren.mathsetinfoL1.data.repository.LessonLocalRepository
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.model.IdData
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.model.Lessondb
import com.valteren.mathsetinfoL1.utils.Resource
import com.valteren.mathsetinfoL1.utils.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class lesson_manager_view_model(private val lessonLocalRepository: LessonLocalRepository) :
    ViewModel() {
    /**
     * Kept private so that only this class can set it, while observers read it through toast.
     */
    private val toastLiveData = SingleLiveEvent<Lessondb>()

    val toast: LiveData<Lessondb>
        get() = toastLiveData
    /**
     * Each call builds a new LiveData, and its block runs on IO once an observer is active. The UI
     * first sees loading, then either the repository array or an error whose message falls back to
     * "Error Occurred!" when the exception has none.
     */
    fun getListParentId(id: String): LiveData<Resource<Array<Lessondb>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                emit(Resource.success(data = lessonLocalRepository.getListParentId(id)))
            } catch (exception: Exception) {
                emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
            }
        }
    }

    /**
     * With a null data, both the category and subject ids passed to the repository are null.
     */
    fun getLessonRoom(data: IdData?): LiveData<Resource<Array<LessonRoom>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                val id = data?.idListCategory
                val idSubject = data?.idListSubject
                emit(
                    Resource.success(
                        data = lessonLocalRepository.getLessonRoom(id, idSubject)
                    )
                )
            } catch (exception: Exception) {
                emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
            }
        }
    }

    /**
     * Returns the LiveData at once with no value; it is filled when the launched query finishes.
     * If the query throws, the LiveData never gets a value and the failure appears only in the
     * log.
     */
    fun getLessonRoomById(id: Int): LiveData<LessonRoom> {
        val data = MutableLiveData<LessonRoom>()
        viewModelScope.launch {
            try {
                data.postValue(lessonLocalRepository.getLessonRoomById(id))
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomStar: " + e.message)
            }
        }
        return data
    }


    /**
     * The call returns before the insert runs, so a read made right after it may not see the new
     * row yet.
     */
    fun InsertLessonDownload(lessondb: Lessondb) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.insertLesson(lessondb)
            } catch (e: Exception) {
                Log.d("error", "IsertCategory: " + e.message)
            }
        }
    }

    fun deleteLessonById(id: Int) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.deleteLessonById(id)
            } catch (e: Exception) {
                Log.d("error", "deleteLessonById: " + e.message)
            }
        }
    }

    fun updateLessonRoomPagePdf(lessonId: Int, page: Int) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.updateLessonRoomPagePdf(lessonId, page)
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomPagePdf: " + e.message)
            }
        }
    }

    fun updateLessonRoomName(lessonId: Int, name: String) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.updateLessonRoomName(lessonId, name)
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomName: " + e.message)
            }
        }
    }

    fun updateLessonRoomStar(lessonId: Int, isStar: Boolean) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.updateLessonRoomStar(lessonId, isStar)
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomStar: " + e.message)
            }
        }
    }
    /**
     * Stores idListSubject against the room with lessonId; any exception is logged and not
     * rethrown.
     */
    fun updateLessonRoomIdLastSubject(lessonId: Int, idListSubject: String) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.updateLessonRoomIdLastSubject(lessonId, idListSubject)
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomStar: " + e.message)
            }
        }
    }
    fun deleteLessonRoomById(id: Int) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.deleteLessonRoomById(id)
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomStar: " + e.message)
            }
        }
    }

    /**
     * The repository takes a List, so the array is converted before the call.
     */
    fun updateLessonRoomBookMarks(lessonId: Int, bookMarks: Array<BookMarks>) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.updateLessonRoomBookMarks(lessonId, bookMarks.toList())
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomStar: " + e.message)
            }
        }
    }

    fun updateLessonRoomDownload(lessonId: Int, isDownload: Boolean) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.updateLessonRoomDownload(lessonId, isDownload)
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomStar: " + e.message)
            }
        }
    }

    /**
     * Single-entity overload; unlike the list overload below, it reports neither progress nor
     * failure.
     */
    fun insertLessonRoom(lesson: LessonRoom) {
        viewModelScope.launch {
            try {
                lessonLocalRepository.insertLessonRoom(lesson)
            } catch (e: Exception) {
                Log.d("error", "updateLessonRoomStar: " + e.message)
            }
        }
    }
    /**
     * Emits success once, after every lesson is inserted; an empty list emits success at once. If
     * an insert throws, the lessons already inserted stay stored and error is emitted, with no
     * rollback here.
     */
    fun insertLessonRoom(lessons: List<Lessons>): LiveData<Resource<Unit>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                // Inserts run one after another in list order, each finishing before the next one
                // starts, so an exception stops the loop at the failing lesson.
                lessons.forEach {

                    lessonLocalRepository.insertLessonRoom(
                        LessonData(it)
                    )
                }
                // Reached only when the loop has completed without an exception.
                emit(
                    Resource.success(
                        data = Unit
                    )
                )
            } catch (exception: Exception) {
                emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
            }
        }
    }

    // Maps a fetched lesson to its local Room entity; the remaining fields keep their defaults.
    fun LessonData(lesson: com.example.example.Lessons): LessonRoom {
        // The arguments are positional, so their order must match LessonRoom's constructor
        // parameters; swapping two of the same type would still compile. The last two values come
        // from the nested user object rather than from the lesson itself.
        return LessonRoom(
            lesson.id,
            lesson.description,
            lesson.filePathPdf,
            lesson.fileMimetype,
            lesson.showing,
            lesson.state,
            lesson.codeLesson,
            lesson.fromGithub,
            lesson.githubUrl,
            lesson.idListCategory,
            lesson.idListSubject,
            lesson.subject_name_lesson,
            lesson.downloadsNumber,
            lesson.createdAt,
            lesson.updatedAt,
            lesson.userId,
            lesson.user.username,
            lesson.user.file_path_image,
        )
    }



}
