/*
 * Mirrors UserRegister field for field, with the same fourteen properties, types and JSON keys, so
 * one JSON payload fits either class.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode compare all fourteen properties, so two responses that
 * differ only in updatedAt are not equal.
 */
data class UserRes(
    @SerializedName("id") var id: Int,
    @SerializedName("username") var username: String,
    @SerializedName("email") var email: String,
    @SerializedName("password") var password: String,
    @SerializedName("file_path_image") var filePathImage: String,
    @SerializedName("file_mimetype") var fileMimetype: String,
    @SerializedName("gender") var gender: String,
    @SerializedName("isValid") var isValid: Boolean,
    @SerializedName("role") var role: String,
    @SerializedName("uniqueString") var uniqueString: String,
    @SerializedName("next_payment_date") var nextPaymentDate: Long,
    @SerializedName("is_paid") var isPaid: Boolean,
    @SerializedName("createdAt") var createdAt: String,
    @SerializedName("updatedAt") var updatedAt: String
)
