/*
 * Runnable with two jobs chosen by type. Type 0 takes an intent and a context: it reads a chat
 * message from the intent, passes it through several filters, builds push info and hands that to
 * an asynchronous loader. Any other type takes a timeline fragment and a message: it clears the
 * message's extra data and reschedules the adapter's notify runnable.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

import sg.ixvalin.sdk.message.datatype.CostSteps;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.call.CallActivity;
import sg.dalvadex.live.imchat.datatypes.BGImgTextMessage;
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

public final class MessageReceiveTask implements Runnable {
    public final int type;

    public final Object target;

    public final Object extra;

    public MessageReceiveTask(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        Intent intent;

        switch (this.type) {
            case 0:
                Object target = this.target;
                Object extra = this.extra;
                intent = (Intent) target;
                Context context = (Context) extra;
                // Only intents carrying the message action are handled; a null intent or any other
                // action does nothing.
                if (intent != null && "sg.cymeza.voicechat.ACTION_MESSAGE".equals(intent.getAction())) {
                    ImMessage message = null;
                    try {
                        message = (ImMessage) intent.getParcelableExtra("message");
                    } catch (Exception e) {
                        // A failed parcel read leaves message null so it is dropped, except with
                        // DebugNotifier enabled, when the exception is rethrown.
                        if (DebugNotifier.enabled) {
                            throw e;
                        }
                    }
                    if (message != null) {

                        // Defaults to 0 when the extra is missing. The uid keys the ban flags and
                        // is copied into the push info.
                        int myUid = intent.getIntExtra("my_uid", 0);

                        // Stops only when the message type is 48 and the current activity is a
                        // CallActivity. For example, a type-48 message during a call gets no push.
                        if (message.msgType == 0 || message.msgType != 48 || !(AppContext2.getCurrentActivity() instanceof CallActivity)) {
                            // A BGImgTextMessage continues only if it asks for an IM push; every
                            // other message continues. Rejected messages are logged below.
                            if (!(message instanceof BGImgTextMessage) || ((BGImgTextMessage) message).isShowImPush()) {
                                boolean isInspiredByEligibility = StateUtils.isTwoOrFour(message.chatType);
                                // When StateUtils accepts the chat type, either ban flag stored
                                // for this uid in the app_status prefs suppresses the push.
                                if (isInspiredByEligibility && (MMKVFactory.getPrefs("app_status").getBoolean("ban_chat_msg_" + myUid, false) || MMKVFactory.getPrefs("app_status").getBoolean("ban_group_msg_" + myUid, false))) {
                                    LogFacade.info("MessageReceiver", "message not show for filter group chat");
                                    return;
                                }

                                IMPushStruct pushInfo = new IMPushStruct();
                                pushInfo.chatId = message.chatId;
                                pushInfo.chatType = message.chatType;
                                // The seq id falls back to the send seq when the server seq is 0.
                                // serverSeq is copied in both branches, so in that case it stays
                                // 0.
                                if (message.serverSeq != 0) {
                                    pushInfo.serverSeq = message.serverSeq;
                                    pushInfo.seqId = message.serverSeq;
                                } else {
                                    pushInfo.serverSeq = message.serverSeq;
                                    pushInfo.seqId = message.sendSeq;
                                }
                                // Both unread counts default to 0 when the intent lacks them.
                                pushInfo.unread = intent.getIntExtra("chat_unread", 0);
                                pushInfo.allUnread = intent.getIntExtra("chat_all_unread", 0);

                                pushInfo.userName = context.getString(R.string.au);

                                pushInfo.myUid = myUid;
                                pushInfo.timestamp = System.currentTimeMillis();

                                if (RotyLiveSettings.INSTANCE.pushReSendNewSwitch()) {
                                    // The score is chosen by the character length of chatId as a
                                    // string, so a minus sign counts. A 9- or 10-digit id gets
                                    // 0.0974, a 5-digit id other than 70002 gets 0.0094, a
                                    // 19-digit id gets 0.0111, 70002 gets 0.0421, and any other id
                                    // gets 0.0372.
                                    int len = (pushInfo.chatId + "").length();
                                    if (len == 9 || len == 10) {
                                        pushInfo.sortScore = 0.0974;
                                    } else if (len == 5 && pushInfo.chatId != 70002) {
                                        pushInfo.sortScore = 0.0094;
                                    } else if (len == 19) {
                                        pushInfo.sortScore = 0.0111;
                                    } else if (pushInfo.chatId == 70002) {
                                        pushInfo.sortScore = 0.0421;
                                    } else {
                                        pushInfo.sortScore = 0.0372;
                                    }
                                    YYLog.info("MessageReceiver", "addScore,chatId=" + pushInfo.chatId + ",sortScore=" + pushInfo.sortScore);
                                }
                                pushInfo.buildClickIntent();
                                // If uid is still 0 after buildClickIntent, the message ends here
                                // with no push.
                                if (pushInfo.uid != 0) {
                                    pushInfo.avatarUid = pushInfo.uid;
                                    Context appContext = AppContext2.getContext();
                                    // A new cost step is recorded before the steps are read, and
                                    // only non-null steps are stored in groupInfo.
                                    message.newStep();
                                    CostSteps costSteps = message.getCostSteps();
                                    if (costSteps != null) {
                                        pushInfo.groupInfo = costSteps;
                                    }
                                    // The loader has 5 seconds; after that the fallback observable
                                    // takes its place. Each emitted item reaches the subscriber
                                    // together with the push info, app context and message. The
                                    // work is subscribed on the provider's scheduler, so run
                                    // returns at once.
                                    rx.Observable.create(new PushInfoLoader(pushInfo)).timeout(5, TimeUnit.SECONDS, rx.Observable.create(new PushInfoFallback())).doOnNext(new PushInfoSubscriber(pushInfo, appContext, message)).subscribeOn(SchedulerProvider.getInstance().scheduler).subscribe();
                                    return;
                                }
                                return;
                            }
                            LogFacade.info("MessageReceiver", "message not show push");
                        }

                        return;
                    }
                    return;
                }
                return;
            default:
                // Any type other than 0 expects a TimeLineBaseFragment target and an ImMessage
                // extra; other objects fail with ClassCastException.
                TimeLineBaseFragment fragment = (TimeLineBaseFragment) this.target;
                ImMessage imMessage = (ImMessage) this.extra;
                TimelineAdapter timelineAdapter = fragment.adapter;
                // With no adapter, nothing changes, not even the message's extra data.
                if (timelineAdapter != null) {
                    imMessage.extraData.setData2("");
                    Handler handler = timelineAdapter.handler;
                    Runnable runnable = timelineAdapter.notifyRunnable;
                    // Removing the callback before posting it merges bursts: several calls within
                    // 50 ms leave only one pending notify.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 50);
                    return;
                }
                return;
        }
    }
}
