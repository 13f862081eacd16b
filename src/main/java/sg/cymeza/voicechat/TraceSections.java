/*
 * Begins an async trace section. Closing it needs the same name and token passed to
 * Trace.endAsyncSection.
 */
package sg.cymeza.voicechat;

import android.os.Trace;

public final class TraceSections
{
    public static void beginAsyncSection(int token, String name)
    {
        Trace.beginAsyncSection(name, token);
    }
}
