/*
 * Utf8Validator subclass that adds nothing except a public no-argument constructor.
 */
package sg.cymeza.voicechat;

public final class DefaultAdapter extends Utf8Validator {
    public DefaultAdapter() {
    }
}
