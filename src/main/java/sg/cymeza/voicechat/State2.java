/*
 * Two concrete states are defined: Idle with no data, and Failed carrying an integer error code.
 */
package sg.cymeza.voicechat;

public abstract class State2 {
    public static final class Failed extends State2 {
        public final int errorCode;
        public Failed(int errorCode) {
            this.errorCode = errorCode;

        }
    }

    public static final class Idle extends State2 {
    }
}
