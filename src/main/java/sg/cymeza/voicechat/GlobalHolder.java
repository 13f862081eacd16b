/*
 * Holds one mutable static NotificationCallback reference, shared through the class and null until
 * assigned.
 */
package sg.cymeza.voicechat;

public final class GlobalHolder {
    public static NotificationCallback instance;

}
