package sg.cymeza.voicechat;

/** An object that hands out itself. */
public interface SelfReference {
    Object self();
}
