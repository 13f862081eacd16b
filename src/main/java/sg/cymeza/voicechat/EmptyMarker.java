/*
 * Final class with no members; it carries no state or behaviour.
 */
package sg.cymeza.voicechat;

public final class EmptyMarker {
}
