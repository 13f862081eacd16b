package sg.cymeza.voicechat;

/** An event that room components list in getEvents() and receive in onEvent(). */
public interface BusEvent extends Marker11 {
}
