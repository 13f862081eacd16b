/*
 * Receives the outcome of a location pick for the post publish screen. On a result, it first sets
 * a display keyword on the component's view model, and then sets searchKeyword to a JSON string
 * describing the chosen location, or to null. On cancel, it only pushes null into keywordLiveData.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.home.location.LocationManager2
import sg.dalvadex.live.post.publish.component.PostPublishLocationComponent

class PostLocationCallback(
    private val component: PostPublishLocationComponent
) : ActionCallback3 {

    override fun onResult(location: CityDistanceFetcher.CityLocation?) {
        component.viewModel.setKeyword(
                LocationManager2.cityItemMap[""]?.name ?: if (SharePrefManager.isLocationHidden()) {
                    val cityModel = LocationManager2.locationCache
                    cityModel?.defaultLocation?.cityName() ?: ""
                } else {
                    val cityModel = LocationManager2.locationCache
                    // Fallback text: an empty city uses the country, and a null city or a missing
                    // cache uses the abh string resource.
                    val city: String = if (cityModel?.city?.isEmpty() == true) {
                        cityModel?.country ?: NewResourceUtils.getString(R.string.abh)
                    } else {
                        cityModel?.city ?: NewResourceUtils.getString(R.string.abh)
                    }
                    // Priority: bound location name; otherwise, with coarse permission, the user
                    // location name unless it is null or empty, then the default location. Without
                    // permission, the default location is used. Any null result falls back to
                    // city.
                    val userLocationName: String = if (cityModel?.bindLocation == null) {
                        if (LocationUtils.hasCoarsePermission()) {
                            if (cityModel?.userLocation?.cityName().isNullOrEmpty()) {
                                cityModel?.defaultLocation?.cityName()
                            } else {
                                cityModel?.userLocation?.cityName()
                            }
                        } else {
                            cityModel?.defaultLocation?.cityName()
                        }
                    } else {
                        cityModel?.bindLocation?.cityName()
                    } ?: city
                    userLocationName
                })
        val keyword: String?
        if (location == null) {
            keyword = null
        } else {
            val cityCode: String? = location.userLocation?.cityCode()
            val cityName: String? = location.userLocation?.cityName()
            // With a city code, the keyword is a JSON object with keys cn, city, city_code and cd.
            // A JSONException makes the keyword null.
            keyword = if (!TextUtils.isEmpty(cityCode)) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("cn", location.country)
                    jsonObject.put("city", cityName)
                    if (!TextUtils.isEmpty(cityCode)) {
                        jsonObject.put("city_code", cityCode)
                    }
                    jsonObject.put("cd", location.countryCode)
                    jsonObject.toString()
                } catch (e: JSONException) {
                    null
                }
            } else {
                // Without a city code, the location's own JSON form is used instead.
                location.toJsonObject().toString()
            }
        }
        component.viewModel.searchKeyword = keyword
    }

    override fun onCancel() {
        // Only the live keyword is cleared; searchKeyword keeps its previous value.
        BaseViewModel.emitValue(component.viewModel.keywordLiveData, null)
    }

}
