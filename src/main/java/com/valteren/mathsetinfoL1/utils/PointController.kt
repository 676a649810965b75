/*
 * Changes the stored point balance: a reward adds 10 and each deletion removes 1.
 */
package com.valteren.mathsetinfoL1.utils

import com.valteren.mathsetinfoL1.ui.main.view.prefs

object PointController {
    fun pointAddReword() { prefs.point += 10 }

    fun pointDeleteOne() { prefs.point -= 1 }
    fun pointsCont() = prefs.point

    fun pointExist() = pointsCont() > 0


}
