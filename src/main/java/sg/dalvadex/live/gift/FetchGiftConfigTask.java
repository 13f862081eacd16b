/*
 * Routes a gift-config fetch. It reads the helper and request type from the callback holder, then
 * for request type 0 hands the key to a DispatchRunnable on the background executor, and for any
 * other type calls handleRespond directly.
 */
package sg.dalvadex.live.gift;

import sg.cymeza.voicechat.DebugLog;
import sg.cymeza.voicechat.DispatchRunnable;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class FetchGiftConfigTask implements Runnable {

    public final BlastGiftHelper.ConfigFetchCallback holder;

    public final String fetchKey;
    public FetchGiftConfigTask(BlastGiftHelper.ConfigFetchCallback holder, String fetchKey) {
        this.holder = holder;
        this.fetchKey = fetchKey;
    }

    @Override
    public void run () {
        DebugLog.log("fetchGiftConfig::isParcel::false");
        BlastGiftHelper giftHelper = holder.outer;
        int rt = holder.requestType;
        String key = fetchKey;
        // Request type 0 is handled on a background thread
        if (rt == 0) {
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, new DispatchRunnable(4, giftHelper, key));
        } else {
            // Non-zero request types are handled on whichever thread runs this task.
            giftHelper.handleRespond(rt, key);
        }

    }
}
