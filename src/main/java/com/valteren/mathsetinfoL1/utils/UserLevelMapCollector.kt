/*
 * Converts each Preferences snapshot into a UserData.UserLevel and emits it, so one upstream value
 * produces exactly one level.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserLevelMapCollector(private val collector: FlowCollector<UserData.UserLevel>,
                            private val userData: UserData
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val insertTableLast = value[userData.INSERT_TABLE_LAST_TIME] ?: false
        // When category or subject is absent, -1 is used; an empty snapshot therefore gives
        // UserLevel(-1, false, -1, "hello").
        val category = value[userData.CATEGORY] ?: -1
        val subject = value[userData.SUBJECT] ?: -1
        val categoryName = value[userData.NAME_CATEGORY] ?: "hello"

        val level = UserData.UserLevel(category,insertTableLast,subject,categoryName)

        collector.emit(level)
    }
}
