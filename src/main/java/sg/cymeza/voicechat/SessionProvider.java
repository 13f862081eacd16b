/*
 * Supplies the current chat session to whoever holds this provider.
 */
package sg.cymeza.voicechat;

public interface SessionProvider {
	public ChatSession getSession();
}
