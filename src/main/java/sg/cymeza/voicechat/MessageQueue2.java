package sg.cymeza.voicechat;

import java.util.AbstractQueue;

/**
 * Declares an abstract AbstractQueue that also implements PollSource, adding no members itself.
 */
public abstract class MessageQueue2 extends AbstractQueue implements PollSource {
}
