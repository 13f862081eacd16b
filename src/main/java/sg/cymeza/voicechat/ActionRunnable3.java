/*
 * Runs one of four deferred actions selected by kind, and each reads target and payload as
 * different types. Kind 1 delivers a protocol response to an assignment callback. Kind 2 lays out
 * tags in a user card. Kind 3 loads a model through a session manager. Any other kind runs a view
 * action's runnable and then its callback. If target or payload has the wrong type for its kind,
 * run fails with ClassCastException.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.room.controllers.ModelFactory;
import sg.dalvadex.live.room.controllers.SessionModelManager;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable3(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Each kind casts target and payload to its own pair of types.
        switch (kind) {
            case 1:
                ((RequestAssignCallback) target).onAssignResponse((IProtocol) payload);
                return;
            case 2:
                {
                    UserCardBasicInfoComponent holder = (UserCardBasicInfoComponent) target;
                    List items = (List) payload;
                    View ageView = holder.ageView;
                    int lastSize = holder.lastSize;
                    // The stored size minus the age view's current width gives the tag offset, so
                    // 300 minus 80 leaves 240. Without an age view, the whole stored size is used.
                    int offset = ageView != null ? lastSize - ageView.getWidth() : lastSize;
                    ArrayList result = new ArrayList<>();
                    // Tags are arranged into a fresh result list that is discarded after the call.
                    holder.arrangeTags(offset, 0, items, result);
                    return;
                }
            case 3:
                {
                    SessionModelManager sessionManager = (SessionModelManager) target;
                    ModelFactory factory = (ModelFactory) payload;
                    Object companion = SessionModelManager.Companion;
                    // Both optional arguments are passed as null.
                    sessionManager.loadModel(factory, null, null);
                    return;
                }
            default:
                {
                    View view = (View) target;
                    ViewAction item = (ViewAction) payload;
                    // A null view is allowed; the runnable and callback still run.
                    if (view != null) {
                        view.getVisibility();
                    }
                    // The runnable runs before the callback; either one is skipped when null.
                    Runnable runnable = item.runnable;
                    if (runnable != null) {
                        runnable.run();
                    }
                    Function0<Unit> callback = item.callback;
                    if (callback != null) {
                        callback.invoke();
                    }
                    return;
                }
        }
    }
}
