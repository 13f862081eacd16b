/*
 * Holds an Android Context in a mutable static field shared by all callers.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class AppContextHolder4 {

    public static Context appContext;
}
