/*
 * Decides whether the device counts as foldable by combining a stored setting, the API level or a
 * remote setting, and the assigned validator. updateFoldableState2 writes the validator's result
 * into SettingsStore and then posts the recomputed answer to foldableStateFlow. If no validator is
 * assigned, the stored setting becomes 0 and false is posted.
 */
package sg.cymeza.voicechat

import android.os.Build
import androidx.window.layout.FoldingFeature
import java.util.concurrent.atomic.AtomicBoolean
import sg.dalvadex.live.abconfig.RotyLiveSettings

object FoldableDeviceUtil {


    /**
     * The starting value reflects only the stored setting, not the full isFoldableDevice check.
     */
    val foldableStateFlow: ObservableData<Boolean> = ObservableData(isFoldableSettingEnabled())

    var validator: FoldableStateValidator? = null
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun isFoldableDevice(): Boolean {
        // Example: on API 28 with the remote value 0 this is false. On API 29+ it also needs the
        // stored setting to be 1 and the validator to report a valid state.
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || RotyLiveSettings.foldableDeviceStateValidator() != 0)
                && isFoldableSettingEnabled()
                    && (validator?.isValidFoldableState == true))
    }

    /** A display feature counts as a valid foldable state when it is a fold that is open flat. */
    fun isValidFoldableState(feature: Any): Boolean {
        return feature is FoldingFeature && feature.state == FoldingFeature.State.FLAT
    }

    fun isFoldableSettingEnabled(): Boolean {
        return SettingsStore.isFoldableDevice == 1
    }

    fun updateFoldableState2() {
        // A null validator, or a null isFoldableDevice, is stored as 0.
        val state = validator?.isFoldableDevice?.let {
            if (it) 1 else 0
        } ?: 0
        SettingsStore.isFoldableDevice = state
        foldableStateFlow.postValue(isFoldableDevice())
        YYLog.info("FoldableDeviceUtil", "updateFoldableState() called with: isFoldableDevice = ${isFoldableSettingEnabled()}, " +
                " validator = $validator")
    }
}
