/*
 * Single-method callback through which a DecodableMessage reaches its implementor.
 */
package sg.cymeza.voicechat;

public interface EventListener3 {
    public void onEvent(DecodableMessage message);
}
