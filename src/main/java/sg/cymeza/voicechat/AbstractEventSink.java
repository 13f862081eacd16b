/*
 * Base JsBridgeHost with do-nothing defaults: getLogger returns null and onEvent ignores its
 * string.
 */
package sg.cymeza.voicechat;

public abstract class AbstractEventSink implements JsBridgeHost {
    @Override
    public ActivityHost getLogger() {
        return null;
    }

    @Override
    public void onEvent(String str) {
    }
}
