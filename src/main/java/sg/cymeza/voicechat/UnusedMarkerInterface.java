/*
 * Empty interface that declares no methods and carries no behavior.
 */
package sg.cymeza.voicechat;

public interface UnusedMarkerInterface {
}
