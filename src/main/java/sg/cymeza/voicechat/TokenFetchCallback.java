/*
 * Serves two unrelated callbacks through one stored target. As an App Check success continuation,
 * it publishes a new token, schedules the next refresh and notifies two listener lists. As an
 * atmosphere result listener, it stores the level map and refreshes each seat frame of the current
 * multi-live room.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Map;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent;
import sg.dalvadex.live.room.RoomHelper;

/**
 * The single target is cast differently in each method: App Check's token continuation (target: the
 * App Check instance) and the multi-room user frame result of a MultiRoomAtmosphereComponent, which
 * refreshes the seats' atmosphere frames. Use each instance only through the interface that matches
 * its target's type.
 */
public final class TokenFetchCallback implements SuccessContinuation, AtmosphereResultListener {
    public final Object target;

    public TokenFetchCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final Task then(Object obj) {
        com.google.firebase.appcheck.internal.z appCheck = (com.google.firebase.appcheck.internal.z) this.target;
        CheckToken token = (CheckToken) obj;
        appCheck.u.execute(new TokenNotifyRunnable(1, appCheck, token));
        AppCheckInitializer appCheckInitializer = appCheck.v;
        // Tokens of any other type are rebuilt from their raw token string, so that their expiry
        // and receipt times are available.
        DefaultCheckToken defaultToken = token instanceof DefaultCheckToken ? (DefaultCheckToken) token : DefaultCheckToken.fromToken(token.getToken());
        // refresh halfway through the token's validity plus five minutes, but at least one minute before it expires
        appCheckInitializer.nextRefreshMillis = (((long) (((double) defaultToken.expiresInMillis) * 0.5d)) + 300000) + defaultToken.receivedAtMillis;
        long j = appCheckInitializer.nextRefreshMillis;
        long j2 = defaultToken.receivedAtMillis;
        long j3 = defaultToken.expiresInMillis;
        // Example: an expiry of 400000 ms gives 200000 + 300000 = 500000 ms past receipt, which is
        // beyond expiry, so the refresh moves to 340000 ms; a one-hour token keeps 2100000 ms.
        if (j > j2 + j3) {
            appCheckInitializer.nextRefreshMillis = (j2 + j3) - 60000;
        }
        for (CallbackSource.Callback callback : (ArrayList<CallbackSource.Callback>) appCheck.x) {
            callback.onDone();
        }
        // These checks run after the first listener list has been notified, so those callbacks
        // fire even for a token the checks then reject.
        Preconditions.checkNotNull(token);
        Preconditions.checkNotEmpty(token.getToken());
        for (AppCheckTokenListener listener : (ArrayList<AppCheckTokenListener>) appCheck.y) {
            listener.onTokenChanged();
        }
        return Tasks.forResult(token);
    }

    @Override
    public final void onAtmosphereResult(int i, long l, Map map) {
        AbstractComponent component = (MultiRoomAtmosphereComponent) this.target;
        // Results are applied only for code 0, for the room that is current, and only while it is
        // multi-live; anything else is ignored.
        if (i == 0 && RoomHelper.getSessionState().roomId() == l && RoomHelper.getSessionState().isMultiLive()) {
            if (map != null) {
                // A non-null map replaces the shared store; null clears the current map in place.
                AtmosphereStore.levels = map;
            } else {
                AtmosphereStore.levels.clear();
            }
            // Multi-room type 0 has 9 seats and any other type has 12; the do-while visits seats 1
            // through seatCount.
            int seatCount = RoomHelper.getSessionState().getMultiRoomType() == 0 ? 9 : 12;
            int seat = 0;
            do {
                seat++;
                // Context, component and layout are re-checked on each pass; a missing one only
                // skips that seat.
                if (((ActivityWrapper) component.view).getContext() instanceof LiveVideoBaseActivity) {
                    ChatPanelController micComponent = component.component.getComponent(ChatPanelController.class);
                    if (micComponent != null) {
                        MultiFrameLayout layout = micComponent.getMultiFrameLayout();
                        if (layout != null) {
                            VoiceRoomController seatView = layout.getSeatView(MultiFrameLayout.seatIdAt(seat));
                            if (seatView != null) {
                                seatView.refreshAtmosphere();
                            }
                        }
                    }
                }
            } while (seat < seatCount);
        }
    }
}
