package sg.cymeza.voicechat;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Map;
import java.util.Set;

import sg.dalvadex.live.web.CommonWebDialog;

/**
 * One two-field adapter serves three callbacks. Each callback casts context and data to its own
 * types, so an instance works only for the interface it was built for.
 */
public final class DialogCallbackAdapter implements CallbackToFutureAdapter.Resolver, BlockingRunner.Producer, CommonWebDialog.DismissListener {
    public final Object context;
    public final Object data;

    public DialogCallbackAdapter(Object context, Object data) {
        this.context = context;
        this.data = data;
    }

    @Override // sg.dalvadex.live.web.CommonWebDialog.DismissListener
    public final void onDismiss() {
        // Does nothing unless the context resolves to a CompatBaseActivity whose component manager
        // offers an ActivityService.
        Context context = (Context) this.context;
        if (context != null) {
            FragmentActivity activity = ViewUtils2.findActivity(context);
            ComponentService service = null;
            if (activity instanceof CompatBaseActivity) {
                ComponentOwner owner = (CompatBaseActivity) activity;
                if (owner != null) {
                    ComponentManager component = owner.getComponent();
                    if (component != null) {
                        service = ((DefaultComponentManager) component).findService(ActivityService.class);
                    }
                }
            }
            ActivityService activityService = (ActivityService) service;
            if (activityService != null) {
                activityService.onWebDialogDismissed();
            }
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer callback) {
        FutureResolver futureResolver = (FutureResolver) this.context;
        Pair2 pair2 = futureResolver.resolver;
        // Only one completer is pending per resolver; the previous one is cancelled before being
        // replaced.
        if (pair2 != null) {
            ((CallbackToFutureAdapter.Completer) pair2.first).setCancelled();
        }
        futureResolver.resolver = new Pair2(callback, this.data);
        // The returned string only labels the future in its toString.
        return "PendingValue " + this.data;
    }

    @Override
    public final Object produce() {
        EventsBatch eventsBatch = (EventsBatch) this.context;
        Map map = (Map) this.data;
        eventsBatch.getClass();
        // Records each entry's integer value as a dropped-event count for its string key. An empty
        // map records nothing.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            eventsBatch.eventStore.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
