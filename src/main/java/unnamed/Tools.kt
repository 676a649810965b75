package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.core.content.ContextCompat
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.utils.DateFormator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Tools {
    /**
     * The roles the backend gives a user; lowercase, as the backend writes them.
     */
    enum class USER_TYPE {
        user, admin
    }

    enum class TYPE_CLICK {
        FILTTER
    }

    /**
     * The category types of the level tree: Category and Sub open their children, LastCategory
     * is a level, Soon is not ready yet.
     */
    enum class Direction {
        Category, Sub, LastCategory, Soon
    }

    /**
     * LevelStudent shows its level list only while this is false.
     */
    var isUpload = false

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Shows or hides MainActivityNavigation's bottom bar; an activity without one is left as it is.
     */
    fun showHideNavBar(activity: Activity, show: Boolean) {
        activity.findViewById<View>(R.id.bottomNavigationView)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * The name a downloaded lesson's file has in the downloads folder.
     */
    fun getNameFile(id: Int): String = "$id.pdf"

    /**
     * Values below 10^12 are read as seconds (MediaStore dates), larger ones as milliseconds.
     */
    fun convertLongToTime(time: Long): String {
        val millis = if (time < 1000000000000L) time * 1000 else time
        return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))
    }

    fun convertLongToTime2(date: Date): String = DateFormator.getTimeAgo(date) ?: ""

    fun convertDateToString(date: Date): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)

    fun getColor(res: Int, context: Context): Int = ContextCompat.getColor(context, res)
}
