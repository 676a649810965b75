/*
 * Wraps a Preferences flow as a cold UserLevel flow, and mapping happens inside collect, so each
 * collector gets its own pass.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLevelMapFlow(
    private val upstream: Flow<Preferences>,
    private val userData: UserData
) : Flow<UserData.UserLevel> {
    override suspend fun collect(collector: FlowCollector<UserData.UserLevel>) {
        upstream.collect(UserLevelMapCollector(collector, userData))
    }
}
