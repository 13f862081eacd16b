package sg.cymeza.voicechat;

import libcore.io.Memory;

public final class MemoryConstants {
  /**
   * Assigned in the static block, so callers read the field rather than an inlined constant.
   */
  public static final int ZERO;

  static {
    ZERO = 0;
    // Touches libcore.io.Memory so it is resolved when this class initializes
    Class<Memory> memoryClass = Memory.class;
  }
}
