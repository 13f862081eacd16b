package sg.cymeza.voicechat;

public interface BufferedChannel2<E> extends SendChannel<E>, ChannelReceiver<E> {
   BufferedChannel2.BufferConfig CONFIG = BufferedChannel2.BufferConfig.INSTANCE;

   final class BufferConfig {
      public static final BufferedChannel2.BufferConfig INSTANCE = new BufferedChannel2.BufferConfig();
      /**
       * The system property overrides the default of 64. Values are limited to the range 1 to
       * Integer.MAX_VALUE - 1.
       */
      public static final int DEFAULT_BUFFER = (int)SystemProps.getLong("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Integer.MAX_VALUE - 1);
   }
}
