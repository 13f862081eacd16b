/*
 * Processing states, each carrying a one-byte code from 0 to 3. getValue gives a state's byte, and
 * the companion's from turns a byte back into its state.
 */
package sg.cymeza.voicechat.sdk.stat.info.mmapcache;

public enum ProcessFlag {

    INIT((byte) 0),
    PROCESSING((byte) 1),
    PROCESS_SUC((byte) 2),
    PROCESS_FAILED((byte) 3);

    public static final ProcessFlagCompanion Companion = new ProcessFlagCompanion();
    private final byte value;

    ProcessFlag(byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return value;
    }

    public static final class ProcessFlagCompanion {
        public ProcessFlagCompanion() {
        }

        /** The flag whose byte value is {@code value}, or null when none matches. */
        public final ProcessFlag from(byte value) {
            // Linear scan over the four states: byte 2 yields PROCESS_SUC, and an unknown byte
            // such as 9 ends the loop, so callers must check the result.
            for (ProcessFlag flag : values()) {
                if (flag.value == value) {
                    return flag;
                }
            }
            return null;
        }
    }
}
