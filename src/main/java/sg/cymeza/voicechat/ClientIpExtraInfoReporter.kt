/*
 * Adds client IP details to a network extra-info map, writing each key through AppUtils4.putOrKeep
 * with the caller's override flag. Nothing is written when there is no stats collector; when it
 * has no IP info, fixed fallbacks are written instead.
 */
package sg.cymeza.voicechat

class ClientIpExtraInfoReporter : ExtraInfoSource {
    override fun appendExtraInfo(

        networkExtraInfoMap: Map<String, String>, override: Boolean
    ) {
        // The caller's map must accept put, since the entries are added to it in place.
        val networkExtraInfoMap = networkExtraInfoMap as MutableMap<String, String>
        val statsCollector = TitanSdkHost.Holder.INSTANCE.statsCollector ?: return
        val ipInfoData = statsCollector.getClientIpInfo()

        // Valid means the info exists and was updated at most 24 hours (86,400,000 ms) ago; info
        // updated 25 hours ago gives false.
        val isValid = ipInfoData != null
                && (System.currentTimeMillis() - ipInfoData.updateTime) <= 24 * 60 * 60 * 1000

        AppUtils4.putOrKeep(
            "client_ip_valid",
            AppUtils4.booleanToString(isValid),
            networkExtraInfoMap,
            override
        )
        AppUtils4.putOrKeep(
            "client_ip_res",
            (ipInfoData?.clientIpResCode ?: 3).unsignedToString(),
            networkExtraInfoMap,
            override
        )
        AppUtils4.putOrKeep(
            "client_ip",
            (ipInfoData?.clientIp ?: 0).unsignedToString(),
            networkExtraInfoMap,
            override
        )
        AppUtils4.putOrKeep(
            "client_ip_country_code",
            (ipInfoData?.clientIpCountryCode ?: ""),
            networkExtraInfoMap,
            override
        )
        AppUtils4.putOrKeep(
            "client_ip_asn",
            (ipInfoData?.clientIpAsn ?: 0).unsignedToString(),
            networkExtraInfoMap,
            override
        )
        AppUtils4.putOrKeep(
            "client_ip_info_update_ts",
            ipInfoData?.updateTime?.toString() ?: "0",
            networkExtraInfoMap,
            override
        )
    }

}
