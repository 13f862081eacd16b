/*
 * Handles the broadcast sent when a pushed notification is cancelled. It reads the notification's
 * tag and id, maps the id to a channel type, lowers the stored count for that type, cancels the
 * notification through the configured notifier, and clears FlagHolder3.enabled for id 100.
 */
package sg.dalvadex.live.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.cymeza.voicechat.BaseNotifier;
import sg.cymeza.voicechat.FlagHolder3;
import sg.cymeza.voicechat.InvokeSourceReporter;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NotifyStorage;
import sg.cymeza.voicechat.PushNotificationManager;
import sg.cymeza.voicechat.SessionRequestBuilder;

public class DeleteNotifyRemoveBroadcast extends BroadcastReceiver {
  @Override
  public final void onReceive(final Context context, final Intent intent) {
    // Null intents and any action other than "notification_cancelled" return early with no effect.
    if (intent == null || !"notification_cancelled".equals(intent.getAction())) {
      return;
    }
      final String notifyTag = intent.getStringExtra("key_notify_tag");
      final int notifyId = intent.getIntExtra("key_notify_id", 0);
      final String notifyType = PushNotificationManager.getChannelName(notifyId, false);
      LogFacade.info("DeleteNotifyRemoveBroadcast", "DeleteNotifyRemoveBroadcast onReceive notifyTag=" + notifyTag + " notifyId=" + notifyId + " notifyType=" + notifyType);
      // Types "event" and "live" share one counter key, so a "live" notification decrements
      // "live_event"; any other type is passed through as its own key.
      NotifyStorage.decreaseNotifyCount(notifyId, (notifyType.equals("event") || notifyType.equals("live")) ? "live_event" : notifyType, notifyTag);
      final BaseNotifier notifier = SessionRequestBuilder.Holder.INSTANCE.config.notifier;
      // With no notifier configured nothing is cancelled, and source "6" is reported instead.
      if (notifier == null) {
          InvokeSourceReporter.reportInvokeSource("6");
      }
      else {
          notifier.cancel(notifyId, notifyTag);
      }
      if (notifyId == 100) {
          FlagHolder3.enabled = false;
      }
  }
}
