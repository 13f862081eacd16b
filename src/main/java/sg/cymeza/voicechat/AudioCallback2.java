package sg.cymeza.voicechat;

/** Component service that a room screen registers and looks up by interface class. */
public interface AudioCallback2 extends BaseCallbacks {
}
