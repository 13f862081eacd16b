/*
 * Empty interface that declares no methods; implementing it adds no behaviour.
 */
package sg.cymeza.voicechat;

public interface ReservedMarker {
}
