/*
 * Receives count results from the model and posts each one to handler as a task, so view updates
 * run on the handler's thread rather than on the caller's.
 */
package sg.dalvadex.live.component.usercard.model;

import android.os.Handler;

import sg.cymeza.voicechat.FansCountUpdateTask;
import sg.cymeza.voicechat.LifecycleProvider2;
import sg.cymeza.voicechat.UserCardView;
import sg.cymeza.voicechat.UserCardViewRunnable;
import sg.cymeza.voicechat.ValueChangeListener;
import sg.cymeza.voicechat.VideoStateListener;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;

public class UserCardBasicInfoPresenterImp extends BasePresenterImpl<UserCardView, ValueChangeListener> implements VideoStateListener {
    /**
     * Must be assigned before the first callback arrives, because both methods post to it without
     * a null check.
     */
    public Handler handler;

    public UserCardBasicInfoPresenterImp(UserCardView lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public final void onSizeChanged(int friendCount, int uid) {
        // Posting returns at once; the friend count reaches the view later, in order with any
        // other tasks posted to the same handler.
        UserCardViewRunnable userCardViewRunnable = new UserCardViewRunnable(this, friendCount, uid);
        this.handler.post(userCardViewRunnable);
    }

    @Override
    public final void onStatusChanged(int fansCount, int followCount, int uid) {
        FansCountUpdateTask fansCountUpdateTask = new FansCountUpdateTask(this, fansCount, followCount, uid);
        this.handler.post(fansCountUpdateTask);
    }
}
