/*
 * Single sealed case bundling a type byte, a phone string and a nullable GetPinCodeResult.
 */
package sg.cymeza.voicechat

sealed class GetPinCodeResult2 {
    data class GetPinCode(
        val type: Byte,
        val phoneWithCountryPlus: String,
        val result: GetPinCodeResult?
    ): GetPinCodeResult2()
}
