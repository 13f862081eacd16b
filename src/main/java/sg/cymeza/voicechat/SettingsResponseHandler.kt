/*
 * On each settings change, stores the JSON as a string, or an empty string when it is absent, and
 * refreshes the H5 gray replace map.
 */
package sg.cymeza.voicechat

class SettingsResponseHandler : SettingListener {
    override fun onSettingChanged(response: SettingResponse) {
        val newSettings = response.data?.json
        SettingsStore.webGrayH5Data = newSettings?.toString() ?: ""
        WebUtils.updateH5GrayReplaceMap(newSettings)
    }
}
