/*
 * Three-state enum whose constants are SUCCESS, ERROR and LOADING.
 */
package com.valteren.mathsetinfoL1.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
