/*
 * Sends a lesson file with its text parts to MainRepository.CreateLesson and loads category arrays
 * from GetInfoRepository, reporting progress as loading, then success or error Resource values.
 * filePath is shared state: upload writes it and getFilePath reads it. Categories come either from
 * the suspend getCategory or through categoryGet, which getCategory2 fills.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.valteren.mathsetinfoL1.data.repository.GetInfoRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LessonUploadViewModel (
    private val mainRepository: MainRepository,
    private val getInfoRepository: GetInfoRepository
) : ViewModel() {

    private lateinit var part: MultipartBody.Part
    private var prams: Map<String, @JvmSuppressWildcards RequestBody>? = null
    /**
     * Each call returns a new LiveData whose block runs on the IO dispatcher once it is observed.
     * It emits loading, then success with the repository response. On failure it emits an error
     * that carries the exception as data, with "Error Occurred!" when the message is null.
     */
    fun CreateLesson(
        file: MultipartBody.Part,
        params: Map<String, @JvmSuppressWildcards
        RequestBody>
    ) = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            val responPars =
                mainRepository.CreateLesson(file, params)
            emit(Resource.success(data = responPars))
        } catch (exception: Exception) {
            Log.d("err", "CreateLesson: $exception")
            emit(Resource.error(data = exception, message = exception.message ?: "Error Occurred!"))
        }
    }

    /**
     * Suspends until the repository call finishes; nothing is caught here, so failures reach the
     * caller.
     */
    suspend fun CreateLessonProgressBar(
        file: MultipartBody.Part,
        params: Map<String, @JvmSuppressWildcards RequestBody>
    ) {
        val responPars = mainRepository.CreateLesson(file, params)
    }


    /**
     * Must run before getFilePath, because reading the lateinit filePath first throws
     * UninitializedPropertyAccessException.
     */
    fun upload(filePathP: Uri) {
        filePath = filePathP
    }

    fun getFilePath(): Uri {
        return filePath
    }

    fun getFile(): MultipartBody.Part {
        return part
    }

    private lateinit var filePath: Uri

    //get category
    suspend fun getCategory(parentId: String): Array<Categorydb> {
        // Runs the repository call on the Default dispatcher; exceptions pass through to the
        // caller.
        return withContext(Dispatchers.Default) {
            getInfoRepository.getCategory(parentId)
        }
    }


    private val _lessMe = MutableLiveData<Resource<Array<Categorydb>>>()
    val categoryGet: LiveData<Resource<Array<Categorydb>>>
        get() = _lessMe

    /**
     * viewModelScope runs on the main thread, so setting value directly is allowed. Each call
     * overwrites categoryGet with loading, then success or an error with null data. The coroutine
     * is cancelled when the ViewModel is cleared.
     */
    fun getCategory2(parentId: String) {

        viewModelScope.launch {
            _lessMe.value = (Resource.loading(data = null))
            try {
                val responPars = getInfoRepository.getCategory(parentId)
                _lessMe.value = (Resource.success(data = responPars))
            } catch (exception: Exception) {
                _lessMe.value =
                    (Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
            }
        }
    }


}
