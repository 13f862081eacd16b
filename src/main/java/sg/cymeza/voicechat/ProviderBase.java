/*
 * Abstract factory whose subclasses supply an EmptyMarker28 through create.
 */
package sg.cymeza.voicechat;

public abstract class ProviderBase {
    public abstract EmptyMarker28 create();
}
