/*
 * Empty class with no state. The int constructor ignores its argument.
 */
package sg.cymeza.voicechat;

public class EmptyConfig2 {
    public EmptyConfig2() {
    }

    public EmptyConfig2(int i) {
    }
}
