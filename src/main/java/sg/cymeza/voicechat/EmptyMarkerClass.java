/*
 * Final class with no members, holding no state or behaviour.
 */
package sg.cymeza.voicechat;

public final class EmptyMarkerClass {
}
