package sg.cymeza.voicechat

import sg.dalvadex.live.abconfig.RotyLiveSettings

class SettingsSupplier3(
    private val type: Int,
) : () -> Any? {
    /**
     * type chooses the value. Any type outside 0–2 falls back to tz3().z().
     */
    override fun invoke(): Any? {
        when (type) {
            0 -> return VideoCodecSupport.check("video/hevc")

            1 -> {
                val localEnabled = RoomAudioSettings3.sendBlastBaggageBatchEnable
                Pokemon.info(
                    "ABSettingsConsumer#",
                    "sendBlastBaggageBatchEnable local = $localEnabled, remote = ${RotyLiveSettings.sendBlastParcelBatchEnabled()}",
                )
                // Enabled when either the local flag or the remote setting is on.
                return (
                    RoomAudioSettings3.sendBlastBaggageBatchEnable ||
                        RotyLiveSettings.sendBlastParcelBatchEnabled()
                )
            }

            2 -> {
                return MMKVFactory.getPrefs("name_pk_prefs")
            }

            else -> {
                return tz3().z()
            }
        }
    }
}
