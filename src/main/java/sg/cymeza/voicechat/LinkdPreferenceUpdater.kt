/*
 * When invoked with a preference, records its key on the settings page and sets its summary from
 * the current antiban info's linkd map, passing null when no info is available.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import com.yy.sdk.client.IPCChannelAntibanInfoEntity

class LinkdPreferenceUpdater(val target: AntibanSettingPage) : Function1<Preference, Unit> {
    override fun invoke(pref: Preference) {
        val key = pref.key
        target.currentKey = key
        val antibanInfo: IPCChannelAntibanInfoEntity? = ServiceGlobals.getAntibanInfo()
        pref.summary = AntibanInfoFormatter.formatInfo("linkd", antibanInfo?.linkdChannelAtbInfoMap)
    }
}
