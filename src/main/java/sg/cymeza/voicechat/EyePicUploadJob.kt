/*
 * Uploads the owner's captured picture and reads a url from the JSON response. It then sends that
 * url, with a microsecond timestamp, as the user's eye_match_pics add-info through
 * UserReportManager2.impeachUser with an EyePicsUpdateCallback. A failed upload, or a response
 * with no url, sets owner.uploading back to false and shows the failure toast.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.util.Pair
import com.yy.iheima.outlets.YYServiceUnboundException
import java.util.HashMap
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class EyePicUploadJob(private val owner: CaptureViewModel) {
    suspend operator fun invoke() {
        var uploadResponse: String? = null
        try {
            val picPath = owner.uploadedPath
            uploadResponse = owner.uploadRawPic(picPath)
        } catch (e: Exception) {
            LogFacade.warn(
                owner.logTag,
                "uploadRawPic failed ${e.message}"
            )
            BaseViewModel.emitValue(owner.uploading, false)
            // The toast is shown within DispatcherHolder.getScope(), after uploading has already
            // been set to false.
            withContext(DispatcherHolder.getScope()) {
                ToastUtils.showToast(
                    0,
                    AppContext2.getContext()
                        .getString((R.string.aic))
                )
            }
            return
        }
        // The upload response holds the picture url and its jpg variant
        val urls: Pair<String?, String?> = if (!TextUtils.isEmpty(uploadResponse)) {
            // A body that is not JSON gives two nulls instead of throwing, so it takes the no-url
            // branch; optString returns an empty string for a missing key, which the checks below
            // also treat as absent.
            try {
                val responseJson = JSONObject(uploadResponse)
                Pair<String?, String?>(responseJson.optString("url"), responseJson.optString("url_jpg"))
            } catch (e: JSONException) {
                Pair<String?, String?>(null, null)
            }
        } else {
            Pair<String?, String?>(null, null)
        }
        if (isNotEmptyString(urls.first) || isNotEmptyString(urls.second)) {
            // url is preferred; when it is empty, url_jpg is used, so url "" and url_jpg "b.jpg"
            // give "b.jpg".
            val picUrl =
                (if (TextUtils.isEmpty(urls.first)) urls.second else urls.first)!!
            val json = try {
                val eyePics = JSONObject()
                eyePics.put("raw_pic", picUrl)
                // Microseconds: 1700000000000 ms becomes 1700000000000000.
                eyePics.put("us", System.currentTimeMillis() * 1000)
                eyePics.toString()
            } catch (e: Exception) {
                // A failure here yields an empty string, which skips the update below with no
                // toast and without resetting uploading.
                LogFacade.warn("eyeMatch", "genUserEyePics error ${e.message}")
                ""
            }
            if (!TextUtils.isEmpty(json)) {
                val TAG = owner.logTag
                LogFacade.info(TAG, "updateUserAddInfo-updateEyePicsUrl start")
                val addInfo = HashMap<String, String>()
                addInfo["eye_match_pics"] = json
                try {
                    UserReportManager2.impeachUser(
                        addInfo,
                        EyePicsUpdateCallback(owner)
                    )
                } catch (e: YYServiceUnboundException) {
                    // An unbound service is only logged; uploading is not reset on this path.
                    YYLog.error(
                        TAG,
                        "YYServiceUnboundException"
                    )
                }
            }
        } else {
            LogFacade.warn(owner.logTag, "uploadRawPic returned no url")
            BaseViewModel.emitValue(owner.uploading, false)
            withContext(DispatcherHolder.getScope()) {
                ToastUtils.showToast(
                    0,
                    AppContext2.getContext()
                        .getString((R.string.aic))
                )
            }
        }
    }
}
