/*
 * Contract for an object that exposes a selectable channel and reacts when it becomes readable or
 * writable.
 */
package sg.cymeza.voicechat;

import java.nio.channels.SelectableChannel;

public interface ChannelHandler {

    SelectableChannel getChannel();

    boolean isValid();

    void onReadable();

    void onWritable();
}
