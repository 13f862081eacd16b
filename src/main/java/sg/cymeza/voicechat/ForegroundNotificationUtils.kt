/*
 * Builds an ongoing notification for the active room session and hands it to the session info.
 * Opening the notification relaunches the session's end activity. The component and bundle stored
 * as session extras form the tap intent. That intent is turned into a notification under a fixed
 * id, and the id and notification are passed to updateNotification. Nothing is posted unless the
 * session is valid, not preparing, and both extras have the expected types.
 */
package sg.cymeza.voicechat

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.text.TextUtils
import android.util.Pair
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals

object ForegroundNotificationUtils {

    /**
     * Log tag built once from the keyed path, core category and media segment.
     */
    private val TAG: String =
        LiveTag.buildKeyedPath("foreground_util", LiveTag.Category.CORE, "media")

    fun startYYMediaServiceForeground() {
        val logger = TAG
        // Invalid or still-preparing sessions get no notification; the session state is read
        // twice, so both checks see whatever the helper returns at each call.
        if (!RoomHelper.getSessionState().isValid() || RoomHelper.getSessionState().isPreparing) {
            return
        }

        // The !! throws NullPointerException when no UI callback is set, and the following cast
        // throws ClassCastException for any other implementation.
        val uiCallBack = RoomUiGlobals.getUiCallBack()!!
        // The UI callback has to be the room implementation.
        uiCallBack as RoomUiCallback
        val componentName = RoomHelper.getSessionData().getExtra("key_session_end_intent_component_name")
        val extras = RoomHelper.getSessionData().getExtra("key_session_end_intent_bundle")
        var notification: Pair<Int, Notification>? = null
        // If either extra is missing or of another type, notification stays null and the update
        // step below is skipped without logging.
        if (componentName is ComponentName && extras is Bundle) {
            val endIntent = Pair(componentName, extras)
            if (endIntent.first != null && endIntent.second != null) {
                val intent = Intent()
                intent.component = endIntent.first
                intent.putExtras(endIntent.second)
                // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target activity and
                // removes activities above it instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    LogUtils.log(
                        "RoomUtils",
                        "getYYMediaServiceForgroundNotification for:->" + endIntent.first + "," +
                            BundleUtils.bundleToString(endIntent.second)
                    )
                    val context = AppContext.getContext()
                    val title = NewResourceUtils.getString(R.string.au)
                    val content = NewResourceUtils.getString(R.string.a_h)
                    val builtNotification =
                        NotificationHelper.buildNotification(context, title, content, intent, -1687955089)
                    // The same constant is both the notification's build id and the first element
                    // of the pair, so updateNotification receives the id the notification was
                    // built with.
                    notification = Pair(-1687955089, builtNotification)
                } catch (e: Throwable) {
                    // Follows cause links until one is null, leaving rootCause as the deepest
                    // cause; the original exception is then rethrown unchanged.
                    var rootCause: Throwable = e
                    while (true) {
                        rootCause = rootCause.cause ?: break
                    }
                    val isTransactionTooLarge = rootCause is TransactionTooLargeException
                    throw e
                }
            }
        }
        val sessionInfo = RoomHelper.getSessionInfo()
        // Requires a built notification with a non-zero id and an existing session info; otherwise
        // the method ends silently.
        if (notification != null && notification.first != 0 && notification.second != null && sessionInfo != null) {
            try {
                // checkManufacturer runs before the update, and any Exception from either call is
                // logged rather than propagated to the caller.
                checkManufacturer()
                sessionInfo.updateNotification(notification.first, notification.second)
                YYLog.info(logger, "start ongoing notify")
            } catch (ex: Exception) {
                YYLog.errorWithThrowable(logger, "startYYMediaServiceForeground", ex)
            }
        }
    }

    fun checkManufacturer() {
        if (TextUtils.equals("shalltry", RoomConfig.ownerName)) {
            return
        }
        val manufacturer = Build.MANUFACTURER
        if (TextUtils.equals(manufacturer, "INFINIX MOBILITY LIMITED") ||
            TextUtils.equals(manufacturer, "TECNO MOBILE LIMITED") ||
            TextUtils.equals(manufacturer, "itel")) {
            // Nothing is done for these manufacturers.
        }
    }
}
