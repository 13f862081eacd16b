/*
 * Builds a system notification from a PushStruct and reports the result. submit uses the given
 * builder or creates one for the push type's channel, then sets title, text, big-text style,
 * delete and content intents, and a timeout for type 2. When notification permission is not
 * reported as -1, it also sets the group, may prepare or show a grouped child, adds a badge style
 * and loads the avatar. The builder is then passed through BitmapFetchCallback to
 * NotificationBitmapCallback. canSubmit accepts every push.
 */
package sg.cymeza.voicechat

import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.schedulers.Schedulers
import sg.dalvadex.live.abconfig.RotyLiveSettings

abstract class NotificationTypePushAction : SubmitHandler {

    override fun submit(pushStruct: PushStruct, builder: NotificationBuilder?) {
        var notificationBuilder: NotificationBuilder? = builder
        // A null builder is replaced by one created for the push type's channel; if that also
        // fails, the push is neither shown nor reported.
        if (null == notificationBuilder) {
            notificationBuilder = SessionRequestBuilder.Holder.INSTANCE.createSession(
                PushUtils.getPushChannel(
                    pushStruct.pushType,
                    true
                )
            )
        }
        if (null == notificationBuilder) {
            LogFacade.debug(
                "NotificationTypePushAction",
                "notificationBuilder failed: " + ProcessNameHelper.getProcessName()
            )
            return
        }
        notificationBuilder.badgeIconType = 1
        notificationBuilder.category = GsonUtils.beanToJson(pushStruct)
        val forwardIntent = PushIntentFactory.buildForwardIntent(pushStruct)
        if (pushStruct.pushType == 2) {
            // linshi 12 hours
            notificationBuilder.timeoutAfter = ONE_DAY - (System.currentTimeMillis() - pushStruct.timestamp)
            notificationBuilder.groupSummary = true
        }
        val notifyID = forwardIntent.getIntExtra("key_notify_id", 0)
        val notifyTag = forwardIntent.getStringExtra("key_notify_tag") ?: ""
        // Without a group id the delete intent is keyed by the hash of notifyKey, otherwise by the
        // notify id carried in the forward intent.
        val notifyIndex =
            if (TextUtils.isEmpty(pushStruct.reservedPayload().groupId)) pushStruct.notifyKey.hashCode() else notifyID
        PushNotificationManager.setDeleteIntent(AppContext2.getContext(), notifyIndex, notifyID, notifyTag, notificationBuilder)
        // With the resend switch on, estimatedCtr truncated to three decimals prefixes the title
        // in parentheses; 0.12345 gives (0.123).
        val useNewTitleString =
            if (RotyLiveSettings.pushReSendNewSwitch()) "(" + (pushStruct.reservedPayload().estimatedCtr * 1000f).toInt() / 1000.0f + ")" else ""
        val titleString =
            useNewTitleString + (if (TextUtils.isEmpty(pushStruct.title)) AppUtils4.getString2(
                R.string.au
            ) else pushStruct.title)
        val messageString: String = pushStruct.content
        val channelName: String =
            PushUtils.getPushChannel(pushStruct.pushType, true)
        notificationBuilder.smallIcon = NotificationHelper.resolveSmallIcon(AppContext2.getContext())
        notificationBuilder.contentTitle = titleString
        notificationBuilder.ticker = messageString
        notificationBuilder.contentText = messageString
        val summaryStyle = BigTextStyleCompat()
        summaryStyle.contentTitle = NotificationBuilder2.limitLength(titleString)
        summaryStyle.bigText = NotificationBuilder2.limitLength(messageString)
        notificationBuilder.style = summaryStyle
        notificationBuilder.alert = true
        notificationBuilder.visibility = 2
        notificationBuilder.ongoing = true
        notificationBuilder.color = 1
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // only there. FLAG_ONE_SHOT lets the intent fire once, and FLAG_UPDATE_CURRENT replaces
        // the extras of an existing matching intent.
        val baseIntent =
            PendingIntent.getActivity(
                AppContext2.getContext(), 0, forwardIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        notificationBuilder.contentIntent = baseIntent

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            notificationBuilder.importance = AppUtils4.getColor2(R.color.uf)
        }
        // Any state other than -1 counts as enabled; when not enabled, the grouping, child, badge
        // and icon steps are skipped and only the report below runs.
        var isEnable: Boolean = NotificationUtils.getNotificationPermissionState(
            AppContext2.getContext()
        ) != -1

        if (isEnable) {
            // Without a group id, all pushes on a channel share one group key built from the
            // channel name. With one, the id is the group key, and a local-only child builder is
            // made for it with the id's hash as icon level.
            if (TextUtils.isEmpty(pushStruct.reservedPayload().groupId)) {
                notificationBuilder.groupKey = "sg.cymeza.voicechat.notifyGroup." + channelName
            } else {
                notificationBuilder.groupKey = pushStruct.reservedPayload().groupId

                val tmpGroupKey = pushStruct.reservedPayload().groupId

                var childBuilder = SessionRequestBuilder.Holder.INSTANCE.createSession(channelName)
                if (null != childBuilder) {
                    childBuilder.smallIcon = NotificationHelper.resolveSmallIcon(AppContext2.getContext())
                }
                if (null != childBuilder) {
                    childBuilder.localOnly = true
                }
                if (null != childBuilder) {
                    childBuilder.groupKey = tmpGroupKey
                }
                if (null != childBuilder) {
                    childBuilder.iconLevel = tmpGroupKey.hashCode()
                }

                if (null != childBuilder) {
                    // The child is handled only when its builder has an extender, which is used as
                    // a BaseNotifier.
                    val notifier = childBuilder!!.extender
                    if (null != notifier) {
                        val baseNotifier = notifier as BaseNotifier<*>
                        // A nonzero icon shows and dispatches the child at once. An icon of 0 only
                        // prepares it.
                        if (0 != childBuilder!!.smallIcon) {
                            baseNotifier.showNotification(childBuilder!!)
                            baseNotifier.dispatch(
                                childBuilder!!.sortKey,
                                childBuilder!!.groupKey,
                                childBuilder!!.category, childBuilder!!.iconLevel,
                                childBuilder!!.badgeIconType, childBuilder!!.mChannelId
                            )
                        } else {
                            baseNotifier.prepareNotification(childBuilder!!)
                        }
                    }
                }
            }

            val context = AppContext2.getContext()
            val normalPushHG = pushStruct.reservedPayload()
            val avatarURL = normalPushHG.avatarUrl
            val pushMsgType = pushStruct.pushType
            val count = normalPushHG.badgeNum
            LogFacade.debug(
                "PopViewShowUtil",
                "setAppBadgeCount pushMsgType = $pushMsgType, badgeNum = $count"
            )
            // A badge style is attached only when badgeNum is positive.
            if (count > 0) {
                notificationBuilder.styleData = BadgeStyleData(pushMsgType, count)
            }
            YYLog.info(
                "NotificationTypePushAction",
                "showDeeplinkNotify,avatarurl:$avatarURL,notifyId:$notifyID,notifyTag:$notifyTag"
            )
            // Push type 13 picks its default large icon by dark theme, and every other type uses
            // one fixed icon.
            val defaultIcon =
                if (pushStruct.pushType == 13) if (ThemeUtils.IS_DARK) BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.a19
                ) else BitmapFactory.decodeResource(context.resources, R.drawable.a1_) else BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.vb
                )
            notificationBuilder.largeIcon = defaultIcon

            val imageCallback = NotificationBitmapCallback(
                notificationBuilder,
                notifyTag,
                notifyID,
                channelName,
                forwardIntent
            )
            val loadImageCallback =
                BitmapFetchCallback(avatarURL, notifyID, notifyTag, imageCallback)
            // Both branches end in loadImageCallback. Without a URL it is posted through
            // ThreadUtils2. Otherwise the avatar is fetched on the io scheduler with a 5-second
            // timeout, the result is observed on the main handler, and errors reach the callback
            // through ErrorForwarder.
            if (TextUtils.isEmpty(avatarURL)) {
                ThreadUtils2.post(CallbackRunnable3(loadImageCallback))
            } else {
                // retries the avatar download through the retry dematerializer
                Observable.create(RequestCallAdapter(avatarURL) as Observable.OnSubscribe<Any?>)
                    .retry(1)
                    .timeout(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadHandlerHolder.getHandler())
                    .subscribe(
                        { bitmap -> loadImageCallback.invoke(bitmap) },
                        { error -> ErrorForwarder(loadImageCallback).call(error) }
                    )
            }
        }

        // Pushes that are not report-only are reported with one set of codes when enabled and
        // another when not; report-only pushes instead send their type, show type, extra data and
        // seq id through PushReporter.
        if (!pushStruct.isReportOnly) {
            if (!isEnable) PushUtils.reportPush(
                pushStruct,
                7,
                28,
                8
            ) else PushUtils.reportPush(
                pushStruct,
                1,
                0,
                8
            )
        } else {
            val showRuleId = pushStruct.pushType
            val rptType = pushStruct.reservedPayload().showType
            val seqId = pushStruct.reservedPayload().seqId
            PushReporter.report(
                showRuleId, 1, rptType,
                pushStruct.reportExtra, seqId
            )
        }

    }

    override fun canSubmit(pushStruct: PushStruct): Boolean {
        return true
    }

    companion object {
        /**
         * 3600 × 12 × 1000 = 43,200,000 ms, which is 12 hours.
         */
        const val ONE_DAY: Long = 3600L * 12 * 1000
    }
}
