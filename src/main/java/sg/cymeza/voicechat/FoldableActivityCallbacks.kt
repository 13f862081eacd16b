/*
 * Keeps cached screen measurements and fold state current on foldable devices. Before each
 * BaseActivity is created it clears the screen-size cache and device check, then starts a
 * lifecycle-bound collector that feeds window layout changes to FoldableDeviceUtil.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.core.task.AppExecutors

internal class FoldableActivityCallbacks : BaseActivityCallbacks() {
  public override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (activity !is BaseActivity) {
      return
    }
    if (FoldableDeviceUtil.isFoldableDevice()) {
      // reset the cached screen sizes and the screen-device check
      DimenUtils.screenSizeCache = arrayOfNulls<Point>(2)
      DeviceCpuInfo.displayChecked = false
      AppLog.info(
          "FoldableDeviceUtil",
          "onActivityPreCreated, screen width = ${DimenUtils.getScreenWidth(activity)}" +
              " clearAllScreenDeviceCheckCache${DeviceCpuInfo.isLongScreen()}"
      )
    }
    // The listener starts for every BaseActivity, foldable or not.
    listenFoldStateChange(activity)
  }

  public override fun onActivityStopped(activity: Activity) {
    if (FoldableDeviceUtil.isFoldableDevice()) {
      // Cleared on stop too, so cached sizes do not carry past the activity leaving the screen.
      DimenUtils.screenSizeCache = arrayOfNulls<Point>(2)
      DeviceCpuInfo.displayChecked = false
    }
  }

  private fun listenFoldStateChange(activity: BaseActivity) {
    activity.getLifecycleScope().launch(AppExecutors.dispatcherProvider.value.dispatcher()) {
      // Collection is cancelled below STARTED and restarted on the next start.
      activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity).collect { info ->
          val layoutInfo = WindowLayoutInfoData(info.displayFeatures)
          // Only a SystemValidator receives the layout features.
          when (val validator = FoldableDeviceUtil.validator) {
            is FoldableStateValidator.SystemValidator ->
              validator.layoutInfo = layoutInfo
            else -> {
            }
          }
          // Runs for every emitted layout, whatever the validator type.
          FoldableDeviceUtil.updateFoldableState2()
        }
      }
    }
  }
}
