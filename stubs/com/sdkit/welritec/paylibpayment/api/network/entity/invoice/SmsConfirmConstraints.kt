// Stand-in for the payments SDK's SMS confirmation constraints of an invoice
package com.sdkit.welritec.paylibpayment.api.network.entity.invoice

data class SmsConfirmConstraints(
    val canEnterMoreSymbols: Boolean,
    val allowedSymbolsInOtp: String?,
    val uiElementType: String?,
    val codeLength: Int,
    val errorRetryDelay: Int,
    val initialDelay: Int,
    val title: String,
    val resendLimit: Int,
)
