package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

/** A routed navigation request: the intent for the target screen, started from a given context. */
public final class PostcardTarget {
    public final Intent intent;

    public PostcardTarget(Intent intent) {
        this.intent = intent;
    }

    public final void launch(Context context) {
        context.startActivity(this.intent);
    }
}
