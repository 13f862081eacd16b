/*
 * Adds nothing to ComponentHolder7 and only passes the marker to the superclass constructor.
 */
package sg.cymeza.voicechat;

public final class ComponentWrapper extends ComponentHolder7 {
    public ComponentWrapper(EmptyMarker3 emptyMarker3) {
        super(emptyMarker3);
    }
}
