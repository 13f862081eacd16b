/*
 * Decides whether and when an in-app push is shown, and builds its popup. `submit` drops pushes
 * while a `LiveVideoBaseActivity` is current. While `HandlerHolder2` is busy it posts an
 * `AppInPushDispatchTask`; otherwise it calls `showWhenReady`. `showWhenReady` runs
 * `AppInPushShowTask` at once on a resumed `CompatBaseActivity`, and otherwise after one second.
 * `showToast` picks a layout from title and button presence, fills it by push type, enforces a 10
 * s minimum timeout, wires click handling and queues the popup. `canSubmit` admits only pushes
 * flagged for in-app display.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.iheima.image.avatar.YYAvatar
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings

class AppInPushHandler : SubmitHandler {

    /**
     * The delay is posted once. Nothing here checks again whether an activity is resumed when the
     * task later runs.
     */
    fun showWhenReady(push: PushStruct) {
        val invisibleTask = AppInPushShowTask(this, push)
        val delayValue = 1000L
        val xyActivity = AppContext2.getCurrentActivity()
        if (xyActivity is CompatBaseActivity<*> && xyActivity.resumed) {
            invisibleTask.run()
            return
        }
        ThreadUtils2.postDelayed(RunnableWrapper(invisibleTask), delayValue)
    }

    override fun submit(pushStruct: PushStruct, builder: NotificationBuilder?) {
        // The push is discarded, not deferred, so it never appears after the live screen closes.
        if (AppContext2.getCurrentActivity() is LiveVideoBaseActivity) {
            return
        }
        // While busy, the work is posted to run later instead of being shown inline.
        if (HandlerHolder2.isBusy) {
            ThreadUtils2.post(AppInPushDispatchTask(this, pushStruct))
        } else {
            showWhenReady(pushStruct)
        }
    }

    override fun getTag(): String {
        return "AppInPushAction"
    }

    override fun canSubmit(pushStruct: PushStruct): Boolean {
        return pushStruct.needInAppShow
    }

    companion object {

        @JvmStatic
        fun showToast(push: PushStruct, listener: PopWindowView.OnVisibilityListener?) {
            val settingValue = RotyLiveSettings.pushNewUIInAppMsgType151()
            // Type 151 is shown only when this setting is on. Otherwise it is reported with fixed
            // codes and dropped.
            if (!settingValue && push.type == 151) {
                PushUtils.reportPush(push, 3, 36, 8)
                return
            }

            val title = push.title
            val msg = push.msg
            val content: SpannableString = SpannableString(msg)
            val type: Int = push.type
            var img = push.reservedPayload().avatarUrl

            if (type == 16 && img.isNullOrEmpty()) {
                try {
                    img = UserInfoHelper.getDeviceId()
                } catch (e: YYServiceUnboundException) {
                    // no need to handle
                }
            }

            // Here `&&` binds tighter than `||`. Every type 100 hides the button, and type 108
            // hides it only when the payload asks to; for example, 108 without `needHideBtn` keeps
            // its button.
            val notShowBtn =
                push.reservedPayload().needHideBtn && type == 108 ||
                        type == 100

            // The button label depends on the type. Unlisted types use the push's own `btnTxt`,
            // and fall back to a default string when it is empty. When the button is hidden the
            // label is "" and is never read.
            val action: String? = if (!notShowBtn) {
                val pushText = push.btnTxt
                when (type) {
                    1, 2, 4, 5, 6 -> ResourceUtils.getString(R.string.adq)
                    // Any failure of the first lookup falls back to the same string id through
                    // `ResourceUtils`.
                    13 -> try {
                        NewResourceUtils.getString(R.string.a9l)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a9l)
                    }

                    31, 34, 105, 108 -> ResourceUtils.getString(R.string.a89)
                    126, 127, 128 -> ResourceUtils.getString(R.string.a89)
                    111, 112, 113 -> ResourceUtils.getString(R.string.hi)
                    146, 133 -> ResourceUtils.getString(R.string.akm)
                    134 -> ResourceUtils.getString(R.string.akn)

                    else -> {
                        if (!TextUtils.isEmpty(pushText)) {
                            pushText
                        } else ResourceUtils.getString(R.string.abn)
                    }
                }
            } else {
                ""
            }

            val activity: Activity? = AppContext2.getCurrentActivity()
            // A missing or finishing activity falls back to the application context.
            val context: Context = if (activity == null || activity.isFinishing) {
                AppContext2.getContext()
            } else {
                activity
            }

            // The shared manager is created on first use, and every later popup reuses it.
            if (PopWindowView.defaultManager == null) {
                PopWindowView.defaultManager = HandlerHolder2()
            }
            val manager = PopWindowView.defaultManager
            val popupWindowView = ButtonDialogView(context, manager)
            val mParent = popupWindowView.rootLayout // 外层View
            mParent.setBackgroundColor(Color.TRANSPARENT)

            // A title that is literally "null" counts as no title, the same as null or empty.
            val hasTitle = !title.isNullOrEmpty() && title != "null"

            // Four layouts follow from two flags: title without button is `kn`, title with button
            // `km`, no title and no button `ko`, no title with button `kl`.
            val toastLayout =
                if (hasTitle) {
                    if (notShowBtn) {
                        R.layout.kn
                    } else R.layout.km
                } else {
                    if (notShowBtn) {
                        R.layout.ko
                    } else R.layout.kl
                }
            val view = View.inflate(context, toastLayout, null).also {
                it.setOnTouchListener(popupWindowView)
            }

            val root = view.findViewById<ConstraintLayout>(R.id.toast_root)
            // In dark theme the background is built in code as a solid rectangle with 12 dp
            // corners. The light theme uses a drawable resource.
            if (ThemeUtils.IS_DARK) {
                val backgroundConfig = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = NewResourceUtils.getColor(R.color.fk)
                    setCornerRadius(DisplayUtils.dpToPx(12F))
                }
                root.background = backgroundConfig.createDrawable()
            } else {
                root.setBackgroundResource(R.drawable.gp)
            }

            if (hasTitle) {
                popupWindowView.textView = view.findViewById(R.id.toast_title)
            }
            val toastText = view.findViewById<TextView>(R.id.toast_text)

            val avatar = view.findViewById<YYAvatar>(R.id.toast_avatar)

            // btn is assigned only when the button is shown. The !! below relies on the
            // same notShowBtn check.
            if (notShowBtn) {
                // do nothing
            } else popupWindowView.btn = view.findViewById<UIDesignCommonButton>(R.id.toast_btn)

            mParent.addView(view, FrameLayout.LayoutParams(-1, -2))
            mParent.setOnClickListener(ButtonClickListener(popupWindowView))

            if (hasTitle) {
                popupWindowView.textView?.text = title
            }
            toastText.text = content
            // Avatar priority: type 13 always gets a fixed themed icon, then a non-empty `img` URL
            // is loaded, and otherwise the default image is set.
            if (type == 13) {
                val resId = if (ThemeUtils.IS_DARK)
                    R.drawable.a19
                else R.drawable.a1_
                avatar.setImageResource(resId)
            } else if (!TextUtils.isEmpty(img)) {
                avatar.loadUrl(img)
            } else {
                // 无头像
                avatar.setImageResource(R.drawable.vb)
            }
            if (notShowBtn) {
                // do nothing
            } else {
                popupWindowView.btn!!.setText(
                    action?.toString() ?: ResourceUtils.getString(R.string.adq)
                )
            }
            val minimumHideTime = 10000
            // Raises timeoutMillis to at least 10000 and never shortens a longer delay.
            if (minimumHideTime > popupWindowView.timeoutMillis) {
                popupWindowView.timeoutMillis = minimumHideTime
            }
            // Only clickable popups get a dismiss listener; all others keep null.
            popupWindowView.dismissListener = null
            popupWindowView.visibilityListener = listener

            // Since `notShowBtn` is true for type 100, type 100 stays clickable. The only
            // non-clickable case is type 108 with `needHideBtn`.
            val enableClick = !notShowBtn || push.type == 100

            if (enableClick) {
                popupWindowView.dismissListener = AppInPushToastClickListener(push, enableClick)
            }
            // The timeout and listeners must already be set at this point, because this call
            // queues the popup.
            popupWindowView.addAfterClear()

            // Types 31, 126, 127 and 128 also broadcast "action_refresh_notice" once the popup is
            // queued.
            when (push.type) {
                31, 126, 127, 128 -> {
                    AppContext2.getContext().sendBroadcast(Intent("action_refresh_notice"))
                }
            }
        }
    }
}
