/*
 * Abstract source that yields one untyped value on request.
 */
package sg.cymeza.voicechat;

public abstract class ValueProvider {
	public abstract Object getValue();
}
