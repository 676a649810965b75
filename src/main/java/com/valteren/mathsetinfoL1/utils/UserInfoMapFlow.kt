/*
 * Acts as a cold flow: each call to collect subscribes to the upstream again and emits one mapped
 * UserInfo per snapshot.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoMapFlow(
    private val upstream: Flow<Preferences>,
    private val userData: UserData
) : Flow<UserData.UserInfo> {
    override suspend fun collect(collector: FlowCollector<UserData.UserInfo>) {
        upstream.collect(UserInfoMapCollector(collector, userData))
    }
}
