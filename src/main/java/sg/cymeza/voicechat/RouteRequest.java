package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A route to open: its path and the intent that carries it. */
public final class RouteRequest {
    public Intent intent;
    public String path;
    /** The screen registered for path, or null. */
    public Class<?> target;

    /** Opens the screen registered for path from context; false when no screen is registered. */
    public final boolean bind(Context context) {
        if (target == null) {
            LogFacade.warn("RouteRequest", "no route for " + path);
            return false;
        }
        intent.setClass(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
