/*
 * Activity with a bottom navigation bar that swaps three screens, library, lesson files and
 * profile, into one container. setupUI builds the three fragments once and reuses them, so each
 * tab switch puts the same instance back instead of a new one. Leaving takes two back presses
 * within three seconds: the first press shows a toast and arms the exit flag.
 */
package com.valteren.mathsetinfoL1.ui.main.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.FragmentNavigationBinding
import com.valteren.mathsetinfoL1.ui.main.view.fragment.LibraryFragment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_file_manager
import com.valteren.mathsetinfoL1.ui.main.view.fragment.profile
import com.valteren.mathsetinfoL1.utils.URIPathHelper

class MainActivityNavigation : AppCompatActivity() {
    var section = 0
    private val context: Context =  this
    private val activity: Activity = this
    private lateinit var binding: FragmentNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // No screen is restored: setupUI opens the library on each create, and the sheets shown
        // over a screen get their lesson and listener only through their constructors.
        super.onCreate(null)
        binding = FragmentNavigationBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        setupUI()
    }

    private fun setupUI() {
        val firstFragment = LibraryFragment()
        val secondFragment = lesson_file_manager()
        val thirdFragment = profile()
        setCurrentFragment(firstFragment)
        // section keeps the last selected item id. An id that matches no branch leaves the screen
        // unchanged, yet returning true still marks that item as selected.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            section = item.itemId
                when (section) {
                    R.id.lesson -> setCurrentFragment(firstFragment)
                    R.id.files -> setCurrentFragment(secondFragment)
                    R.id.profile -> setCurrentFragment(thirdFragment)
                }
            true
        }
    }
    /**
     * Replaces whatever the container holds with the given fragment. The returned transaction is
     * already committed, so callers can't add steps to it.
     */
    private fun setCurrentFragment(fragment: Fragment) : FragmentTransaction {
        val fm = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(R.id.flFragment, fragment)
        fragmentTransaction.commit()
        return fragmentTransaction
    }


    private var exit = false
    override fun onBackPressed() {
        if (exit) {
            finish()
        } else {
            URIPathHelper.toast(context, getString(R.string.click_more_to_back))
            exit = true
            // After 3000 ms the flag resets, so a later press starts the two-press cycle again.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { exit = false }, 3 * 1000)
        }
    }
}
