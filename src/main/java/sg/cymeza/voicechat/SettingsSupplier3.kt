package sg.cymeza.voicechat

import sg.dalvadex.live.abconfig.RotyLiveSettings

class SettingsSupplier3(
    private val type: Int,
) : () -> Any? {
    /**
     * type chooses the value: 1 the blast-parcel batch flag, 2 the PK prefs. Other types give Unit.
     */
    override fun invoke(): Any? {
        when (type) {
            1 -> {
                // Only the remote setting decides; no local override is kept.
                val remoteEnabled = RotyLiveSettings.sendBlastParcelBatchEnabled()
                LogFacade.info("ABSettingsConsumer#", "sendBlastBaggageBatchEnable remote = $remoteEnabled")
                return remoteEnabled
            }

            2 -> {
                return MMKVFactory.getPrefs("name_pk_prefs")
            }

            else -> return Unit
        }
    }
}
