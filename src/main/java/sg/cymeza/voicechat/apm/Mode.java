/*
 * Build modes, each carrying a fixed integer code from 1 to 4 that getValue returns.
 */
package sg.cymeza.voicechat.apm;

public enum Mode {
    DEV(1),
    RELEASE(2),
    TEST(3),
    ALPHA(4);


    private final int value;

    private Mode(int value) {
        this.value = value;
    }


    public final int getValue() {
        return value;
    }
}
