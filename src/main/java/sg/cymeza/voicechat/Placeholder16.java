/*
 * Holds no state or behavior; both constructors, including the int one, do nothing.
 */
package sg.cymeza.voicechat;

public class Placeholder16 {
    public Placeholder16() {
    }

    public Placeholder16(int i) {
    }
}
