/*
 * Relays live-room notifications to a replaceable delegate listener, each wrapped in a Runnable
 * that dispatchToUi either hands to the current room's CallEngineListener or runs at once on the
 * calling thread. Every override captures its arguments and reads delegate only when the runnable
 * runs, so a delegate set or cleared in between decides who, if anyone, receives the event.
 * Nothing is queued while no delegate is set, and such an event is dropped at run time.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.Map;

import sg.dalvadex.live.gift.param.protol.PSC_LuckyGiftRewardNotify;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.protocol.payment.SendVItemNotification;
import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification;
import sg.dalvadex.live.protocol.theme.PSC_RoomThemeResourceChangeNty;
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify;
import sg.dalvadex.live.user.protocol.PCS_GiftRoomBroadcast;

public final class LiveRoomNotifyDispatcher implements NotificationListener {
    // Hands the runnable to the current room's listener if it accepts it, otherwise runs it directly
    public static void dispatchToUi(Runnable runnable) {
        WeakReference<LiveVideoAudienceActivity> weakReference = LiveVideoAudienceActivity.currentActivity;
        // A missing host, component or CallEngineListener, or postIfReady returning false, all
        // fall through to a direct run on the calling thread.
        ActivityGiftHost host = LiveVideoAudienceActivity.CurrentActivityHolder.getCurrent();
        if (host != null) {
            ComponentManager component = host.getComponent();
            if (component != null) {
                // The component is cast to ServiceRegistry, so a component of another type throws
                // ClassCastException here.
                CallEngineListener listener = ((ServiceRegistry) component).get(CallEngineListener.class);
                // Returning after a true postIfReady keeps the runnable from also running here.
                if (listener != null && listener.postIfReady(runnable)) {
                    return;
                }
            }
        }
        runnable.run();
    }

    /**
     * Receiver of every relayed event; a null value drops the event at run time. It is a plain
     * field, so a write from one thread is not guaranteed to be seen at once by a runnable running
     * on another.
     */
    public NotificationListener delegate;

    @Override
    public void onBatchUpdate(final int eventType, final LiveVideoMsg[] msgs) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                // Reading the field into a local once means a concurrent clear between the null
                // check and the call cannot cause a NullPointerException.
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onBatchUpdate(eventType, msgs);
                }
            }
        });
    }

    @Override
    public void onContributionList(final PSC_MRGuestContriListEntryNfy nfy) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onContributionList(nfy);
                }
            }
        });
    }

    @Override
    public void onExtraData(final long roomId, final Map extras) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onExtraData(roomId, extras);
                }
            }
        });
    }

    @Override
    public void onGiftNotified(final GiveGiftNotificationV3 nty) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onGiftNotified(nty);
                }
            }
        });
    }

    @Override
    public void onGiftRoomBroadcast(final PCS_GiftRoomBroadcast broadcast) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onGiftRoomBroadcast(broadcast);
                }
            }
        });
    }

    @Override
    public void onGiftUpdate(final UserToastInfo info) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onGiftUpdate(info);
                }
            }
        });
    }

    @Override
    public void onLuckyGiftReward(final long roomId, final PSC_LuckyGiftRewardNotify nty) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onLuckyGiftReward(roomId, nty);
                }
            }
        });
    }

    @Override
    public void onMessage(final int eventType, final long roomId, final String msg, final String param, final String groupId) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onMessage(eventType, roomId, msg, param, groupId);
                }
            }
        });
    }

    @Override
    public void onMuteChanged(final int muteType, final boolean muted, final long param) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onMuteChanged(muteType, muted, param);
                }
            }
        });
    }

    @Override
    public void onPermissionChanged(final int permissionType, final boolean enabled, final long param) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onPermissionChanged(permissionType, enabled, param);
                }
            }
        });
    }

    @Override
    public void onRoomBroadcast(final int flags, final int visibility, final int broadcastType, final long channelId, final long timestamp, final String data) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onRoomBroadcast(flags, visibility, broadcastType, channelId, timestamp, data);
                }
            }
        });
    }

    @Override
    public void onRoomState(final long topic, final long flags, final int hasModerator, final int isPrivate, final Map locked, final Map roomMode, final Map onlineMode, final int defaultMuted, final int broadcastFlags, final int password, final boolean lobbyList) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onRoomState(topic, flags, hasModerator, isPrivate, locked, roomMode, onlineMode, defaultMuted, broadcastFlags, password, lobbyList);
                }
            }
        });
    }

    @Override
    public void onSendToUser(final PCS_SendToUserNotify notification) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onSendToUser(notification);
                }
            }
        });
    }

    @Override
    public void onSeatUpdate(final int seatIndex, final int state, final int seatEnergy) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onSeatUpdate(seatIndex, state, seatEnergy);
                }
            }
        });
    }

    @Override
    public void onThemeChanged(final long symbolMap, final PSC_RoomThemeResourceChangeNty ntyResSymbol) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onThemeChanged(symbolMap, ntyResSymbol);
                }
            }
        });
    }

    @Override
    public void onVItemChanged(final UserVItemChangeNotification notification) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onVItemChanged(notification);
                }
            }
        });
    }

    @Override
    public void onVItemSent(final SendVItemNotification notification) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onVItemSent(notification);
                }
            }
        });
    }

    @Override
    public void onUserJoin(final int userId, final int flags, final long viewerCount) {
        dispatchToUi(new Runnable() {
            @Override
            public final void run() {
                NotificationListener delegate = LiveRoomNotifyDispatcher.this.delegate;
                if (delegate != null) {
                    delegate.onUserJoin(userId, flags, viewerCount);
                }
            }
        });
    }
}
