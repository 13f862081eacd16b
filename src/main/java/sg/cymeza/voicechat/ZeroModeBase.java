/*
 * Both constructors pass 0 to EmptyBase; the int argument is not passed on.
 */
package sg.cymeza.voicechat;

public class ZeroModeBase extends EmptyBase {
    public ZeroModeBase() {
        super(0);
    }

    public ZeroModeBase(int i) {
        super(0);
    }
}
