package sg.cymeza.voicechat;

/** Marker of the services a screen's components register and look up by interface class. */
public interface BaseCallbacks {
}
