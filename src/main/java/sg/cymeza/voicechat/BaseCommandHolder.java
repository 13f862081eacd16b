/*
 * Abstract base joining AbstractHolder with IBundleService, adding only an UNSET constant of zero.
 */
package sg.cymeza.voicechat;

public abstract class BaseCommandHolder extends AbstractHolder implements IBundleService {
    public static final int UNSET;

    static {
        UNSET = 0;
    }

    protected BaseCommandHolder() {
        super();
    }
}
