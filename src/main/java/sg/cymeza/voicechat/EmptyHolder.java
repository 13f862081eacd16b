/*
 * Class with no members, defined only as a type.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder {
}
