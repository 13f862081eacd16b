package sg.cymeza.voicechat;

/** Marks a requester of the backpack notify list; the result goes out as a PanelObtainTask. */
public interface NotifyBackpackListener {
}
