/*
 * Receives Firebase Cloud Messaging callbacks and forwards them into the push SDK. Incoming data
 * payloads are copied into a Bundle and passed to FcmPushChannel, while empty data and
 * notification payloads are reported through PushManager2. A new token is not passed onward
 * itself: onNewToken posts a TokenRefreshTask on EventBus, and that task reads the cached token.
 * Send results are only logged.
 */
package sg.cymeza.voicechat.sdk.push.fcm;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.SendException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.FcmPushChannel;
import sg.cymeza.voicechat.PushManager2;
import sg.cymeza.voicechat.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try{
            Log.d("hamo-push","[channel] >> MyFirebaseMessagingService#onMessageReceived From: " + remoteMessage.getFrom());
            // Fills the shared context when this service runs before anything else has set it, so
            // that later SDK code has one.
            if (PushManager2.appContext == null) PushManager2.appContext = this.getApplicationContext();
            if (remoteMessage.getData().size() > 0) {
                PushManager2.logInfo("[channel] >> MyFirebaseMessagingService#onMessageReceived Message data id: " + remoteMessage.getMessageId() + ",priority: " + remoteMessage.getPriority() + ", payload: " + remoteMessage.getData());
                Map<String ,String > data = remoteMessage.getData();
                // Each data entry is copied as a string key and value; FcmPushChannel receives
                // only this Bundle.
                Bundle bundle = new Bundle();
                Set<Map.Entry<String ,String>> entrySet =  data.entrySet();
                Iterator<Map.Entry<String ,String>> iter = entrySet.iterator();
                while (iter.hasNext()){
                    Map.Entry<String ,String>  entry = iter.next();
                    bundle.putString(entry.getKey(),entry.getValue());
                }
                FcmPushChannel.dispatchFcmMessage(bundle);
            } else{
                PushManager2.reportError(101, "fcm message data is empty");
            }
            // A message can carry both data and a notification; the notification is reported and
            // logged but not dispatched.
            if (remoteMessage.getNotification() != null) {
                PushManager2.reportError(104, "fcm message has notification.");

                PushManager2.logInfo("[channel] >> MyFirebaseMessagingService#onMessageReceived Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }catch(Exception e){
            PushManager2.logError("[channel] >> MyFirebaseMessagingService#onMessageReceived Failed to receive message:" + e);
        }
    }

    @Override
    public final void onMessageSent(String s) {
        PushManager2.logDebug("[channel] >> MyFirebaseMessagingService#onMessageSent Fcm onMessageSent msgId=" + s);
    }

    @Override
    public final void onNewToken(String s) {
        PushManager2.logInfo("[channel] >> MyFirebaseMessagingService#onNewToken Refreshed token: " + s);
        TokenRefreshTask task = new TokenRefreshTask();
        EventBus.post(task);
    }

    @Override
    public final void onSendError(String s, Exception e) {
        // Stays 0 unless the exception is a SendException.
        int errorCode = 0;
        long channelMsgId;
        if (e instanceof SendException) {
            errorCode = ((SendException) e).getErrorCode();
        }
        try{
            // The message id has to parse as a long. A non-numeric id, such as an empty string, is
            // logged and the method returns without logging the error code.
            channelMsgId = Long.valueOf(s);
        }catch (NumberFormatException e1){
            PushManager2.logError("[channel] >> MyFirebaseMessagingService#onSendError fcm msgId invalid. msgId="+s);
            return ;
        }
        PushManager2.logError("[channel] >> MyFirebaseMessagingService#onSendError, channelMsgId=" + channelMsgId + ", errorCode=" + errorCode);
    }
}
