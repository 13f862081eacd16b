package sg.cymeza.voicechat;

import java.util.List;

/** A room controller that raises numbered events to its handlers through a generated proxy. */
public interface RoomEventListener3<T> {
    void LogI(String tag, String message);

    void onEvent(int event);

    void onEvent(int event, Object... args);

    List<T> getEventHandlers();
}
