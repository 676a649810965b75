package com.valteren.mathsetinfoL1.ui.main.view.fragment

import com.valteren.mathsetinfoL1.R

/**
 * profile's FAQ screen: how to pay by CCP and activate the account. It is contect's screen with
 * its own text.
 */
class ccpInfoDialogFragment : contect() {
    override fun text(): String = getString(R.string.ccp_info)
}
