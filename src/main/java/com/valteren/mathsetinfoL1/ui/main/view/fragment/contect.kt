package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.FragmentContectBinding
import com.valteren.mathsetinfoL1.ui.main.view.prefs

/**
 * The contact screen opened over profile (activate) and payment (problem): how to reach us, with
 * the user id to give. Back removes it and shows the screen below again.
 */
open class contect : Fragment() {
    private var _binding: FragmentContectBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContectBinding.inflate(inflater, container, false)
        binding.text.text = text()
        binding.back.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        }
        return binding.root
    }

    open fun text(): String = getString(R.string.contact_info, prefs.userId)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
