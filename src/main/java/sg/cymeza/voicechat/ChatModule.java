/*
 * Abstract base declaring isAvailable(Context), getName4 and start3 for subclasses.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public abstract class ChatModule {
    public abstract boolean isAvailable(Context context);
    public abstract String getName4();
    public abstract void start3();
}
