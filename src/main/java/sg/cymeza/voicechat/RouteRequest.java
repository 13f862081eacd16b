package sg.cymeza.voicechat;

import android.content.Intent;

/** A route to open: its path and the intent that carries it. */
public final class RouteRequest {
    public Intent intent;
    public String path;
}
