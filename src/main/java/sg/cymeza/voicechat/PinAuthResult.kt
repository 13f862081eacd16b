/*
 * GetPinCode holds a phone number and its nullable code-request result.
 */
package sg.cymeza.voicechat

internal sealed class PinAuthResult {
   internal data class GetPinCode(
      val phoneWithCountryPlus: String,
      val result: GetPinCodeResult?
   ) : PinAuthResult()
}
