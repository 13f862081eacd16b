package sg.cymeza.voicechat

import android.view.View
import android.view.Window

/** View and window helpers: throttled clicks, status bar height, hit tests in screen coordinates. */
fun View.throttleClick(intervalMs: Long, action: () -> Any?) =
    ViewClickHelper.setThrottledClickListener(this, intervalMs, action)

@JvmName("windowStatusBarHeight") fun Window.getWindowStatusBarHeight(): Int = ScreenUtils.getWindowStatusBarHeight(this)

fun getWindowStatusBarHeight(window: Window): Int = ScreenUtils.getWindowStatusBarHeight(window)

fun View?.isPointInside(rawX: Float, rawY: Float): Boolean = AppUtils3.isPointInView(this, rawX, rawY)
