/*
 * Bridges the UI to two repositories: lesson lists, feedback reports, user data and the local
 * lesson store, with most results wrapped in Resource loading, success or error states. Two
 * patterns are used. getLessons and createReportOrFeedback launch in viewModelScope and write into
 * a shared MutableLiveData that observers watch across calls. The other LiveData-returning methods
 * build a fresh LiveData on each call, on Dispatchers.IO or in viewModelScope. insertLessonRoom
 * copies API Lessons into LessonRoom rows, and the two suspend methods hand repository results and
 * exceptions straight to the caller.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.example.example.FeedbackReportModel
import com.example.example.Lessons
import com.valteren.mathsetinfoL1.data.model.server.UserRes
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class lesson_view_model(private val mainRepository: MainRepository,private val infoRepository: InfoRepository) :
        ViewModel() {


 /**
  * Every getLessons call overwrites this value, so whichever call finishes last sets what
  * lessonGet shows.
  */
 private val _lessMe = MutableLiveData<Resource<List<Lessons>>>()
val lessonGet : LiveData<Resource<List<Lessons>>> get() = _lessMe

    private val _CreateReportOrFeedback = MutableLiveData<Resource<FeedbackReportModel>>()
    val createReportOrFeedback : LiveData<Resource<FeedbackReportModel>> get() = _CreateReportOrFeedback


    private var currentQueryValue: String? = null
    private var currentSearchResult: Flow<PagingData<Lessons>>? = null


    fun getLessons(
        idListCategory: Int,
        idListSubject: Int,
        limit: Int,
        page: Int,
    ) {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed;
        // observers see loading first, then success or error.
        viewModelScope.launch {
            _lessMe.value = Resource.loading(null)
            try {
                    val lesone = mainRepository.getLessons(idListCategory,idListSubject,limit,page)
                        _lessMe.value = Resource.success(lesone)

            } catch (exception: Exception) {
                // A null exception message falls back to the fixed text so the error state always
                // carries a string.
                _lessMe.value = Resource.error(null,exception.message ?: "Error Occurred!")
            }

        }
    }


    /**
     * No try/catch here: network or repository exceptions propagate to the calling coroutine.
     */
    suspend fun downloadLesson(url: String): ResponseBody {
        return mainRepository.downloadLesson(url)
    }

    suspend fun AddNumberWhenDownload(id : Long) {
        mainRepository.AddNumberWhenDownload(id)
    }


    /**
     * The liveData builder runs its block only while the returned LiveData is observed, and each
     * call creates a new one; emit delivers to the main thread even though the block runs on IO.
     */
    fun deleteAllLessonRoom(): LiveData<Resource<Unit>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            infoRepository.deleteAllLessonRoom()
            emit(Resource.success(Unit))
        }catch (exception: Exception) {
            emit(Resource.error(null,exception.message ?: "Error Occurred!"))
        }
    }


    /**
     * Same loading, then success or error sequence as deleteAllLessonRoom, wrapping the
     * repository's fetch-and-insert call.
     */
    fun InsertAllDataInfo(): LiveData<Resource<Unit>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                infoRepository.getInfoAndInsert()
                emit(Resource.success(Unit))
            }catch (exception: Exception) {
                emit(Resource.error(null,exception.message ?: "Error Occurred!"))
            }

        }

    /**
     * On success the emitted Resource carries the UserRes returned for this id.
     */
    fun getUserInfo(id : Long): LiveData<Resource<UserRes>> = liveData (Dispatchers.IO){
        emit(Resource.loading(null))
        try {
           val userData = infoRepository.getUserData(id)
            emit(Resource.success(userData))
        }catch (exception: Exception) {
            emit(Resource.error(null,exception.message ?: "Error Occurred!"))
        }
    }

    /**
     * Mirrors getLessons but publishes through the shared createReportOrFeedback LiveData.
     */
    fun createReportOrFeedback(feedbackReportModel: FeedbackReportModel){
        viewModelScope.launch {
           _CreateReportOrFeedback.value = Resource.loading(null)
            try {
               val data = mainRepository.createReportOrFeedback(feedbackReportModel)
                _CreateReportOrFeedback.value = Resource.success(data)
            }catch (exception: Exception){
                _CreateReportOrFeedback.value = Resource.error(null,exception.message ?: "Error Occurred!")

            }
        }
    }


    fun getLessonsFromApi(
        idListCategory: Int,
        idListSubject: Int,
        limit: Int,
        page: Int
    ): LiveData<List<Lessons>> {
        // A new LiveData per call; it carries the raw list without Resource states.
        val data = MutableLiveData<List<Lessons>>()

        viewModelScope.launch {
            try{
                val lesson = mainRepository.getLessons(idListCategory,idListSubject,limit,page)
                data.postValue(lesson)

            }catch (e:Exception){
                // On failure only a log line is written and data is never set, so observers keep
                // waiting with no value.
                Log.d("error", "updateLessonRoomStar: "+e.message)
            }
        }
        return data
    }

    // Emits true once every lesson has been stored locally.
    fun insertLessonRoom(lessons: List<Lessons>) : LiveData<Boolean>{
        // dali gets exactly one value, after the loop ends or breaks on an exception.
        val dali = MutableLiveData<Boolean>()
        // count only advances after an insert returns, so it equals the number of rows stored.
        var count = 0
        val size = lessons.size

        viewModelScope.launch {
            try {
            for (lesson in lessons) {
                // Nullable file path, mime type and GitHub URL are stored as empty strings; the
                // user's name and image path are copied into the row. For example, with three
                // lessons where the second insert throws, count stays 1, the third insert is never
                // tried, and false is emitted.
                infoRepository.insertLessonRoom(LessonRoom(
                    lesson.id,
                    lesson.description,
                    lesson.filePathPdf ?: "",
                    lesson.fileMimetype ?: "",
                    lesson.showing,
                    lesson.state,
                    lesson.codeLesson,
                    lesson.fromGithub,
                    lesson.githubUrl ?: "",
                    lesson.idListCategory,
                    lesson.idListSubject,
                    lesson.subject_name_lesson,
                    lesson.downloadsNumber,
                    lesson.createdAt,
                    lesson.updatedAt,
                    lesson.userId,
                    lesson.user.username,
                    lesson.user.file_path_image
                ))
                count++
            }
            } catch (e: Exception) {
                Log.d("error", "insertLessonRoom: " + e.message)
            }
            // An exception from any insert stops the loop early, so on failure false is emitted.
            // An empty list emits true at once, since 0 == 0.
            dali.value = count==size
         }
        return dali
    }
    /**
     * Same mapping for one lesson, but nothing is reported back to the caller; a failed insert is
     * only logged.
     */
    fun insertLessonRoom(lesson: Lessons) {
        viewModelScope.launch {
            try {
            infoRepository.insertLessonRoom(LessonRoom(
                lesson.id,
                lesson.description,
                lesson.filePathPdf ?: "",
                lesson.fileMimetype ?: "",
                lesson.showing,
                lesson.state,
                lesson.codeLesson,
                lesson.fromGithub,
                lesson.githubUrl ?: "",
                lesson.idListCategory,
                lesson.idListSubject,
                lesson.subject_name_lesson,
                lesson.downloadsNumber,
                lesson.createdAt,
                lesson.updatedAt,
                lesson.userId,
                lesson.user.username,
                lesson.user.file_path_image
            ))
            } catch (e: Exception) {
                Log.d("error", "insertLessonRoom: " + e.message)
            }
        }
    }

    }
