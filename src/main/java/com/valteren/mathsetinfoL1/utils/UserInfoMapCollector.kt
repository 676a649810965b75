/*
 * Builds one UserData.UserInfo from each Preferences snapshot and forwards it downstream, using a
 * fixed default wherever a key is absent.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserInfoMapCollector(private val collector: FlowCollector<UserData.UserInfo>,
                           private val userData: UserData
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val userId = value[userData.ID] ?: 0
        val userName = value[userData.USERNAME] ?: "USER"
        val userToken = value[userData.TOKEN] ?: "09U"
        val userEmail = value[userData.EMAIL] ?: "test@mail.example"
        val isValid = value[userData.VALID] ?: false
        val category = value[userData.CATEGORY]
        val imageURL = value[userData.IMAGE_URL] ?: "url"


        // The arguments are positional, and valid comes before email here, unlike the read order
        // above, so any change must follow the UserInfo constructor.
        val user =UserData.UserInfo(userId,userName,userToken,isValid,userEmail,imageURL)

        collector.emit(user)
    }
}
