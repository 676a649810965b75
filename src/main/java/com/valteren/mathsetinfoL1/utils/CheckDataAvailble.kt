/*
 * Callback contract: DataExist receives an Intent, and DeletData takes no arguments.
 */
package com.valteren.mathsetinfoL1.utils

import android.content.Intent

public interface CheckDataAvailble {
    fun DataExist(data:Intent)
    fun DeletData()
}
