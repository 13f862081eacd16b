package sg.cymeza.voicechat;

/** Told about an ANR: the path of its trace file and the emergency info (the dump time, when it is known). */
public interface AnrListener {
    void onAnr(String path, String emergency);
}
