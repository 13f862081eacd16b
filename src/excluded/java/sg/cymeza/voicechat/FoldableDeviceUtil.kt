package sg.cymeza.voicechat

import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean
import sg.dalvadex.live.abconfig.RotyLiveSettings

object FoldableDeviceUtil {


    val foldableStateFlow: ObservableData<Boolean> =
        LiveDataUtils.mirror(MutableObservableData(isFoldableSettingEnabled()))

    var foldableValidator: FoldableStateValidator? = null
    val initialized = AtomicBoolean(false)

    fun isFoldableDevice(): Boolean {
        // True only when the SDK is at least Q or the remote validator setting is non-zero, the
        // stored flag is 1, and a validator exists and reports a valid state.
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || RotyLiveSettings.foldableDeviceStateValidator() != 0)
                && isFoldableSettingEnabled()
                    && (foldableValidator?.isValidFoldableState() == true))
    }

    fun isFoldableSettingEnabled(): Boolean {
        return SettingsStore.instance.isFoldableDevice == 1
    }

    fun updateFoldableState2() {
        // With no validator, 0 is stored.
        val state = foldableValidator?.isFoldableDevice()?.let {
            if (it) 1 else 0
        } ?: 0
        SettingsStore.instance.isFoldableDevice = state
        // The store is written first because isFoldableDevice reads it back.
        foldableStateFlow.emitValue2(isFoldableDevice())
        YYLog.info("FoldableDeviceUtil", "updateFoldableState() called with: isFoldableDevice = ${isFoldableSettingEnabled()}, " +
                " validator = $foldableValidator")
    }
}
