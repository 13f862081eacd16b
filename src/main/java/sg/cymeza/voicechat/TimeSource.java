package sg.cymeza.voicechat;

/** An item of a chat list; getElapsedTime() gives the key that identifies it in the list (a uid, or a fixed type for header rows). */
public abstract class TimeSource {
    public abstract long getElapsedTime();
}
