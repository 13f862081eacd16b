/*
 * Defines a closed set of chat event types under one abstract parent. ChatCodeEvent carries a
 * single byte, ClickChatEvent is a stateless singleton, and the other event types hold no data.
 */
package sg.cymeza.voicechat;

public abstract class ChatEvent {
    public static final class ChatReadEvent extends ChatEvent {
    }

    public static final class ChatTypingEvent extends ChatEvent {
    }

    public static final class ChatStatusEvent extends ChatEvent {
    }

    public static final class ChatCodeEvent extends ChatEvent {
        public final byte value;

        /**
         * The byte is stored as given, with no range check.
         */
        public ChatCodeEvent(byte value) {
            this.value = value;
        }
    }

    public static final class ChatMessageEvent extends ChatEvent {
    }

    /**
     * All ClickChatEvent objects compare equal and return the same fixed hash code, so a second
     * instance would act exactly like INSTANCE in sets and maps.
     */
    public static final class ClickChatEvent extends ChatEvent {
        public static final ClickChatEvent INSTANCE = new ClickChatEvent();

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ClickChatEvent)) return false;
            ClickChatEvent event = (ClickChatEvent) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -263963951;
        }

        @Override
        public final String toString() {
            return "ClickChat";
        }
    }
}
