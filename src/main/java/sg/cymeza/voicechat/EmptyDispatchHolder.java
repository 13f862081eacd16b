/*
 * Holder subtype with no members of its own; everything comes from MessageDispatch.Holder.
 */
package sg.cymeza.voicechat;

public final class EmptyDispatchHolder extends MessageDispatch.Holder {
}
