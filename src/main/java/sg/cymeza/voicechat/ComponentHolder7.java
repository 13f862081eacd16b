/*
 * Abstract base that only keeps the EmptyMarker3 given at construction as owner.
 */
package sg.cymeza.voicechat;

public abstract class ComponentHolder7 {

    public final EmptyMarker3 owner;

    public ComponentHolder7(EmptyMarker3 emptyMarker) {
        owner = emptyMarker;
    }
}
