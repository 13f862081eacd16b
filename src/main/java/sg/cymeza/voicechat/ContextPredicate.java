package sg.cymeza.voicechat;

import android.content.Context;

/** A yes/no check made against a context. */
public interface ContextPredicate {
    boolean test(Context context);
}
