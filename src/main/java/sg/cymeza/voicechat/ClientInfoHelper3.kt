/*
 * Builds a string map of client details (advertising id, hdid, device name, version code, country,
 * SIM MCC/MNC and OS release), logs it and returns it. Each call reads everything again from the
 * current context.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.Build
import android.text.TextUtils
import java.util.HashMap
import sg.cymeza.voicechat.svcapi.util.AppUtil

object ClientInfoHelper3 {
    @JvmStatic
    fun collectClientInfo(): HashMap<String, String?> {
        val context: Context = AppContext2.get()
        val growClientInfo: HashMap<String, String?> = HashMap<String, String?>()
        growClientInfo.put("gaid", AdvertisingIdHolder.advertisingId)
        growClientInfo.put("hdid", LoginUtils.getPermissionFlags(context))
        growClientInfo.put("devName", Build.BRAND + ", " + Build.MODEL)
        growClientInfo.put("sdkVersion", AppUtil.getCombinedVersionCode(context).toString())
        val countryCodes: String? = UserInfoHelper.getCountryCode().geographicCountryCode()
        // A null or empty geographic code falls back to the network country ISO.
        growClientInfo.put("countryCode", if (TextUtils.isEmpty(countryCodes)) RemoteConfigUtil.getNetworkCountryIso(AppContext2.get()) else countryCodes)
        val simMccmnc: String? = IntParser.getSimOperator(context)
        // The MCC is the first three characters of the SIM operator; for "12345" it is "123".
        // Shorter or missing values store an empty string.
        if (simMccmnc == null || simMccmnc.length < 3) {
            growClientInfo.put("mcc", "")
        } else {
            val mcc: String? = simMccmnc.substring(0, 3)
            growClientInfo.put("mcc", mcc)
        }
        // The MNC needs at least five characters and takes characters 3-4; "12345" gives "45". A
        // six-digit operator loses its last digit.
        if (simMccmnc == null || simMccmnc.length < 5) {
            growClientInfo.put("mnc", "")
        } else {
            val mnc: String? = simMccmnc.substring(3, 5)
            growClientInfo.put("mnc", mnc)
        }
        growClientInfo.put("osVersion", Build.VERSION.RELEASE)
        // The whole map, identifiers included, goes to the log.
        LogFacade.info("ProtocolClientInfoHelper", "clientInfo:" + growClientInfo)
        return growClientInfo
    }
}
