/*
 * Stateless class exposing one shared instance through a static field.
 */
package sg.cymeza.voicechat;

public final class EventData2 {
    public static final EventData2 instance = new EventData2();
}
