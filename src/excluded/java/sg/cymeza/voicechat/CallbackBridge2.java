/*
 * Routes three unrelated callbacks through one object. Each method casts target to its own type,
 * so an instance serves only the callback that matches its target, and the other two throw
 * ClassCastException. The three jobs are: clear dropped log events and stamp the upload time,
 * refresh a gift panel's backpack, or wrap a fetch response in a completed task.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;

public final class CallbackBridge2 implements LogEventStore.DatabaseFunction, LiveConfigSource, BackpackResultListener {
    public final Object target;

    public CallbackBridge2(Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        LogEventStore store = (LogEventStore) target;
        SQLiteDatabase database = (SQLiteDatabase) input;
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        // Has no WHERE clause, so every row of global_log_event_state gets the clock's current
        // value.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute();
        return null;
    }

    @Override
    public final void onBackpackResult(PCS_QryUserBackpackRes res) {
        ((GiftPanelComponent) target).refreshBackpack();
    }

    @Override
    public final Task mapConfig(Object config) {
        ConfigFetchHandler.z response = (ConfigFetchHandler.z) target;
        return TaskResults.completed(response);
    }
}
