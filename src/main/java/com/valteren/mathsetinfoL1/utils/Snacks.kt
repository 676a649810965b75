/*
 * Declares an empty singleton with no members.
 */
package com.valteren.mathsetinfoL1.utils

object Snacks {

}
