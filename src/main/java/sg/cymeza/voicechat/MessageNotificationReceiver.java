/*
 * Turns incoming IM pushes into notifications, sounds or in-app payloads. onReceive only schedules
 * a background MessageReceiveTask. makeNotificationBuilder handles a visible app with sound,
 * vibration or a JSON payload; otherwise fillImNotifyBuilder2 picks the large icon and calls
 * showNotify, which fills the shared builder, posts it and reports the push. The notification
 * service lives in GlobalHolder.instance, is looked up from ServiceRegistry2 whenever that is
 * empty, and each call on it is skipped while it stays null.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.IdRes;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.room.RoomHelper;
import android.content.pm.PackageManager;

public final class MessageNotificationReceiver extends BroadcastReceiver {
    /**
     * Vibrates for 100 ms unless the user turned it off in the notification store. A missing
     * setting counts as on, and without the VIBRATE permission nothing happens.
     */
    public static void vibrateIfAllowed(Context context) {
        if (!MMKVFactory.get("message_notification_filename").getBoolean("vibrate_notificatiobn", true)) {
            return;
        }
        int requestPermissionByType = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.VIBRATE");
        if (requestPermissionByType == PackageManager.PERMISSION_GRANTED) {
            ((Vibrator) context.getSystemService("vibrator")).vibrate((long) 100);
        }
    }

    /**
     * Builds and posts the notification for one push, then reports the push whether or not
     * anything was shown. The builder is filled in place, and the title may be rewritten on the
     * struct itself, so callers see both changes.
     */
    public static void showNotify(Context context, IMPushStruct imPushStruct, Bitmap bitmap, String iconUrl, NotificationBuilder notificationBuilder) {
        // With the resend switch on, the sort score is prefixed: score 7 and title "Hi" become
        // "(7)Hi".
        if (RotyLiveSettings.INSTANCE.pushReSendNewSwitch()) {
            imPushStruct.msgTitle = "(" + imPushStruct.sortScore + ")" + imPushStruct.msgTitle;
        }
        int uid = imPushStruct.myUid;
        String deepLink = imPushStruct.deepLink;
        // Cleared before any posting work so that the alert value chosen after the notify block
        // reflects only this call.
        FlagHolder3.enabled = false;
        // Any permission state other than -1 counts as granted; without permission the notify
        // block is skipped and only the report is sent.
        boolean permissionGranted = NotificationUtils.getNotificationPermissionState(AppContext2.getContext()) != -1;
        // Breaking out of this labeled block skips the rest of the posting work but still runs the
        // reporting after it.
        notify:
        if (permissionGranted) {
            long chatId = imPushStruct.chatId;
            String userName = imPushStruct.userName;
            String msgTitle = imPushStruct.msgTitle;
            String msgText = imPushStruct.msgText;
            Intent clickIntent = imPushStruct.clickIntent;
            int unread = imPushStruct.unread;
            int allUnread = imPushStruct.allUnread;
            int showType = imPushStruct.showType;
            if (!LoginUtils2.isUidAndAppStatusValid("MessageReceiver")) {
                LogFacade.debug("MessageReceiver", "uid appStatus return");
                LogFacade.info("MessageReceiver", "showNotify but can not show notify!");
            } else if (((LoginStateManager.SingletonHolder) null).INSTANCE.isBlocked()) {
                LogFacade.debug("MessageReceiver", "MessageReceiver return");
                LogFacade.info("MessageReceiver", "showNotify but can not show notify!");
            } else if (unread > 0) {
                notificationBuilder.groupKey = "sg.cymeza.voicechat.notifyGroup." + NewResourceUtils.getString(R.string.da);
                notificationBuilder.importance = AppUtils4.getColor2(R.color.uf);
                notificationBuilder.ticker = msgText;
                notificationBuilder.contentTitle = msgTitle;
                notificationBuilder.contentText = msgText;
                // The app counts as in front only when the top task's package is this app's; any
                // exception, such as an empty task list, leaves it counted as in the background.
                boolean isFront = false;
                try {
                    String pkgName = ((ActivityManager) AppContext2.getSystemService("activity"))
                            .getRunningTasks(1).get(0).topActivity.getPackageName();
                    if (!TextUtils.isEmpty(pkgName) && pkgName.equals(context.getPackageName())) {
                        isFront = true;
                    }
                } catch (Throwable th) {
                    // foreground state unknown, treated as background
                }
                long currentUid = AppContextProvider2.get().uid;
                if (isFront) {
                    // In front and inside a valid room that is not the user's own, the
                    // notification is still posted, with the default notify flags.
                    if (RoomHelper.getSessionState().isValid() && !RoomHelper.getSessionState().isMyRoom() && unread > 0) {
                        notificationBuilder.defaultNotifyFlags = NotificationDefaultsResolver.resolve(context);
                    } else {
                        // A push whose chat id is the current user's own uid posts nothing. Below
                        // Android O it only vibrates, because from O onward the notification
                        // channel supplies sound and vibration.
                        if (chatId == currentUid) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                vibrateIfAllowed(context);
                            }
                            break notify;
                        }
                        // A logged-in user in front gets sound and vibration instead of a
                        // notification; only uid 0 falls through to posting with the default
                        // flags.
                        if (currentUid != 0L) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                NotificationSoundPlayer.playNotificationSound(context);
                                vibrateIfAllowed(context);
                            }
                            break notify;
                        }
                        notificationBuilder.defaultNotifyFlags = NotificationDefaultsResolver.resolve(context);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            NotificationSoundPlayer.playNotificationSound(context);
                            vibrateIfAllowed(context);
                        }
                    }
                } else {
                    notificationBuilder.defaultNotifyFlags = NotificationDefaultsResolver.resolve(context);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        NotificationSoundPlayer.playNotificationSound(context);
                        vibrateIfAllowed(context);
                    }
                }
                notificationBuilder.ongoing = true;
                notificationBuilder.color = 4;
                BaseBundle extras = notificationBuilder.extras;
                // fillImNotifyBuilder2 stores key_large_icon_url when the push has an icon URL. In
                // that case the given bitmap is not set as the large icon here, though it is still
                // passed to the notify calls.
                if (extras == null || !extras.containsKey("key_large_icon_url")) {
                    if (bitmap != null) {
                        notificationBuilder.largeIcon = bitmap;
                    }
                }
                BigTextStyleCompat bigTextStyleCompat = new BigTextStyleCompat();
                bigTextStyleCompat.bigText = NotificationBuilder2.limitLength(msgText);
                bigTextStyleCompat.contentTitle = NotificationBuilder2.limitLength(msgTitle);
                notificationBuilder.style = bigTextStyleCompat;
                // The request code is the hash of the chat id text, so each chat keeps one
                // PendingIntent: chat 42 uses "42".hashCode() = 1662, and a newer push for that
                // chat replaces its extras through FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE meets the
                // mutability flag that Android 12 and later require.
                PendingIntent activity = PendingIntent.getActivity(context, String.valueOf(chatId).hashCode(), clickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.contentIntent = activity;
                notificationBuilder.alert = true;
                LogFacade.v("voice-biz", "ticker:" + msgText + ", title:" + msgTitle + ", content:" + msgText);
                notificationBuilder.showWhen = true;
                notificationBuilder.number = unread;
                LogFacade.info("MessageReceiver", "showNotify but can show notify success !!!!!!!:" + showType);
                Context appContext = AppContext2.getContext();
                int showIconType = String.valueOf(chatId).hashCode();
                NotificationCallback callback = GlobalHolder.instance;
                // If the registry has no service, every call on it is skipped and the method still
                // reaches reporting.
                if (callback == null) {
                    GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback.class);
                }
                NotificationCallback notificationService = GlobalHolder.instance;
                if (notificationService != null) {
                    notificationService.beforeNotify(appContext, showIconType, 100, iconUrl, notificationBuilder);
                }
                // Media style is used only when showType is 4, on Android O or later, on a device
                // that is not Xiaomi, when isInsLiveApp is false and with notification permission.
                // Every other case takes notifyNormal.
                if (showType != 4 || DeviceVendor.isXiaomiDevice() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || NetworkMimeUtils.isInsLiveApp() || NotificationUtils.getNotificationPermissionState(AppContext2.getContext()) == -1) {
                    NotificationCallback callback2 = GlobalHolder.instance;
                    if (callback2 == null) {
                        GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback.class);
                    }
                    NotificationCallback notificationService2 = GlobalHolder.instance;
                    if (notificationService2 != null) {
                        notificationService2.notifyNormal(iconUrl, notificationBuilder, clickIntent, userName, allUnread, msgTitle, msgText, bitmap, chatId, showType, deepLink);
                    }
                } else {
                    AppLog.info("MessageReceiver", "IM supportMediaStyle, showType=" + showType);
                    NotificationCallback callback3 = GlobalHolder.instance;
                    if (callback3 == null) {
                        GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback.class);
                    }
                    NotificationCallback notificationService3 = GlobalHolder.instance;
                    if (notificationService3 != null) {
                        notificationService3.notifyMediaStyle(iconUrl, notificationBuilder, clickIntent, allUnread, chatId, bitmap);
                    }
                }
            }
        }
        // The alert value is 11 if FlagHolder3.enabled was set during the calls above, and 0
        // otherwise.
        int alert = FlagHolder3.enabled ? 11 : 0;
        // Silent pushes send the short report. Others send the full report, whose arguments differ
        // by whether permission was granted.
        if (!imPushStruct.silent) {
            if (!permissionGranted) {
                PushReporter.report(uid, imPushStruct.seqId, 100, 0L, 0, deepLink, 7, CompatBaseActivity.hasVisibleActivities(), alert, "", 30, "", "", false, null);
                return;
            }
            // The group step advances only for granted, non-silent pushes, just before its stats
            // are taken for the report.
            imPushStruct.groupInfo.newStep();
            PushReporter.report(uid, imPushStruct.seqId, 100, 0L, 0, deepLink, 1, CompatBaseActivity.hasVisibleActivities(), alert, "", 0, "", "", false, imPushStruct.groupInfo.toStat());
            return;
        }
        PushReporter.reportSimple(100, 1, alert, 0, imPushStruct.seqId);
    }

    /**
     * The builder is created first, and a null result stops everything after a log line. While an
     * activity is visible no system notification is built; otherwise the push goes to
     * fillImNotifyBuilder2 with the given bitmap.
     */
    public static void makeNotificationBuilder(IMPushStruct bean, Bitmap bitmap) {
        Context context = AppContext2.getContext();

        NotificationBuilder sessionRequestBuilder = SessionRequestBuilder.Holder.INSTANCE.createSession(NewResourceUtils.getString(R.string.da));
        if (sessionRequestBuilder == null) {
            LogFacade.debug("MessageReceiver", "Prepare notificationBuilder failed in process: " + ProcessNameHelper.getProcessName());
            return;
        }
        int myUid = bean.myUid;

        boolean hasVisibleActivities = CompatBaseActivity.hasVisibleActivities();
        LogFacade.info("MessageReceiver", "makeNotificationBuilder applicationVisible:" + hasVisibleActivities);
        if (hasVisibleActivities) {
            long uid = AppContextProvider2.get().uid;
            // Outside another user's room, or with no unread messages, the push becomes sound and
            // vibration: a self-chat only vibrates, and a logged-in user stops there, so only uid
            // 0 continues to the payload. Unlike in showNotify, these calls are not limited to
            // versions below Android O.
            if (!RoomHelper.getSessionState().isValid() || RoomHelper.getSessionState().isMyRoom() || bean.unread <= 0) {
                if (bean.chatId == uid) {
                    vibrateIfAllowed(context);
                    return;
                }
                NotificationSoundPlayer.playNotificationSound(context);
                vibrateIfAllowed(context);
                if (uid != 0) {
                    return;
                }
            }
            // Reached while visible either inside another user's room with unread messages or with
            // uid 0; the push then goes to the notification service as a JSON payload.
            String pushJsonStr;
            try {
                JSONObject pushJson = new JSONObject();
                pushJson.put("key_push_id", 100);
                pushJson.put("key_title", bean.userName);
                pushJson.put("key_msg", bean.msgText);
                pushJson.put("key_extra", bean.deepLink);
                pushJson.put("key_sound", "");
                pushJson.put("key_push_type", 0);
                JSONObject revJson = new JSONObject();
                revJson.put("badge", bean.unread);
                revJson.put("uid", bean.chatId);
                revJson.put("seqid", bean.seqId);
                revJson.put("loc-avatar", bean.iconUrl);
                // key_reserved holds the inner object as a JSON string, not as a nested object.
                pushJson.put("key_reserved", revJson.toString());
                pushJsonStr = pushJson.toString();
            } catch (Exception e) {
                LogFacade.info("IMPushStruct", "toPushPayload failed");
                pushJsonStr = "{}";
            }
            NotificationCallback callback = GlobalHolder.instance;
            if (callback == null) {
                GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback.class);
            }
            NotificationCallback notificationService = GlobalHolder.instance;
            if (notificationService != null) {
                notificationService.dispatchPayload(myUid, 100, pushJsonStr);
            }
            return;
        }
        // The visible branch never uses this builder; only this path fills and posts it.
        fillImNotifyBuilder2(bean, sessionRequestBuilder, bitmap);
    }

    /**
     * Chooses the large icon for the push and hands everything to showNotify. A null push returns
     * after logging, and deepLink must be non-null because its hash is taken.
     */
    public static void fillImNotifyBuilder2(IMPushStruct pushStruct, NotificationBuilder builder, Bitmap defaultBitmap) {
        LogFacade.debug("MessageReceiver", "fillImNotifyBuilder() called with: pushStruct = [" + pushStruct + "]");
        if (pushStruct == null) {
            return;
        }
        builder.category = GsonUtils.beanToJson(pushStruct);
        builder.badgeIconType = 2;
        Context context = AppContext2.getContext();
        // Holds the deepLink's hash as decimal text; for example, "ab" gives "3105".
        String iconUrl = String.valueOf(pushStruct.deepLink.hashCode());
        Bitmap defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.vb);
        // Chat type 3 replaces any passed bitmap with a fixed drawable. An empty icon URL uses the
        // default avatar and ignores the passed bitmap.
        if (pushStruct.chatType == 3) {
            defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zu);
        } else if (TextUtils.isEmpty(pushStruct.iconUrl)) {
            showNotify(context, pushStruct, defaultAvatar, iconUrl, builder);
            return;
        } else {
            // With an icon URL, the URL is merged into the builder's extras, which are created if
            // absent, and a null passed bitmap falls back to the default avatar.
            Bundle extras = new Bundle();
            extras.putString("key_large_icon_url", pushStruct.iconUrl);
            if (builder.extras == null) {
                builder.extras = new Bundle();
            }
            builder.extras.putAll(extras);
            defaultBitmap = defaultBitmap == null ? defaultAvatar : defaultBitmap;
        }
        showNotify(context, pushStruct, defaultBitmap, iconUrl, builder);
    }

    /**
     * Loads a notification icon for the listener. An empty URL delivers the default resource at
     * once on the calling thread. Otherwise the load runs on the background scheduler with
     * retries, and the result or error callback runs through the main-thread handler.
     */
    public static void fetchNotificationIcon2(Context context, String imageUrl, @IdRes int defaultResourceId, BitmapConsumer iconLoadListener) {
        AppLog.info("MessageReceiver", "fetchNotificationIcon() called with: context = [" + context + "], iconUrl = [" + imageUrl + "], defaultRes = [" + defaultResourceId + "], listener = [" + iconLoadListener + "]");
        if (TextUtils.isEmpty(imageUrl)) {
            iconLoadListener.accept(BitmapFactory.decodeResource(context.getResources(), defaultResourceId));
            return;
        }
        rx.Observable source = rx.Observable.create(new IconFetchSubscribe(context, imageUrl, defaultResourceId, iconLoadListener));
        AtomicReference<SchedulerProvider> instanceRef = SchedulerProvider.INSTANCE_REF;

        // RetryFilter decides which failures are retried.
        source.retryWhen(new RetryFilter())
                .subscribeOn(SchedulerProvider.getInstance().backgroundScheduler)
                .observeOn(MainThreadHandlerHolder.getHandler())
                .subscribe(new IconNextAction(), new BitmapLoadCallback(iconLoadListener, context, defaultResourceId));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the intent and context go to a background task and
        // the method returns at once.
        AppExecutors.e().u(TaskType.BACKGROUND, new MessageReceiveTask(0, intent, context));
    }
}
