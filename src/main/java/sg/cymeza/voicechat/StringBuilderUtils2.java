/*
 * Joins five strings, in argument order, into a new StringBuilder.
 */
package sg.cymeza.voicechat;

public final class StringBuilderUtils2 {

	public static StringBuilder concat(String a, String b, String c, String d, String e) {
		return new StringBuilder(a).append(b).append(c).append(d).append(e);
	}
}
