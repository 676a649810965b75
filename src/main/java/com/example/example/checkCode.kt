/*
 * Code-check reply pairing a validity flag with nullable PaymentInfo details, both Gson-mapped.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class checkCode(
    @field:SerializedName("result")
    var result: PaymentInfo?,

    @field:SerializedName("is_code_valid")
    var isCodeValid: Boolean
)
