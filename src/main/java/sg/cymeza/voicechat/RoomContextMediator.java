package sg.cymeza.voicechat;

import sg.dalvadex.live.room.media.IMediaSdkService;

/**
 * The room's media side as the room's stat trackers take it when they stop: the media SDK service
 * whose counters they read. {@link ControllerHolder} is the one.
 */
public interface RoomContextMediator {
    IMediaSdkService getStatExtra();
}
