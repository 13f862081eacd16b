package sg.cymeza.voicechat;

/** A group of events that can be posted on a component bus. */
public interface ComponentBus extends Event {
}
