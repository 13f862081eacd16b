/*
 * Both constructors pass 0 to CollectionUtils; the int argument is ignored.
 */
package sg.cymeza.voicechat;

public class BaseZeroInit extends CollectionUtils {
    public BaseZeroInit() {
        super(0);
    }

    public BaseZeroInit(int i) {
        super(0);
    }
}
