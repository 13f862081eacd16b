/*
 * Routes one asynchronous result to one of three handlers, chosen by kind at construction. Kind 0
 * treats the result as a user id for a live-room component, and kind 1 treats it as an emoji map
 * for an emoji view model. Any other kind passes the result unchanged to a Function1. The expected
 * payload type depends on kind, so a mismatched pair fails with ClassCastException only when
 * onResult runs.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.component.ShitThingComponent;
import sg.dalvadex.live.component.emoji.model.EmojiLoadingState;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.chat.ChatController;
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment;

public final class ComponentCallback2 implements Callback7 {

    /**
     * Selects the branch in onResult: 0, 1, or any other value for the function path.
     */
    public final int kind;

    /**
     * ShitThingComponent for kind 0, EmojiViewModel for kind 1, Function1 otherwise.
     */
    public final Object payload;

    public ComponentCallback2(final Object object,
        final int n) {
        this.kind=n;
        this.payload=object;
    }

    @Override
    public final void onResult(Object object) {
        switch(this.kind) {
            case 0: {
                AbstractComponent component=(ShitThingComponent)this.payload;
                Integer uid=(Integer)object;
                RotyLiveSettings rotyLiveSettings=RotyLiveSettings.INSTANCE;
                // With the block-and-report switch off, the result is ignored entirely, including
                // the chat notification below.
                if(rotyLiveSettings.blockAndReportSwitch()) {
                    int ownerUid=RoomHelper.getSessionState().ownerUid();
                    // A null uid skips all remaining handling.
                    if(uid!=null) {
                        // Only a uid equal to the room owner's gets the activity-level handling.
                        // The chat notification below fires for any non-null uid.
                        if(uid.intValue()==ownerUid) {
                            final CompatBaseActivity compatBaseActivity=((ComponentHost)component.view).getActivity();
                            final boolean my=RoomHelper.getSessionState().isMyRoom();
                            if(rotyLiveSettings.reportSwitch()) {
                                // Outside the user's own room, and unless the close-float-window
                                // switch is on, the floating live window is hidden and its audio
                                // player muted.
                                if(!my&&!rotyLiveSettings.switchCloseFloatWindow())
                                    LiveFloatWindowManager.hideLiveFloatAndMuteAudioPlayer(compatBaseActivity,false);
                                if(compatBaseActivity!=null&&compatBaseActivity instanceof LiveVideoAudienceActivity) {
                                    RoomHelper.getSessionState().roomId();
                                    LiveVideoAudienceActivity audienceActivity=(LiveVideoAudienceActivity)compatBaseActivity;
                                }
                            }
                        }
                        ChatController chatController=ControllerRegistry.chatController;
                        MessageUidRemover event=new MessageUidRemover(uid);
                        // Every registered chat listener receives the same MessageUidRemover
                        // carrying the uid, in list order.
                        for(MessageCallback listener:(ArrayList<MessageCallback>)chatController.listeners)
                            listener.onMessageUidRemover(event);
                    }
                }
                return;
            }
            case 1: {
                final EmojiViewModel emojiViewModel=(EmojiViewModel)this.payload;
                final Map map=(Map)object;
                ThreadUtils2.cancel(emojiViewModel.onDataListener);
                EmojiLoadingState state;
                // A null or empty map gives FAILED and a map with at least one entry gives LOADED.
                // In both cases the pending onDataListener is cancelled first.
                if(map!=null&&!map.isEmpty())
                    state=EmojiLoadingState.LOADED;
                else
                    state=EmojiLoadingState.FAILED;
                BaseViewModel.emitValue(emojiViewModel.getEmojiLiveData(),state);
                return;
            }
            default: {
                final Function1 function=(Function1)this.payload;
                // Any kind other than 0 or 1 lands here, and the function's return value is
                // discarded.
                function.invoke(object);
                return;
            }
        }
    }
}
