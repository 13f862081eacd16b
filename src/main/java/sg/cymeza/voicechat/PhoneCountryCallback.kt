/*
 * Applies a country code and phone number pair to the login phone verify fragment. A non-empty
 * phone number goes into the fragment's input field with the cursor at the end. A non-empty
 * country code is looked up in a bundled XML raw resource of country elements. The resulting
 * Country is emitted on the verify view model's current-country state, or
 * CountryLoader.DEFAULT_COUNTRY is used when nothing matches or parsing fails.
 */
package sg.cymeza.voicechat

import android.content.res.Resources
import android.util.Xml
import com.yy.iheima.util.Country
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment

class PhoneCountryCallback(
    private val fragment: LoginPhoneVerifyFragment
) : StringPairListener {

    override fun onResult(countryCode: String?, phone: String?) {
        // A null or empty code skips the update, so the view model keeps whatever country it
        // already had.
        if (!countryCode.isNullOrEmpty()) {
            updateCountry(countryCode)
        }
        if (!phone.isNullOrEmpty()) {
            val inputField = fragment.viewBinding.inputField
            inputField.setText(phone)
            // Puts the cursor after the last character, e.g. "81234567" gives selection 8.
            inputField.setSelection(phone.length)
        }
    }

    private fun updateCountry(countryCode: String) {
        val context = AppContext2.getContext()

        // Look the code up in the bundled country list; fall back to the default country
        var country: Country? = CountryLoader.DEFAULT_COUNTRY
        try {
            val resources = context.resources
            val packageName = context.packageName
            val stream: InputStream = resources.openRawResource(R.raw.g)
            var found: Country? = null
            try {
                val parser = Xml.newPullParser()
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
                parser.setInput(stream, null)
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "country") {
                        // Attributes are read by position, not by name: index 1 is a reference
                        // whose part after the first '/' is used as a string resource name, e.g.
                        // "@string/foo" gives "foo"; with no '/', indexOf returns -1 and the whole
                        // value is used.
                        val nameRef: String = parser.getAttributeValue(1)
                        val identifier = resources.getIdentifier(
                            nameRef.substring(nameRef.indexOf('/') + 1), "string", packageName)
                        // An element whose name can't be resolved is skipped before its code is
                        // compared.
                        val name = try {
                            resources.getText(identifier).toString()
                        } catch (e: Resources.NotFoundException) {
                            continue
                        }
                        val code: String = parser.getAttributeValue(2)
                        // The comparison is exact and case-sensitive, and the break keeps the
                        // first matching element.
                        if (code == countryCode) {
                            found = Country(parser.getAttributeValue(0), name, code)
                            break
                        }
                    }
                }
            } finally {
                // A failed close is ignored so it doesn't replace a found result or an exception
                // already in flight.
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
            if (found != null) {
                country = found
            }
        } catch (e: XmlPullParserException) {
            country = CountryLoader.DEFAULT_COUNTRY
        } catch (e: IOException) {
            country = CountryLoader.DEFAULT_COUNTRY
        } catch (e: NullPointerException) {
            country = CountryLoader.DEFAULT_COUNTRY
        }

        val verifyVM = fragment.getVerifyViewModel()
        // Country is null here only when DEFAULT_COUNTRY itself is null, since a match is only
        // assigned when non-null.
        if (country == null) {
            LogHelper.log("LoginPhoneVerifyVM", "updateCountry() country is null")
        } else {
            verifyVM._currentCountry.emitValue(country)
        }
    }
}
