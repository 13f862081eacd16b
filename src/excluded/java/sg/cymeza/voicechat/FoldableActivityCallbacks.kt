package sg.cymeza.voicechat

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.SidecarCompat
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch

/**
 * Clears cached screen metrics on foldable devices and feeds window layout changes into
 * FoldableDeviceUtil, for FoldAwareActivity instances only.
 */
internal class FoldableActivityCallbacks : BaseActivityCallbacks() {
  public override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (activity !is FoldAwareActivity) {
      return
    }
    if (FoldableDeviceUtil.isFoldableDevice()) {
      // reset the cached screen sizes and the screen-device check
      DimenUtils.screenSizeCache = arrayOfNulls<Point>(2)
      VersionUtils.isScreenDeviceCached = false
      AppLog.info(
          "FoldableDeviceUtil",
          "onActivityPreCreated, screen width = ${DimenUtils.getScreenWidth(activity)}" +
              " clearAllScreenDeviceCheckCache${VersionUtils.isScreenDevice()}"
      )
    }
    // Listening starts for every FoldAwareActivity, foldable device or not.
    listenFoldStateChange(activity)
  }

  public override fun onActivityStopped(activity: Activity) {
    if (FoldableDeviceUtil.isFoldableDevice()) {
      // Clearing on stop makes the next read measure the screen again.
      DimenUtils.screenSizeCache = arrayOfNulls<Point>(2)
      VersionUtils.isScreenDeviceCached = false
    }
  }

  private fun listenFoldStateChange(activity: FoldAwareActivity) {
    activity.getLifecycleScope().launch(AppExecutors.dispatcherProvider.value.dispatcher()) {
      // Collection is cancelled below STARTED and restarted on return, so the backend is rebuilt
      // each time.
      activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        var backend: ActivityLauncher2? = try {
          val hostComponent = WindowExtensionsHelper.getWindowLayoutComponent()
          if (hostComponent != null) {
            ActivityHost2(hostComponent)
          } else {
            null
          }
        } catch (throwable: Throwable) {
          null
        }
        if (backend == null) {
          // Double-checked lock: one ActivityLayoutTracker per process, possibly with a null
          // compat.
          if (ActivityLayoutTracker.instance == null) {
            ActivityLayoutTracker.lock.withLock {
              if (ActivityLayoutTracker.instance == null) {
                // the sidecar is only used when its version reaches the baseline and it validates
                val compat: SidecarCompat? = try {
                  val version = SidecarCompat.z.x()
                  if (version != null && version.bigInteger >= ApiVersion.BASELINE.bigInteger) {
                    SidecarCompat(activity).takeIf { it.d() }
                  } else {
                    null
                  }
                } catch (throwable: Throwable) {
                  null
                }
                ActivityLayoutTracker.instance = ActivityLayoutTracker(compat)
              }
            }
          }
          // Non-null here because the locked block assigns it whenever it was null.
          backend = ActivityLayoutTracker.instance!!
        }
        val controller = WindowMetricsController(WindowMetricsSource, backend)
        FlowUtils.transform(
            BlockChannelFlow(ActivityEventCollector(controller, activity, null))
        ).collect { layoutInfo ->
          when (val validator = FoldableDeviceUtil.validator) {
            is FoldableStateValidator.SystemValidator ->
              validator.layoutInfo = layoutInfo
            else -> {
            }
          }
          // Only a SystemValidator stores the layout, but state is re-evaluated on every emission.
          FoldableDeviceUtil.updateFoldableState2()
        }
      }
    }
  }
}
