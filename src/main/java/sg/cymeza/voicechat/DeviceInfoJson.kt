package sg.cymeza.voicechat

import android.content.Context
import android.os.Build
import org.json.JSONObject
import java.util.Locale

/** Puts the device's basic description into a JSON object. */
object DeviceInfoJson {
    @JvmStatic
    fun fill(json: JSONObject, context: Context) {
        val metrics = context.resources.displayMetrics
        json.put("model", Build.MODEL)
        json.put("brand", Build.BRAND)
        json.put("manufacturer", Build.MANUFACTURER)
        json.put("os_version", Build.VERSION.RELEASE)
        json.put("sdk_int", Build.VERSION.SDK_INT)
        json.put("density", metrics.density.toDouble())
        json.put("resolution", "${metrics.widthPixels}x${metrics.heightPixels}")
        json.put("locale", Locale.getDefault().toString())
        json.put("package", context.packageName)
    }
}
