/*
 * Typed argument whose castValue keeps a value only if it is a String; anything else, including
 * null, yields null.
 */
package sg.cymeza.voicechat;

public final class StringArgument extends TypedArgument {
    public StringArgument(NotificationConfig notificationConfig, String str, Object obj) {
        super(notificationConfig, str, obj);
    }

    @Override
    public final Object castValue(Object obj) {
        if (obj instanceof String) {
            return obj;
        }
        return null;
    }
}
