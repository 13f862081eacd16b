/*
 * Runs a PreferenceVersionUpdater on the UI thread for each progress report; reports are dropped
 * while the fragment has no activity.
 */
package sg.cymeza.voicechat

class UiThreadDispatcher(private val owner: AntibanSettingPage, private val name: String) :
    LiveRoomBridge.Listener {
    override fun onProgress(percent: Int) {
        owner.fragment.activity?.runOnUiThread(
            PreferenceVersionUpdater(
                percent,
                owner,
                name
            )
        )
    }

    override fun onReady() {
    }
}
