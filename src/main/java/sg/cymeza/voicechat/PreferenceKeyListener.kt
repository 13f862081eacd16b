/*
 * On each invocation, tells the live-room object from TitanSdkHost to clearAll and then
 * setMode(126). If the host is not AntibanCallbacks or no live room exists, each step is skipped
 * silently.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference

class PreferenceKeyListener(
    val owner: AntibanSettingPage,
) : (Preference) -> Unit
{
    override fun invoke(preference: Preference): Unit
    {
        val key = preference.key

        // The first call creates a UiThreadDispatcher with that call's key and registers it for
        // 126. Later calls reuse the stored callback and do not register it again.
        var callback = owner.versionCallback
        if (callback == null)
        {
            val newCallback = UiThreadDispatcher(owner, key)

            owner.versionCallback = newCallback
            callback = newCallback

            val overwallLinkd = TitanSdkHost.Holder.instance.overwallLinkd
            val vcLinkd = (overwallLinkd as? AntibanCallbacks)?.getLiveRoomOrNull()
            vcLinkd?.registerListener(126, callback)
        }

        val overwallLinkd = TitanSdkHost.Holder.instance.overwallLinkd
        val vcLinkd = (overwallLinkd as? AntibanCallbacks)?.getLiveRoomOrNull()
        vcLinkd?.clearAll()

        val overwallLinkd2 = TitanSdkHost.Holder.instance.overwallLinkd
        val vcLinkd2 = (overwallLinkd2 as? AntibanCallbacks)?.getLiveRoomOrNull()
        vcLinkd2?.setMode(126)
    }
}
