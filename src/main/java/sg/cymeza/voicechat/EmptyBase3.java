/*
 * Declares a final subclass of WeakDrawableSpan that adds no members.
 */
package sg.cymeza.voicechat;

public final class EmptyBase3 extends WeakDrawableSpan {
}
