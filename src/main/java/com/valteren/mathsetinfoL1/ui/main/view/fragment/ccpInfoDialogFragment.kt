package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.FragmentContectBinding

/**
 * profile's FAQ screen: how to pay by CCP and activate the account. Added into a container, a
 * DialogFragment shows as a plain fragment; it shares contect's layout with its own text.
 */
class ccpInfoDialogFragment : DialogFragment() {
    private var _binding: FragmentContectBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContectBinding.inflate(inflater, container, false)
        binding.text.text = getString(R.string.ccp_info)
        binding.back.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
