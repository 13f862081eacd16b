package sg.cymeza.voicechat;

import com.yy.iheima.MyApplication;

/**
 * Resolves a string to an int by delegating to {@link MyApplication} with the stored type and mode.
 */
public final class AppStringResolver implements Lookup.StringResolver {

    public final MyApplication app;

    public final int type;

    public final int mode;

    public AppStringResolver(MyApplication app, int type, int mode) {

        this.app = app;

        this.type = type;

        this.mode = mode;
    }

    @Override
    public final int lookup(String permission) {

        MyApplication app2 = this.app;

        int type2 = this.type;

        int mode2 = this.mode;

        // The arguments go in the order type, mode, app, permission, not constructor order. The
        // result is returned unchanged.
        int result = MyApplication.callSuperCheckPermission(type2, mode2, app2, permission);

        return result;
    }
}
