package com.valteren.mathsetinfoL1.model

/**
 * Only id is guaranteed; name, email and avatar may each be null.
 */
data class User(
    val id: Int,
    val name: String?,
    val email: String?,
    val avatar: String?
)
