/*
 * Presenter for a timeline. It relays user info and status bytes from a UserInfoListener2 source
 * to a UserInfoListener3 view, skipping each call when the view is null.
 */
package sg.dalvadex.live.imchat.module.presenter;

import sg.cymeza.voicechat.LifecycleProvider2;
import sg.cymeza.voicechat.MessageCallback2;
import sg.cymeza.voicechat.UserInfoListener2;
import sg.cymeza.voicechat.UserInfoListener3;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.aidl.UserInfoStruct;

public class ITimelinePresenterImpl
        extends BasePresenterImpl<UserInfoListener3, MessageCallback2>
        implements UserInfoListener2
{
    public ITimelinePresenterImpl(UserInfoListener3 lifecycleProvider2)
    {
        super(lifecycleProvider2);
    }

    @Override
    public final void onUserInfo(UserInfoStruct userInfo)
    {
        if (this.view != null)
        {
            // The view receives the same UserInfoStruct object the caller passed.
            this.view.onUserInfo(userInfo);
        }
    }

    @Override
    public final void onStatusChanged(byte status)
    {
        if (this.view != null)
        {
            // The status byte reaches the view's onByteEvent unchanged.
            this.view.onByteEvent(status);
        }
    }

    @Override
    public final void onStatusChangedAlt(byte status)
    {
        if (this.view != null)
        {
            UserInfoListener3 listener = this.view;
        }
    }
}
