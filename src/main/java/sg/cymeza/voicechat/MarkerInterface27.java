package sg.cymeza.voicechat;

/** Declares no members; implementing it adds only the type. */
public interface MarkerInterface27 {
}
