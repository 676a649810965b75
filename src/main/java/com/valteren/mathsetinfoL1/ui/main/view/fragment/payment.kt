/*
 * Shows a screen where the user types a code, checks that code through the view model and, if it
 * is accepted, subscribes the stored user for the returned duration. Control runs from the button
 * click to check and then to Subscrition, each of which observes a LiveData result on the view
 * lifecycle. The navigation bar is hidden in setupUi and shown again on each exit path: the back
 * button, the system back press and a successful subscription. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.asLiveData
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentPaymentBinding
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.UserViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.profile_view_model
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import com.valteren.mathsetinfoL1.utils.UserData
import unnamed.Tools

class payment : Fragment() {
    private var _binding: FragmentPaymentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: profile_view_model
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentBinding.inflate(inflater, container, false)
        // setupUi only registers listeners, so viewModel is assigned by the next line before any
        // click can reach check.
        setupUi()
        setupViewModel()
        setupObservers()
        return binding.root
    }

    fun check(code: String) {
        // Each call registers new observers: one on the stored user info, and one on the check
        // result for every user-info emission.
        UserData(requireContext()).userInfo.asLiveData().observe(viewLifecycleOwner) { userInfo ->
            val userId = userInfo!!.id
            viewModel.check(code).observe(viewLifecycleOwner) {
                it?.let { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            resource.data?.let { s ->
                                val esm = s.isCodeValid
                                val valid = s.result?.isValid
                                val day = s.result?.duration
                                Log.d("data", "check: $day and $esm")
                                // Outcomes: isCodeValid false gives one toast; isCodeValid true
                                // with result.isValid false gives another; both true calls
                                // Subscrition. For example, isCodeValid=true, isValid=true,
                                // duration=30 leads to Subscrition(30, userId).
                                if (esm) {
                                    if (valid!!) {
                                        Subscrition(day!!, userId)
                                    } else {
                                        URIPathHelper.toast(requireContext(), "تم إستعماله سابقا")
                                    }
                                } else {
                                    URIPathHelper.toast(requireContext(), "الكود خاطئ")
                                }
                            }
                        }
                        Status.ERROR -> {
                            Log.d("check", "check: $resource")
                        }
                        else -> {}
                    }
                }
            }


        }

    }

    fun Subscrition(day: Int, userId: Int) {
        viewModel.Subscription(day, userId).observe(viewLifecycleOwner) {
            it?.let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        resource.data?.let { s ->
                            URIPathHelper.toast(requireContext(), "مبروك" + s.username)
                            // Marks the user as paid before this fragment removes itself, so
                            // screens shown afterward can read the flag.
                            prefs.isPaid = true
                            Tools.showHideNavBar(requireActivity(), true)
                            requireActivity().supportFragmentManager.beginTransaction()
                                .remove(this).commit()
                        }
                    }
                    Status.ERROR -> {
                        Log.d("checkB", "check: $resource")
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setupViewModel() {
        // The factory wraps ApiHelper around the Retrofit service, and the view model is scoped to
        // this fragment.
        viewModel = ViewModelProviders.of(
            this, UserViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
        ).get(profile_view_model::class.java)
    }

    private fun setupUi() {
        Tools.showHideNavBar(requireActivity(), false)
        val edit = binding.edit
        binding.back.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            Tools.showHideNavBar(requireActivity(), true)
        }
        binding.button.setOnClickListener {
            // An empty field shows a toast and returns without calling check.
            if (edit.text!!.isEmpty()) {
                URIPathHelper.toast(requireContext(), "الخانة فارغة")
                return@setOnClickListener
            } else {
                URIPathHelper.toast(requireContext(), "يتم التحقـق")
                val code = edit.text.toString()
                check(code)
            }
        }
        binding.problem.setOnClickListener {
            // Adds a contect fragment into the flFragment container. This fragment stays in place
            // underneath it.
            ScreenNavigationUtils.AddFragment(
                requireActivity().supportFragmentManager,
                contect(),
                R.id.flFragment
            )
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    requireActivity().supportFragmentManager.beginTransaction().remove(this@payment)
                        .commit()
                    Tools.showHideNavBar(requireActivity(), true)
                }
            }
        // Binding the callback to this fragment means it only handles back presses while the
        // fragment's lifecycle is active. It then does the same as the back button: it removes the
        // fragment and shows the bar.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

    }

    private fun setupObservers() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced once the view
        // is gone.
        _binding = null
    }

}
