/*
 * Reads categories from the local database through infoDao, never calling the network.
 */
package com.valteren.mathsetinfoL1.data.repository

import com.valteren.mathsetinfoL1.db.AppDatabase

class GetInfoRepository(private val dbHelper: AppDatabase) {
    suspend fun getCategory(parentId: String) = dbHelper.infoDao().getCategoryByParent(parentId)
    /**
     * Takes an Int parent id, while getCategory takes a String.
     */
    suspend fun getCategorySelected(parentId: Int) = dbHelper.infoDao().getCategorySelected(parentId)


}
