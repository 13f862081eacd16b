/*
 * Uploads the last known location to the app user manager service, together with the default
 * locale and a type derived from locationType. A WorkerCallback built on this worker goes to the
 * service inside ClientInfoCallbackWrapper.
 */
package sg.dalvadex.live.collocation.workers

import android.content.Context
import android.os.RemoteException
import androidx.work.WorkerParameters
import java.util.Locale
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ClientInfoCallbackWrapper
import sg.cymeza.voicechat.LocationUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.WorkerCallback

class UploadLocationWorker(ctx: Context, params: WorkerParameters) :
    AbsVisibleStrategyWorker(ctx, params) {
    override fun getWorkName(): String {
        return "UPLOAD_LOCATION"
    }

    override fun doStartWork() {
        // 取上一次的定位数据
        val location = LocationUtils.getLastLocation()
        AppLog.info(TAG + getWorkName(), "startWork uploadUserLocationCollection=$location")
        val latitude = location.latitude
        val longitude = location.longitude
        val cityCode = location.city
        val countryCode = location.adCode
        // Locale.toString joins language and country with an underscore, for example en_US.
        val langCode = Locale.getDefault().toString()
        val iso = location.locationType
        val locAttr = location.originJson
        // Created before the service check and handed to the service only when the upload is made.
        val callback = WorkerCallback(this@UploadLocationWorker)
        LogFacade.info(
            "AppUserLet",
            "uploadUserLocationCollection latitude:$latitude longitude:$longitude countryCode:$countryCode langCode:$langCode attr:$locAttr"
        )
        val service = ServiceGlobals.getAppUserManager()
        // When no app user manager is available, no upload is made.
        if (service != null) {
            // 定位类型为1时上报2，其余上报1
            val type = if (iso == 1) 2 else 1
            // A RemoteException from the call is caught and ignored.
            try {
                service.uploadUserLocationCollection(
                    latitude,
                    longitude,
                    cityCode,
                    countryCode,
                    langCode,
                    type,
                    locAttr,
                    ClientInfoCallbackWrapper(callback)
                )
            } catch (e: RemoteException) {
            }
        }
    }
}
