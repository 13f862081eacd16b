/*
 * A final class with an empty body and the implicit constructor.
 */
package sg.cymeza.voicechat;

public final class EmptyPlaceholderC {
}
