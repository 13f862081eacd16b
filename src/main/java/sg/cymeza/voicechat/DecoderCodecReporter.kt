/*
 * Holds two lazily built values and a one-time report of this device's decoders. Touching the
 * object runs init, which checks the persisted flag and, if unset, starts a background coroutine.
 * That coroutine lists every non-encoder codec, serializes the list, logs it, sends it as a stat
 * event, and only then sets the flag.
 */
package sg.cymeza.voicechat

import android.media.MediaCodecList
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

object DecoderCodecReporter {

    @JvmField
    val codecReportLazy = lazy(LazyInitializer(3))

    /** Whether a decoder on this device takes video/hevc (H.265); looked up once. */
    @JvmField
    val supportHevc: Lazy<Boolean> = lazy {
        // any stops at the first decoder whose supported types include HEVC, so the scan is
        // usually short.
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { codecInfo ->
            !codecInfo.isEncoder && codecInfo.supportedTypes.any { it.equals("video/hevc", ignoreCase = true) }
        }
    }

    init {
        // 解码器列表只上报一次
        if (!SettingsStore.reportedCodecInfo) {
            CoroutineScopes.primaryScope.launchWithDefaults(
                DispatcherHolder.backgroundDispatcher
            ) {
                val codecInfoConfigs = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                    .filterNot { codecInfo -> codecInfo.isEncoder }
                    .map { codecInfo ->
                        CodecConfig(
                            name = codecInfo.name,
                            hardwareAccelerated = (!codecInfo.name.startsWith(
                                prefix = "android",
                                ignoreCase = true
                            ) && !codecInfo.name.startsWith("google", true)),
                            supportTypes = codecInfo.supportedTypes
                        )
                    }

                val decoderJson = AtbChannelUtil.toSafeString(codecInfoConfigs)

                LogFacade.info("BlastHevcHelper", decoderJson)

                GNStatReportWrapper()
                    .putData("decoder", decoderJson)
                    .putData("type", "1000")
                    .reportStat("05842056")

                // The flag is set only after the report call returns, so a failure earlier in the
                // coroutine leaves it unset and the report runs again in a later process.
                SettingsStore.reportedCodecInfo = true
            }
        }
    }
}
