/*
 * Concrete ComponentHolder7 that passes null to its parent constructor.
 */
package sg.cymeza.voicechat;

public final class DefaultBase2 extends ComponentHolder7 {
    protected DefaultBase2() {
        super(null);
    }
}
