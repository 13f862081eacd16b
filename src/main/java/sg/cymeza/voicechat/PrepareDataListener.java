package sg.cymeza.voicechat;

/** A listener waiting in RoomPrepareCache for the prepare page's tags or titles. */
public interface PrepareDataListener {
}
