/*
 * Re-posts each NotificationListener callback as a task that reads delegate when it runs and skips
 * the call if it is null. Each method has a fixed route: onLuckyGiftReward, onSendToUser,
 * onPermissionChanged and onThemeChanged go through runOnMainThread, onBatchUpdate calls the
 * delegate directly on the caller's thread, and every other callback goes through runOnBackground.
 * Arguments are captured at call time; only the delegate is looked up later.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.gift.param.protol.PSC_LuckyGiftRewardNotify;
import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.protocol.payment.SendVItemNotification;
import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification;
import sg.dalvadex.live.protocol.theme.PSC_RoomThemeResourceChangeNty;
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify;
import sg.dalvadex.live.user.protocol.PCS_GiftRoomBroadcast;

/**
 * Forwards notifications to the wrapped listener, posting most of them through
 * NotifyListenerRegistry. When asyncCallback is set, the listener is first wrapped in a
 * LiveRoomNotifyDispatcher.
 */
public final class NotifyForwarder implements NotificationListener {
    /**
     * Set once by the constructor; it is null only if a null listener is passed without
     * asyncCallback, which is why every task checks it.
     */
    public final NotificationListener delegate;

    public NotifyForwarder(NotificationListener listener, boolean asyncCallback) {
        if (asyncCallback) {
            LiveRoomNotifyDispatcher dispatcher = new LiveRoomNotifyDispatcher();
            // The dispatcher gets the listener through its field after construction, and this
            // forwarder then calls the dispatcher instead of the listener.
            dispatcher.delegate = listener;
            this.delegate = dispatcher;
        } else {
            this.delegate = listener;
        }
    }

    @Override
    public final void onRoomBroadcast(int event, int valueA, int valueB, long senderId, long extraId, String text) {
        // ReportRunnable2 takes senderId before event, unlike this method's order, so the two
        // argument lists must be kept in step.
        NotifyListenerRegistry.runOnBackground(new ReportRunnable2(this, senderId, event, valueA, valueB, extraId, text));
    }

    @Override
    public final void onLuckyGiftReward(long roomId, PSC_LuckyGiftRewardNotify notice) {
        // The anonymous task captures roomId and notice, which are effectively final, plus this
        // forwarder for delegate.
        NotifyListenerRegistry.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onLuckyGiftReward(roomId, notice);
                }
            }
        });
    }

    @Override
    public final void onGiftUpdate(UserToastInfo info) {
        // Same pattern as the other background callbacks, but through the named
        // GiftUpdateRunnable, which reads owner.delegate when run.
        NotifyListenerRegistry.runOnBackground(new GiftUpdateRunnable(info, this));
    }

    @Override
    public final void onGiftRoomBroadcast(PCS_GiftRoomBroadcast notice) {
        NotifyListenerRegistry.runOnBackground(new GiftBroadcastRunnable(notice, this));
    }

    @Override
    public final void onSeatUpdate(int update, int seatIndex, int seatId) {
        // Each call posts its own task, so two quick seat updates reach the listener as two
        // separate calls.
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onSeatUpdate(update, seatIndex, seatId);
                }
            }
        });
    }

    @Override
    public final void onUserJoin(int event, int code, long roomId) {
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onUserJoin(event, code, roomId);
                }
            }
        });
    }

    @Override
    public final void onSendToUser(PCS_SendToUserNotify notify) {
        // Main-thread route; DispatchRunnable25 is built from the constant 2, this forwarder and
        // the notify.
        NotifyListenerRegistry.runOnMainThread(new DispatchRunnable25(2, this, notify));
    }

    @Override
    public final void onContributionList(PSC_MRGuestContriListEntryNfy nfy) {
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onContributionList(nfy);
                }
            }
        });
    }

    @Override
    public final void onVItemSent(SendVItemNotification notify) {
        NotifyListenerRegistry.runOnBackground(new VItemNotifyRunnable(notify, this));
    }

    @Override
    public final void onBatchUpdate(int count, LiveVideoMsg[] items) {
        // The one synchronous path: the delegate is called on the caller's thread with the same
        // items array, so the call completes before this method returns.
        NotificationListener listener = this.delegate;
        if (listener != null) {
            listener.onBatchUpdate(count, items);
        }
    }

    @Override
    public final void onExtraData(long id, Map data) {
        // CallbackRunnable2 receives this forwarder first, then id and the data map.
        NotifyListenerRegistry.runOnBackground(new CallbackRunnable2(this, id, data));
    }

    @Override
    public final void onMuteChanged(int index, boolean muted, long uid) {
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onMuteChanged(index, muted, uid);
                }
            }
        });
    }

    @Override
    public final void onMessage(int id, long target, String sender, String to, String contents) {
        // The three strings are passed through unchanged, null included.
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onMessage(id, target, sender, to, contents);
                }
            }
        });
    }

    @Override
    public final void onGiftNotified(GiveGiftNotificationV3 notification) {
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onGiftNotified(notification);
                }
            }
        });
    }

    @Override
    public final void onVItemChanged(UserVItemChangeNotification notif) {
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onVItemChanged(notif);
                }
            }
        });
    }

    @Override
    public final void onRoomState(long first, long second, int valueA, int valueB, Map extraA, Map extraB, Map extraC,
                            int valueC, int valueD, int valueE, boolean flag) {
        NotifyListenerRegistry.runOnBackground(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    // All eleven arguments are passed in declared order; a new parameter needs
                    // both the signature and this call changed.
                    listener.onRoomState(first, second, valueA, valueB, extraA, extraB, extraC,
                            valueC, valueD, valueE, flag);
                }
            }
        });
    }

    @Override
    public final void onPermissionChanged(int type, boolean granted, long uid) {
        // Posted to the main thread, unlike the mute and seat changes above.
        NotifyListenerRegistry.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                NotificationListener listener = delegate;
                if (listener != null) {
                    listener.onPermissionChanged(type, granted, uid);
                }
            }
        });
    }

    @Override
    public final void onThemeChanged(long themeId, PSC_RoomThemeResourceChangeNty nty) {
        // ThemeChangeDispatcher gets this forwarder, themeId and nty, and runs through the
        // main-thread route.
        NotifyListenerRegistry.runOnMainThread(new ThemeChangeDispatcher(this, themeId, nty));
    }
}
