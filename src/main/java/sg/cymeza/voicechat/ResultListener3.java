/*
 * A TypedMarker of Object that also declares a no-argument onComplete callback.
 */
package sg.cymeza.voicechat;

public interface ResultListener3 extends TypedMarker<Object> {
    public void onComplete();
}
