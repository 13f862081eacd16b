package sg.dalvadex.live.room.controllers;

/** A part of a room controller that it hands out to other controllers. */
public interface RoomSubController {
}
