/*
 * Keeps the app language state. A Lingver instance with default "fr" is created lazily on the
 * first getLingverInit call. updateUILanguage copies strings from a Flow into the userLanguage
 * LiveData.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yariksoffice.lingver.Lingver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    //app language
    val userLanguage = MutableLiveData<String>()
    private val lingver: Lingver by lazy {
        initLingver()
    }

    private fun initLingver(): Lingver {
        return com.yariksoffice.lingver.Lingver.init(getApplication(), "fr")
    }


    fun getLingverInit(): Lingver {
        return lingver
    }

    /**
     * Each call starts another collector that lives until the ViewModel is cleared. postValue may
     * merge quick successive values, so observers see only the latest one.
     */
    fun updateUILanguage(dataLan: Flow<String>): LiveData<String> {
        viewModelScope.launch {
            dataLan.collect { data -> userLanguage.postValue(data) }
        }
        return userLanguage
    }


}
