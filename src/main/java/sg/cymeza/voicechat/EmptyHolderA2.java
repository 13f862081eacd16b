/*
 * Declares an empty final class with no fields or methods at all.
 */
package sg.cymeza.voicechat;

public final class EmptyHolderA2 {
}
