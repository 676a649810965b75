/*
 * Entry activity that initialises mobile ads, registers a notification channel and applies the
 * saved language and layout direction. It then shows either a splash screen or a level-picking
 * screen, depending on whether a category is stored. Leaving takes two back presses within three
 * seconds: the first press only shows a toast and arms the exit flag.
 */
package com.valteren.mathsetinfoL1.ui.main.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.ActivityMainBinding
import com.valteren.mathsetinfoL1.ui.main.view.fragment.LevelStudent
import com.valteren.mathsetinfoL1.ui.main.view.fragment.splash_screen
import com.valteren.mathsetinfoL1.ui.main.viewmodel.MainViewModel
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import com.valteren.mathsetinfoL1.utils.setLanguageAndDeraction
import com.yariksoffice.lingver.Lingver
import java.security.MessageDigest
import java.util.Base64

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainViewModel
    private var isLogin: Boolean? = null
    private var context: Context? = null
    private var exit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this)  { }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be assigned before setupLanguage, which dereferences context with !!.
        context = this

        createNotificationChannel()

        setupLanguage()

        // A stored value of -1 means no category is chosen yet, so the student goes to
        // LevelStudent; any other value, such as 0 or 4, opens the splash screen.
        if (prefs.categoryId !=  -1) {
            ScreenNavigationUtils.replaceActivityFragment(supportFragmentManager, splash_screen())
        }else{
            ScreenNavigationUtils.replaceActivityFragment(supportFragmentManager, LevelStudent())
        }

    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val descriptionText = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("CHANNEL_ID", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering an existing id again on later launches keeps one channel rather than
            // adding a duplicate.
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onBackPressed() {
        if (exit) {
            finish()
        } else {
            context?.let { URIPathHelper.toast(it, getString(R.string.press_again_exist)) }
            exit = true
            // Clears the flag after 3 * 1000 = 3000 ms on the main thread, so a second press after
            // that only toasts again.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { exit = false }, 3 * 1000)
        }
    }

    /**
     * Sets the app locale through Lingver, then the layout direction, both from the same stored
     * language; a null language throws.
     */
    private fun setupLanguage() {
        Lingver.getInstance().setLocale(context!!, prefs.language!!)
        setLanguageAndDeraction.setupDeraction(context!!, this, prefs.language!!)
    }

    /**
     * Computes a SHA-1 digest of each signing certificate and logs it Base64-encoded with a
     * trailing '='. Any failure in the package lookup or the digest is caught and logged rather
     * than thrown.
     */
    fun generateSSHKey(context: Context) {
        try {
            val info: PackageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val md: MessageDigest = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val token: String =String(Base64.getEncoder().encode(md.digest()))
                Log.i("AppLog", "key:$token=")
            }
        } catch (e: Exception) {
            Log.e("AppLog", "error:", e)
        }
    }

}
