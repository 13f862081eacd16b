/*
 * Single-method check of whether an int-coded feature is supported.
 */
package sg.cymeza.voicechat;

public interface SupportChecker {

	boolean isSupported(int feature);
}
