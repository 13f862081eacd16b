/*
 * Shows a draggable overlay menu with a send button and a settings button. The init block inflates
 * the layout, binds both text views and installs a touch listener. The listener moves the window
 * while the finger drags, and treats a touch that barely moves as a click routed by its vertical
 * position. The view must be added to the window manager with the params from createLayoutParams,
 * because dragging updates that same object. A send click dispatches pushConfig.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import kotlin.math.abs
import kotlin.math.max
import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.push.PushDebugActivity
import sg.dalvadex.live.push.push.PushReceiver

/**
 * 全局的 push 悬浮窗
 */
class PushFloatMenu(c: Context) : LinearLayout(c) {

    /**
     * The click tests on release read each child's y and height from here.
     */
    val binding: FloatMenuBinding

    /**
     * One instance shared by createLayoutParams and the drag handler; each move writes the new
     * position back into it.
     */
    val windowParams = WindowManager.LayoutParams()
    val windowManager: WindowManager
    /**
     * Pixels a finger may move between down and up and still count as a click.
     */
    val touchSlop: Int
    /**
     * When null, a send click shows a toast instead of dispatching.
     */
    var pushConfig: PushMessage? = null

    var isShowing = false

    companion object {
        var instance: PushFloatMenu? = null
    }

    init {
        val inflater: LayoutInflater = LayoutInflater.from(c)
        // Inflated without a parent so the root can be added as this view's child below.
        val view: View = inflater.inflate(R.layout.t3, null, false)
        /** 发送push */
        val sendView = ViewBindingHelper.findChildViewById(R.id.sendView, view) as TextView?
        if (sendView == null) throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(R.id.sendView)
            )
        )
        /** 设置  */
        val settingView = ViewBindingHelper.findChildViewById(R.id.settingView, view) as TextView?
        if (settingView == null) throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(R.id.settingView)
            )
        )
        // Each child was checked above; a missing ID throws NullPointerException naming the
        // resource before any binding exists.
        binding = FloatMenuBinding(
            view as LinearLayout,
            sendView,
            settingView
        )
        touchSlop = ViewConfiguration.get(c).scaledTouchSlop

        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        addView(view)
        windowManager = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        this.setOnTouchListener(object : OnTouchListener {
            // last* hold the previous event for move deltas, while down* keep the press point for
            // the click test.
            private var lastX = 0f
            private var lastY = 0f
            private var downX = 0f
            private var downY = 0f

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        downX = lastX
                        downY = lastY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Raw coordinates are screen based, so deltas stay correct while the
                        // window moves; each axis is clamped at 0, e.g. y 10 moved up 30 gives 0.
                        windowParams.y += (event.rawY - lastY).toInt()
                        windowParams.y = max(0, windowParams.y)
                        windowParams.x += (event.rawX - lastX).toInt()
                        windowParams.x = max(0, windowParams.x)
                        // Needs this view to have been added through windowManager first.
                        windowManager.updateViewLayout(this@PushFloatMenu, windowParams)
                        lastX = event.rawX
                        lastY = event.rawY
                    }

                    MotionEvent.ACTION_UP -> {
                        // Both axes must stay under the slop: with slop 8, moves of 5 and 3 are a
                        // click, while 12 on either axis is a drag and triggers nothing.
                        if (abs(event.rawX - downX) < touchSlop && abs(event.rawY - downY) < touchSlop) {
                            // Only y is tested, in this view's coordinates against each child's y
                            // within its parent; x is ignored.
                            if (event.y >= binding.settingView.y && event.y < binding.settingView.y + binding.settingView.height) {
                                Log.i("PushFloatMenu", "click setting")
                                if (AppContext2.getCurrentActivity() == null) {
                                    ToastUtils.showToast(Toast.LENGTH_SHORT, "在APP外无法跳转到设置页，请进入 sampleapp app")
                                } else {
                                    AppContext2.getCurrentActivity()?.startActivity(
                                        Intent(AppContext2.getApplication(), PushDebugActivity::class.java)
                                    )
                                }
                            } else if (event.y >= binding.sendView.y && event.y < binding.sendView.y + binding.sendView.height) {
                                Log.i("PushFloatMenu", "click sendPush")
                                pushConfig?.let {
                                    PushReceiver.dispatchPushMessage(UserInfoHelper.SafeUserInfo.getUidOrZero(), it.pushType, it.pushStr)
                                } ?: ToastUtils.showToast(Toast.LENGTH_SHORT, "未选中发送的push，请点击【保存并应用】")
                            } else {
                                Log.i("PushFloatMenu", "click others")
                            }
                        }
                    }
                }

                // Every event is consumed, including actions not handled above.
                return true
            }
        })

        settingView.text = "push设置"
    }

    fun createLayoutParams(): WindowManager.LayoutParams {
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.type =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        // Not focusable, so key input goes to the windows underneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        windowParams.format = PixelFormat.TRANSLUCENT
        windowParams.gravity = Gravity.LEFT or Gravity.TOP
        // The top-left corner starts at half the screen, e.g. 540, 1170 on a 1080 by 2340 display.
        windowParams.x = getDisplayMetrics2().widthPixels / 2
        windowParams.y = getDisplayMetrics2().heightPixels / 2
        return windowParams
    }
}
