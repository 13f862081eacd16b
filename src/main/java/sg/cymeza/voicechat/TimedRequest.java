/*
 * Immutable record of a key, listener, policy and timeout. The policy is given as a
 * BaseDynamicModule and stored as ResultCallback2.
 */
package sg.cymeza.voicechat;

public final class TimedRequest implements Marker20 {
    public final String key;
    public final MarkerListener2 listener;
    public final ResultCallback2 policy;
    public final long timeout;

    public TimedRequest(String key, MarkerListener2 markerListener, BaseDynamicModule baseDynamicModule, long timeout) {
        this.key = key;
        this.listener = markerListener;
        this.policy = baseDynamicModule;
        this.timeout = timeout;
    }
}
