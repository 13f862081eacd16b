package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import rx.functions.Action1;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.aidl.UserInfoStruct;

/**
 * Fills a push from the sender's profile (title = name, icon = avatar; the defaults stay when it
 * is null) and the message, then loads the icon and shows the notification.
 */
public final class PushInfoSubscriber implements Action1<UserInfoStruct> {
    public final IMPushStruct pushInfo;
    public final Context context;
    public final ImMessage message;

    public PushInfoSubscriber(IMPushStruct pushInfo, Context context, ImMessage message) {
        this.pushInfo = pushInfo;
        this.context = context;
        this.message = message;
    }

    @Override
    public void call(UserInfoStruct info) {
        final IMPushStruct push = this.pushInfo;
        if (info != null) {
            if (!TextUtils.isEmpty(info.name)) {
                push.userName = info.name;
            }
            push.iconUrl = info.headUrl;
        }
        push.msgTitle = push.userName;
        if (TextUtils.isEmpty(push.msgText)) {
            push.msgText = this.message.msgType == ImMessage.TYPE_TEXT ? this.message.content : push.userName;
        }
        BitmapConsumer<Bitmap> onIcon = bitmap -> MessageNotificationReceiver.makeNotificationBuilder(push, bitmap);
        MessageNotificationReceiver.fetchNotificationIcon2(this.context, push.iconUrl, R.drawable.vb, onIcon);
    }
}
