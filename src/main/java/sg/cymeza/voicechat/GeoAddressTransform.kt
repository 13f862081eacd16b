/*
 * Converts a geocoder result into a LocationInfo built from the first Address, stores it in a Ref
 * holder and posts a LocationFetchTask with that holder through ThreadUtils2. When
 * FirebaseReporter.isEmptyCollection reports the list empty, the Ref holds null but the task is
 * still posted. Coordinates are stored as integer micro-degrees. City falls back from locality to
 * sub-admin area to admin area. The raw address fields are also kept as a JSON string.
 */
package sg.cymeza.voicechat

import android.location.Address
import android.text.TextUtils
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.amap.module.proto.LocationInfo

class GeoAddressTransform(@JvmField val helper: LocationFetcher) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // This cast is unchecked for the element type; a non-List result fails here with
        // ClassCastException.
        val list = result as List<Address>?
        val ref = Ref.ObjectRef<LocationInfo?>()
        ref.element = when {
            FirebaseReporter.isEmptyCollection(list) -> null
            else -> LocationInfo().apply {
                LogFacade.error("GoogleLocationHelper", "google result :$list")
                val address = list!![0]
                LogFacade.info("GoogleLocationHelper", "address:$address")
                // Multiplying by 1,000,000 and truncating keeps six decimal places. For example,
                // 1.3521 becomes 1352100, and -0.0000005 truncates toward zero to 0.
                latitude = (address.latitude * 1000000).toInt()
                longitude = (address.longitude * 1000000).toInt()
                locationType = 2
                // Language is fixed to en_US regardless of the device locale.
                languageCode = Locale.US.toString()
                country = address.countryName
                province = address.adminArea
                zone = address.featureName
                // adCode keeps its default when the country code is empty.
                if (!TextUtils.isEmpty(address.countryCode)) {
                    adCode = address.countryCode
                }
                // Example: with an empty locality and a subAdminArea of "X", city is "X"; if all
                // three fields are empty, city is an empty string.
                city = when {
                    !TextUtils.isEmpty(address.locality) -> address.locality
                    !TextUtils.isEmpty(address.subAdminArea) -> address.subAdminArea
                    !TextUtils.isEmpty(address.adminArea) -> address.adminArea
                    else -> ""
                }
                // A JSONException yields an empty originJson rather than aborting the whole
                // conversion.
                originJson = try {
                    val obj = JSONObject()
                    // maxAddressLineIndex is -1 when the address has no lines, so the loop then
                    // adds nothing.
                    for (i in 0..address.maxAddressLineIndex) {
                        obj.put("addressLine$i", address.getAddressLine(i))
                    }
                    obj.put("feature", address.featureName)
                    obj.put("admin", address.adminArea)
                    obj.put("sub-admin", address.subAdminArea)
                    obj.put("locality", address.locality)
                    obj.put("sub-locality", address.subLocality)
                    obj.put("thoroughfare", address.thoroughfare)
                    obj.put("sub-thoroughfare", address.subThoroughfare)
                    obj.put("postalCode", address.postalCode)
                    obj.put("countryCode", address.countryCode)
                    obj.put("countryName", address.countryName)
                    obj.toString()
                } catch (_: JSONException) {
                    ""
                }
                locality = address.locality
                subLocality = address.subLocality
                adminArea = address.adminArea
                subAdminArea = address.subAdminArea
            }
        }
        ThreadUtils2.post(LocationFetchTask(helper, ref))
    }
}
