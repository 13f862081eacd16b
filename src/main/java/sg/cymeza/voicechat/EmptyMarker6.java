/*
 * Final class with no members, fields or behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyMarker6 {
}
