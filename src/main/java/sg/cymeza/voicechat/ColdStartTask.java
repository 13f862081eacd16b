package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yy.sdk.service.YYService;

/**
 * Binds YYService from inside its own process through the fake daemon connection, whose client
 * then pings the service so that it is kept alive after a cold start.
 */
public final class ColdStartTask implements Runnable {
    public final FakeDaemonClient holder;

    public ColdStartTask(FakeDaemonClient holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = AppContext2.getContext();
        if (context == null || holder.connection == null) {
            return;
        }
        try {
            boolean bound = context.bindService(new Intent(context, YYService.class), holder.connection, Context.BIND_AUTO_CREATE);
            Log.i("FakeDaemonClient", "bind fake client: " + bound);
        } catch (Exception e) {
            Log.e("FakeDaemonClient", "bind fake client err: " + e);
        }
    }
}
