package sg.cymeza.voicechat;

/** Marker for the view models and module services the IM/room modules hand out by class. */
public interface MediaControl {
}
