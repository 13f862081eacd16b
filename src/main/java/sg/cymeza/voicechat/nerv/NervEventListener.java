/*
 * Abstract callback set keyed by a call id: start, end and failure with error text, plus request
 * start and response running, which also carry request and session ids.
 */
package sg.cymeza.voicechat.nerv;

public abstract class NervEventListener {

    public abstract void callEnd(long callId);

    public abstract void callFailed(long callId, String error);

    public abstract void callStart(long callId, String callPtlType, String peerInfo);

    public abstract void requestStart(long callId, long requestId, long sessionId);

    public abstract void responseRunning(long callId, long requestId, long sessionId);
}
