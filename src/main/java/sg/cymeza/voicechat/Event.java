package sg.cymeza.voicechat;

/** An event of the component bus; handlers register for the events they list and receive them with an int-keyed data array. */
public interface Event extends Marker11 {
}
