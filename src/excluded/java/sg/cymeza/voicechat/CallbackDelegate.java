/*
 * Declares a final subclass of MapResultListener.Stub that adds no members.
 */
package sg.cymeza.voicechat;

public final class CallbackDelegate extends MapResultListener.Stub {
}
