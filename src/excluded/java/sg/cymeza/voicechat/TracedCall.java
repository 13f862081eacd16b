/*
 * Runs the delegate's mapper inside an android.os.Trace section named sectionName, so each mapping
 * appears as one span in a system trace.
 */
package sg.cymeza.voicechat;

import android.os.Trace;

public final class TracedCall implements ResultMapper4<Object> {

    public final String sectionName;
    public final TracedDelegate delegate;

    public TracedCall(String sectionName, TracedDelegate delegate) {
        this.sectionName = sectionName;
        this.delegate = delegate;
    }

    @Override
    public final Object mapResult(ComponentRuntime componentRuntime) {
        try {
            Trace.beginSection(this.sectionName);
            return this.delegate.mapper.mapResult(componentRuntime);
        } finally {
            Trace.endSection();
        }
    }
}
