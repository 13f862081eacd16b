package sg.cymeza.voicechat;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;

/** A channel both sent to and received from (kotlinx.coroutines.channels.Channel), with the default buffer size. */
public interface BufferedChannel2<E> extends SendChannel<E>, ReceiveChannel<E> {
   BufferedChannel2.BufferConfig CONFIG = BufferedChannel2.BufferConfig.INSTANCE;

   final class BufferConfig {
      public static final BufferedChannel2.BufferConfig INSTANCE = new BufferedChannel2.BufferConfig();
      /**
       * The system property overrides the default of 64. Values are limited to the range 1 to
       * Integer.MAX_VALUE - 1.
       */
      public static final int DEFAULT_BUFFER = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Integer.MAX_VALUE - 1);
   }
}
