/*
 * An immutable pair of a numeric code and a message, printed as "code: message".
 */
package sg.cymeza.voicechat;

public final class CodeMessage {
	public final int code;
	public final String message;

	public CodeMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * The message is treated as a String.format pattern, so a pattern that does not match the
	 * arguments throws here.
	 */
	public CodeMessage(String message, int code, Object... args) {
		this.message = String.format(message, args);
		this.code = code;
	}

	@Override
	public final String toString() {
		return code + ": " + message;
	}
}
