/*
 * Presenter that links a wait-list view to a ForegroundListener model. requestWaitList and
 * stopListening switch the model between foreground and background, and list updates coming back
 * are passed to the view. Updates that may arrive off the main thread go through mainHandler, and
 * each posted task checks view again so nothing is drawn after the view is gone.
 */
package sg.dalvadex.live.micconnect.multi.presenter;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ForegroundListener;
import sg.cymeza.voicechat.UserListCallback2;
import sg.cymeza.voicechat.WaitListPresenter;
import sg.cymeza.voicechat.WaitListView;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.aidl.UserInfoStruct;

public class IWaitListPresenterImpl extends BasePresenterImpl<UserListCallback2,ForegroundListener> implements WaitListPresenter {

    /**
     * Must be assigned before notifyEmpty, showUsers or onRefreshDone is called, since each of
     * them posts to it without a null check.
     */
    public Handler mainHandler ;
    public IWaitListPresenterImpl(WaitListView view) {
        super(view);
    }

    /**
     * mode is cast and called without a null check here, so the model must be attached first;
     * stopListening below tolerates a missing one.
     */
    @Override
    public final void requestWaitList() {
        ((ForegroundListener) mode).onForeground();
    }

    @Override
    public final void onWaitListUpdated(ArrayList<UserInfoStruct> normalLevelAnchorList) {
        // Runs on the caller's thread, unlike the three posting methods below.
        if (null != view){
            view.showUsers(normalLevelAnchorList);
        }
    }


    @Override
    public final void stopListening() {
        if (null != mode){
            ((ForegroundListener) mode).onBackground();
        }
    }

    @Override
    public final List<UserInfoStruct> getWaitList() {
        // Returns null, not an empty list, when no view is attached.
        if (null==view){
            return null;
        }
        return view.getUsers();
    }

    @Override
    public final void notifyEmpty() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // view is read when the task runs, not when it is posted, so a view dropped in
                // between is skipped.
                if (null==view){
                    return;
                }
                view.clearUsers();
            }
        });

    }

    @Override
    public final void showUsers(List<UserInfoStruct> users) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null==view){
                    return;
                }
                view.updateUsers(users);
            }
        });
    }

    @Override
    public final void onRefreshDone() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null==view){
                    return;
                }
                view.refreshList();
            }
        });
    }
}
