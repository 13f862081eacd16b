package sg.cymeza.voicechat;

/** Marks a held resource that its owner keeps until it is released or cancelled. */
public interface TagMarker3 {
}
