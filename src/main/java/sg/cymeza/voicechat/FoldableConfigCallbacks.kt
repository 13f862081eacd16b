package sg.cymeza.voicechat

import android.app.Activity
import android.graphics.Point
import android.os.Bundle

/** Recomputes the foldable state from the real screen ratio when a FoldableActivity is created. */
class FoldableConfigCallbacks : ActivityLifecycleAdapter() {
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is BaseActivity) return
        ScreenUtils.cachedRealSizes = arrayOfNulls<Point>(2)
        DeviceCpuInfo.displayChecked = false
        YYLog.info("FoldableDeviceUtil", "onActivityPreCreated, screen width = " + ScreenUtils.getRealWidth(activity) + " clearAllScreenDeviceCheckCache" + DeviceCpuInfo.isLongScreen())
        val validator = FoldableDeviceUtil.validator
        if (validator is FoldableStateValidator.ResolutionValidator) {
            validator.realScreenRatio = (ScreenUtils.getRealWidth(activity) * 1.0f) / ScreenUtils.getRealHeight(activity)
        }
        FoldableDeviceUtil.updateFoldableState2()
    }
}
