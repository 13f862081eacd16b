/*
 * A marker interface with no methods; it only lets a type be tagged.
 */
package sg.cymeza.voicechat;

public interface SettingsMarker {
}
