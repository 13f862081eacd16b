/*
 * Non-final subclass of RoomListenerAdapter that adds no members of its own.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomListenerAdapter;

public class RoomBaseWrapper extends RoomListenerAdapter {}
