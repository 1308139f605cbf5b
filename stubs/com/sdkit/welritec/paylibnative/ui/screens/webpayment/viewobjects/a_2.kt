// Stand-in for the payments SDK's web payment view object (obfuscated name)
package com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects

class a_2
