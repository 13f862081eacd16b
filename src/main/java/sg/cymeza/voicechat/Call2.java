/*
 * Cloneable call contract that can be cancelled and exposes its okhttp3 Request.
 */
package sg.cymeza.voicechat;

public interface Call2 extends Cloneable {

	void cancel();

	okhttp3.Request request();
}
