/*
 * Presenter for a chat record screen. It passes requests down to a ChatRecordInteractor model and
 * passes results up to an IRoomCallback view. User id changes and room info go to the model, while
 * loaded user info and received messages go to the view. Each call is dropped when its target is
 * null. The user-info load subscription is kept in the base class's subscriptions collection.
 */
package sg.dalvadex.live.imchat.module.presenter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.cymeza.voicechat.ChatRecordInteractor;
import sg.cymeza.voicechat.IRoomCallback;
import sg.cymeza.voicechat.LifecycleProvider2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.RoomCallback2;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.aidl.UserInfoStruct;

public class IChatRecordPresenterImpl
        extends BasePresenterImpl<IRoomCallback, ChatRecordInteractor>
        implements RoomCallback2
{
    public IChatRecordPresenterImpl(LifecycleProvider2 lifecycleProvider2)
    {
        // The provider is cast to IRoomCallback, so a provider that does not implement that
        // interface fails here with ClassCastException.
        super((IRoomCallback) lifecycleProvider2);
    }

    @Override
    public final void onUserIdsUpdated(Set<Integer> userIds)
    {
        if (this.mode != null)
        {
            Subscription subscription = ((ChatRecordInteractor)this.mode).loadUserInfo(userIds);
            this.subscriptions.add(subscription);
        }
    }

    @Override
    public final void onRoomInfoUpdated(long firstId, long secondId, int firstValue,
            int secondValue, int thirdValue)
    {
        if (this.mode != null)
        {
            ((ChatRecordInteractor)this.mode).onRoomInfoUpdated(firstId, secondId,
                    firstValue, secondValue, thirdValue);
        }
    }

    @Override
    public final void onUserInfoUpdated(Map<Integer, UserInfoStruct> userInfos)
    {
        if (this.view != null)
        {
            this.view.onUserListUpdated(userInfos);
            LogFacade.debug("IChatRecordPresenterImpl", "handleLoadUserInfoSuccess");
        }
    }

    @Override
    public final void onMessagesReceived(List<ImChatItem> items, boolean flag)
    {
        if (this.view != null)
        {
            // The flag is passed through unchanged; the view decides what it means.
            this.view.onMessagesReceived(items, flag);
            LogFacade.debug("IChatRecordPresenterImpl", "handleLoadChatSuccess");
        }
    }
}
