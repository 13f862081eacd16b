/*
 * Holder subclass whose constructor passes null to the ComponentHolder7 base.
 */
package sg.cymeza.voicechat;

public final class EmptyAdapter extends ComponentHolder7 {

    protected EmptyAdapter() {
        super(null);
    }
}
