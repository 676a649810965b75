/*
 * Keeps one chosen language code for the whole screen. The cards' listeners set it through select,
 * which also recolors the cards, and next hands it to saveLanguage. There it is written to
 * UserData, read back as a flow and passed to the view model. The view model's LiveData then
 * drives the observer that applies the language and restarts the app.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentSelectLangBinding
import com.valteren.mathsetinfoL1.ui.main.view.MainActivity
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.UserViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.profile_view_model
import com.valteren.mathsetinfoL1.utils.UserData
import com.valteren.mathsetinfoL1.utils.setLanguageAndDeraction
import com.yariksoffice.lingver.Lingver
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Arabic (Arr) or French (Frr), then next: the code is saved and applied as profile.clickOnItem
 * does, kept in prefs for MainActivity's next start, and the app restarts on MainActivity.
 */
class select_laungage : Fragment() {
    private var _binding: FragmentSelectLangBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: profile_view_model
    // the code chosen on the cards; the current one until a card is tapped
    private var language = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectLangBinding.inflate(inflater, container, false)
        // Scoped to this fragment, built with the same factory MainActivityLogin uses.
        viewModel = ViewModelProviders.of(
            this,
            UserViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
        )[profile_view_model::class.java]
        // Starting from prefs.language means that pressing next without a tap saves the current
        // language again.
        language = prefs.language
        binding.Arr.setOnClickListener { select(Locale("ar").language) }
        binding.Frr.setOnClickListener { select(Locale("fr").language) }
        binding.next.setOnClickListener { saveLanguage() }
        return binding.root
    }

    private fun select(code: String) {
        language = code
        val chosen = ContextCompat.getColor(requireContext(), R.color.select_item_color)
        val other = ContextCompat.getColor(requireContext(), R.color.white)
        // Only "ar" is tested. Any other code, such as "fr", marks Frr as chosen and Arr white, so
        // exactly one card is highlighted.
        binding.Arr.setCardBackgroundColor(if (code == "ar") chosen else other)
        binding.Frr.setCardBackgroundColor(if (code == "ar") other else chosen)
    }

    private fun saveLanguage() {
        lifecycleScope.launch {
            // Passing the code through Locale stores it in the form Locale itself uses for the
            // language.
            UserData(requireContext()).setLanguageUser(Locale(language).language)
            val dataLan = UserData(requireContext()).user__language()
            // Observed with the fragment, not its view, as owner; each value the LiveData delivers
            // runs the apply-and-restart steps below.
            viewModel.updateUILanguage(dataLan).observe(this@select_laungage) { t ->
                prefs.language = t
                // Lingver sets the app locale and setupDeraction the layout direction for this
                // code, both before the restart below.
                Lingver.getInstance().setLocale(requireContext(), t)
                setLanguageAndDeraction.setupDeraction(requireContext(), requireActivity(), t)
                // The whole task restarts on MainActivity, which applies prefs.language.
                startActivity(
                    Intent(requireContext(), MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
