/*
 * Concrete ComponentHolder7 whose constructor passes null to the parent.
 */
package sg.cymeza.voicechat;

public final class DefaultSubclass extends ComponentHolder7 {
    protected DefaultSubclass() {
        super(null);
    }
}
