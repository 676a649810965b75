package com.valteren.mathsetinfoL1.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valteren.mathsetinfoL1.R

object ScreenNavigationUtils {
    /**
     * Replaces whatever MainActivity's container (flFragment) holds; nothing goes on the back stack.
     */
    fun replaceActivityFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .replace(R.id.flFragment, fragment)
            .commit()
    }

    /**
     * Adds the fragment on top of the container's current one; back removes it again.
     */
    fun AddFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) {
        fragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }
}
