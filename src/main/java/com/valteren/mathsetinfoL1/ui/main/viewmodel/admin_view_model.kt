package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import com.valteren.mathsetinfoL1.data.repository.AdminRepository

/**
 * The admin screens' view model over AdminRepository; ViewModelFactoryAdmin only creates it.
 */
class admin_view_model(private val adminRepository: AdminRepository) : ViewModel()
