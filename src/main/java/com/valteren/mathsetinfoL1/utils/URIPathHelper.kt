package com.valteren.mathsetinfoL1.utils

import android.content.Context
import android.widget.Toast

object URIPathHelper {
    /**
     * Shows text in a short toast.
     */
    fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
