/*
 * Shows the user's profile screen and routes its buttons to other screens, external links,
 * feedback, sign-out and a language change. It builds the screen in setupUi from the shared prefs
 * object and from UserData flows, which it observes as LiveData on the view lifecycle.
 * setupViewModel runs next and builds three view models; they are used only later, from click
 * handlers and callbacks. Logout runs deletRoomDb, which waits for the stored lessons to be
 * deleted and then calls signOut, which resets local login state and starts MainActivity. A
 * language choice goes from clickOnItem through UserData and updateUILanguagetest to Lingver, then
 * restart ends the process.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.example.FeedbackReportModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentProfileBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.ui.main.adapter.LanguageAdapter
import com.valteren.mathsetinfoL1.ui.main.view.MainActivity
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityLogin
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityQuiz
import com.valteren.mathsetinfoL1.ui.main.view.dialog.CustomListViewDialog
import com.valteren.mathsetinfoL1.ui.main.view.dialog.ReportFeedbackDialogFragment
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.UserViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_view_model
import com.valteren.mathsetinfoL1.ui.main.viewmodel.profile_view_model
import com.valteren.mathsetinfoL1.utils.Resource
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.TypeReprtOrFeedBack
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import com.valteren.mathsetinfoL1.utils.UserData
import com.valteren.mathsetinfoL1.utils.setLanguageAndDeraction
import com.yariksoffice.lingver.Lingver
import java.io.IOException
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import unnamed.Tools

/**
 * Receives callbacks from the language list adapter (clickOnItem), from the list dialog and from
 * the report/feedback dialog (clickButtonReport), so each is passed `this` or `this@profile` as
 * its listener.
 */
class profile : Fragment(), LanguageAdapter.RecyclerViewItemClickListener,
    CustomListViewDialog.CustomListClickListener, ReportFeedbackDialogFragment.ButtonClick {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException if
     * read outside that window.
     */
    private var _binding: FragmentProfileBinding? = null
    internal val binding get() = _binding!!
    /**
     * Holds the open language dialog so clickOnItem can dismiss it; it stays null until
     * showDialogLanguage runs, and the safe call in clickOnItem covers that case.
     */
    internal var customDialog: CustomListViewDialog? = null

    private lateinit var viewModel: profile_view_model
    val code = 347
    private lateinit var viewModelWorker: WorkerViewModel
    private lateinit var viewModelLesson: lesson_view_model
    /**
     * Tells deletRoomDb what to do once the lesson rows are gone: sign out, or reset the chosen
     * level.
     */
    enum class typeButton{
        signOut,
        changeLevel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupUi, because every step there reads views through it.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        setupUi()
        // View models are created after setupUi, which is fine only because setupUi touches them
        // just inside listeners that run later.
        setupViewModel()
        return binding.root
    }

    private fun setupViewModel() {
        viewModelWorker = ViewModelProviders.of(this)[WorkerViewModel::class.java]
        // Backed by the API helper; updateUILanguagetest uses it.
        viewModel =
            ViewModelProviders.of(
                this,
                UserViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
            )[profile_view_model::class.java]
        // Gets both the API helper and the Room database, since it deletes stored lessons and also
        // submits reports or feedback.
        viewModelLesson = ViewModelProviders.of(
            this,
            ViewModelFactory(
                ApiHelper(RetrofitBuilder.apiService),
                DatabaseBuilder.getInstance(requireContext())
            )
        )
            .get(lesson_view_model::class.java)
    }

    private fun setupUi() {
        Tools.showHideNavBar(requireActivity(), true)
        // Points and the quiz button start hidden; onResume still refreshes the point text.
        binding.point.visibility = View.GONE
        binding.quiz.visibility = View.GONE
        // Written by the observer below and read only inside it.
        var url: String? = null
        val imagePerson =binding.profileImage
        // Read once here; onResume re-reads points but never the level name.
        val pointPrefs = prefs.point
        val levelPrefs = prefs.levelName

        // Guest path: account-only actions are hidden and a fixed image and title replace the
        // user's data.
        if (!prefs.isLogin) {
            binding.logout.visibility = View.GONE
            binding.faq.visibility = View.GONE
            binding.feedback.visibility = View.GONE
            binding.payment.visibility = View.GONE
            Glide.with(requireActivity())
                .load(R.drawable.h_icon)
                .centerCrop()
                .placeholder(R.drawable.user)
                .into(imagePerson)
            binding.username.text = getString(R.string.title_profile_name)
        } else {
            // Logged-in path: every userInfo emission reloads the avatar from its URL, with the
            // user drawable as placeholder, and resets the name; the observer ends with the view
            // lifecycle.
            lifecycleScope.launch {
                // The try only covers registering the observer; an IOException raised there is
                // logged under this tag.
                try {
                   UserData(requireContext())
                        .userInfo
                        .asLiveData()
                        .observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<UserData.UserInfo> {
                            override fun onChanged(userInfo: UserData.UserInfo?) {
                                url=userInfo!!.imageUrl
                                Glide.with(requireActivity())
                                    .load(url)
                                    .centerCrop()
                                    .placeholder(R.drawable.user)
                                    .into(imagePerson)
                                binding.username.text = userInfo.username
                            }
                        })
                } catch (ex: IOException) {
                    Log.d("getUserInfoProfile", "setupUi: $ex")
                }
            }
        }

        binding.level.text = resources.getString(R.string.level_info, levelPrefs)
        binding.point.text = resources.getString(R.string.point_info, pointPrefs.toString())
        // Registers the activation-date observer that fills the time line and greys the payment
        // card for paid users.
        showTextActivate()

        // Clears the stored level, databaseExist and the category and subject ids (-1) and then
        // restarts MainActivity; unlike the changeLevel path in deletRoomDb, it does not delete
        // the lesson rows first.
        binding.category.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                lifecycleScope.launch {
                    UserData(requireContext())
                        .setUserLevel(UserData.UserLevel())
                    prefs.databaseExist=false
                    prefs.categoryId=-1
                    prefs.subjectId=-1
                    val intent= Intent(requireContext(),MainActivity::class.java)
                    requireActivity().finish()
                    startActivity(intent)
                }
            }

        })
        binding.feedback.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Opens the dialog in feedback mode; the filled model comes back through
                // clickButtonReport because this fragment is passed as its ButtonClick.
                ReportFeedbackDialogFragment(requireContext(),requireActivity(), TypeReprtOrFeedBack.feedback.name,null,this@profile).show(requireActivity().supportFragmentManager, "fragment_alert")
            }

        })
        binding.logout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {

                // Lessons are deleted first; signOut runs only after that deletion reports
                // SUCCESS, and an ERROR is only logged.
                deletRoomDb(typeButton.signOut)
            }

        })
        binding.payment.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Paid users get a toast; others get the payment fragment added to the flFragment
                // container.
                if (prefs.isPaid) {
                    URIPathHelper.toast(requireContext(),getString(R.string.u_profile_active))
                } else {

                    ScreenNavigationUtils.AddFragment(requireActivity().supportFragmentManager, payment(), R.id.flFragment)

                }
            }

        })
        binding.activate.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Guests are sent to the login activity; logged-in users get the contect fragment.
                if (!prefs.isLogin) {
                    val intent= Intent(requireContext(),MainActivityLogin::class.java)
                    startActivity(intent)
                }
                else{

                    ScreenNavigationUtils.AddFragment(requireActivity().supportFragmentManager, contect(), R.id.flFragment)


                }
            }

        })
        binding.quiz.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val intent= Intent(context,MainActivityQuiz::class.java)
                startActivity(intent)
            }

        })
        binding.faq.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {

                ScreenNavigationUtils.AddFragment(requireActivity().supportFragmentManager, ccpInfoDialogFragment(), R.id.flFragment)


            }

        })
        binding.downloadAll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
            }
        })
        binding.lang.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The language screen is a separate fragment; showDialogLanguage is not called
                // from any listener here.
                ScreenNavigationUtils.AddFragment(requireActivity().supportFragmentManager, select_laungage(), R.id.flFragment)
            }

        })
        binding.rateUs.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                rateApp()
            }
        })
        binding.facebook.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
               openFacebookPage("123456789012345",requireContext())
            }

        })
        binding.instgram.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                openInstaApp()
            }

        })
        binding.ourApps.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                ourApps(getString(R.string.daveloper_name))
            }

        })
    }


    /**
     * Prefers the installed Facebook app and falls back to the web URL. getApplicationInfo throws
     * if the package is missing, a disabled app throws by hand, and a failed deep-link start also
     * throws, so all three end in the catch.
     */
    fun openFacebookPage(pageId: String,context: Context) {
        val pageUrl = "https://www.facebook.com/$pageId"
        try {
            val applicationInfo =
                context.packageManager.getApplicationInfo("com.facebook.katana", 0)
            // Version codes at or above the threshold get the facewebmodal link wrapping the full
            // page URL; older ones get the page-id link.
            if (applicationInfo.enabled) {
                val versionCode =
                    context.packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
                // Use the Facebook app deep link if it's available
                val facebookAppUrl = if (versionCode >= 3002850) {
                    "fb://facewebmodal/f?href=$pageUrl"
                } else {
                    "fb://page/$pageId"
                }
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(facebookAppUrl)))
            } else {
                throw Exception("Facebook is disabled")
            }
        } catch (e: Exception) {
            // Fallback to the web URL if the Facebook app isn't available
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)))
        }
    }
    /**
     * Opens the profile URL with ACTION_VIEW, so the system picks the app or browser that handles
     * it.
     */
    fun openInstaApp() {
        val uri = Uri.parse("https://www.instagram.com/sample.account")

        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        try {
            requireContext().startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/sample.account")
                )
            )
        }
    }
    /**
     * The market scheme needs a store app; without one, startActivity throws
     * ActivityNotFoundException and a toast is shown instead.
     */
    private fun rateApp() {
        val uri = Uri.parse("market://details?id=" + "com.valteren.mathsetinfoL1")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            URIPathHelper.toast(requireContext(),getString(R.string.app_not_found))
        }
    }

    /**
     * Searches the store by publisher name, taken from a string resource; it shows the same toast
     * when nothing can open the link.
     */
    private  fun ourApps(namePub: String) {
        val uri = Uri.parse("http://play.google.com/store/search?q=pub:" + namePub)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            URIPathHelper.toast(requireContext(),getString(R.string.app_not_found))
        }
    }


    /**
     * Each dateF emission is formatted with Tools.convertLongToTime, but paid status is read from
     * prefs at that moment. A change to isPaid alone does not re-run this, so onResume calls it
     * again.
     */
    private fun showTextActivate() {
        UserData(requireContext())
            .dateF
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                object : androidx.lifecycle.Observer<Long> {
                    override fun onChanged(fData: Long) {
                        val dateActivate = Tools.convertLongToTime(fData)
                        val activate = prefs.isPaid
                        // Paid: shows the activation date and greys the payment card. Unpaid:
                        // shows the not-active text and leaves the card colour as it is.
                        if (activate) {
                            binding.time.text =
                                resources.getString(R.string.time_active_info, dateActivate)
                            binding.payment.setCardBackgroundColor(Tools.getColor(R.color.grey_200,requireContext()))
                        } else {
                            binding.time.text = getString(R.string.u_acconte_not_active)

                        }
                    }
                }
            )
    }

    /**
     * Observes the delete request on the view lifecycle; it acts only on SUCCESS with non-null
     * data, logs ERROR and ignores any other status.
     */
    private fun deletRoomDb(statusType: typeButton) {
        viewModelLesson.deleteAllLessonRoom().observe(viewLifecycleOwner, object : Observer<Resource<Unit>> {
            override fun onChanged(lessonResponse: Resource<Unit>?) {
                if (lessonResponse == null) return
                when (lessonResponse.status) {
                    Status.SUCCESS -> {
                        lessonResponse.data?.let {
                            // signOut handles the logout case; changeLevel resets the same level
                            // fields as the category button and restarts MainActivity.
                            if (statusType==typeButton.signOut){
                                signOut()
                            }else if (statusType==typeButton.changeLevel){

                                lifecycleScope.launch {
                                    UserData(requireContext())
                                        .setUserLevel(UserData.UserLevel())
                                    prefs.databaseExist=false
                                    prefs.categoryId=-1
                                    prefs.subjectId=-1
                                    val intent= Intent(requireContext(),MainActivity::class.java)
                                    requireActivity().finish()
                                    startActivity(intent)
                                }

                            }
                        }
                    }
                    Status.ERROR -> {
                        Log.d("clickButton", "clickButton: ${lessonResponse.message}")
                    }
                    else -> {}
                }
            }
        })
    }
    internal fun signOut() {
        // Default sign-in plus the email scope.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // Build a GoogleSignInClient with the options specified by gso.
        val mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        // Local state is cleared in the completion listener, which fires whether the remote
        // sign-out succeeded or failed. It runs on the activity, since the user may have left this
        // screen by then.
        val activity = requireActivity()
        mGoogleSignInClient.signOut()
            .addOnCompleteListener(
                activity) {
                activity.lifecycleScope.launch {
                    // Login state is kept in both UserData and prefs, and setupUi checks
                    // prefs.isLogin, so both are reset before MainActivity starts.
                    UserData(activity).setLogin(false)
                    UserData(activity).setUserLevel(UserData.UserLevel())
                    prefs.isLogin=false
                    prefs.databaseExist=false
                    prefs.categoryId=-1
                    prefs.subjectId=-1
                    val intent= Intent(activity,MainActivity::class.java)
                    activity.startActivity(intent)
                }
            }
    }

    private fun showDialogLanguage() {

        // clickOnItem compares against the exact "Arabic" label; any other label, including
        // "francais", selects French.
        val list: MutableList<String> = mutableListOf("Arabic","francais")
        val customAdapter = LanguageAdapter(list, this)
        customDialog = CustomListViewDialog(requireActivity(), customAdapter,null,null,this)
        customDialog!!.show()
        customDialog!!.setCanceledOnTouchOutside(true)

    }

    /**
     * Saves the language code ("ar" or "fr" from Locale.language), then reads the stored value
     * back as a flow for updateUILanguagetest. The dialog is dismissed right away, before the
     * coroutine finishes.
     */
    override fun clickOnItem(data: String) {
        lifecycleScope.launch {

            if (data == "Arabic") {
                UserData(requireContext()).setLanguageUser(Locale("ar").language)

            } else {
                UserData(requireContext()).setLanguageUser(Locale("fr").language)

            }
            val dataLan=UserData(requireContext()).user__language()
            updateUILanguagetest(dataLan)
        }

        customDialog?.dismiss()
    }

    fun updateUILanguagetest(dataLan: Flow<String>) {
        // Observed on the fragment lifecycle, not the view's. The first emission shows a toast,
        // applies the locale with Lingver, sets the layout direction and restarts, so later
        // emissions never arrive.
        viewModel.updateUILanguage(dataLan).observe(
            this@profile,
            object : androidx.lifecycle.Observer<String> {
                override fun onChanged(t: String) {
                    Toast.makeText(context, "data saved done , language : $t", Toast.LENGTH_SHORT)
                        .show()
                    Lingver.getInstance().setLocale(requireContext(), t)
                    setLanguageAndDeraction.setupDeraction(requireContext(), requireActivity(), t)
                    restart()
                }

            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    //fun to restart our app
    fun restart() {
        // Restart the app
        startActivity(Intent(requireContext(), MainActivity::class.java))
        // startActivity is called first, so the request has already gone to the system when the
        // process ends; MainActivity then starts again with the saved locale.
        exitProcess(0)

    }

    /**
     * Only shows a toast with the word "back".
     */
    override fun clickReturn() {
        URIPathHelper.toast(requireContext(),"back")
    }

    /**
     * Each submission replaces the observer on the same LiveData, bound to the fragment's
     * lifecycle rather than the view's.
     */
    override fun clickButtonReport(feedbackReportModel: FeedbackReportModel) {

        // Removing the old observer before triggering the request keeps a second toast from firing
        // for one submission.
        viewModelLesson.createReportOrFeedback.removeObservers(this)
        viewModelLesson.createReportOrFeedback(feedbackReportModel)
        viewModelLesson.createReportOrFeedback.observe(
            this,
            object  : androidx.lifecycle.Observer<Resource<FeedbackReportModel>> {
                override fun onChanged(resource: Resource<FeedbackReportModel>?) {
                    if (resource == null) return
                    // A thank-you toast appears only on SUCCESS with non-null data; errors are
                    // logged and any other status does nothing.
                    when(resource.status){
                        Status.SUCCESS ->{
                            resource.data?.let {
                                URIPathHelper.toast(requireContext(),getString(R.string.thanks_user_done_support))
                            }
                        }
                        Status.ERROR->{
                            Log.d("clickButton", "clickButton: ${resource.message}")
                        }else->{
                        }

                    }

                }

            }
        )

    }

    /**
     * Points and the activation line are read again on every resume; the level text and user info
     * are not.
     */
    override fun onResume() {
        super.onResume()
        val pointPrefs = prefs.point
        binding.point.text = resources.getString(R.string.point_info, pointPrefs.toString())
        showTextActivate()
    }
}
