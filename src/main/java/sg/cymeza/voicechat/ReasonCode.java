/*
 * Named reason value pairing a display name with an optional string code; toString returns the
 * name, and UNKNOWN has a null code.
 */
package sg.cymeza.voicechat;

public final class ReasonCode {
	public final String name;
	public final String code;
	public static final ReasonCode UNKNOWN = new ReasonCode("UNKNOWN", null);

	public ReasonCode(String name, String code) {
		this.name = name;
		this.code = code;
	}

	@Override
	public final String toString() {
		return name;
	}


	public interface Parser2 {
		int getCode();

		ReasonCode parse(int type, byte[] data);
	}
}
