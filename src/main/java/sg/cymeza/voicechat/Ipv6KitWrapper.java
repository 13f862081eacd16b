package sg.cymeza.voicechat;

import android.util.Log;

import java.util.EnumSet;

import sg.brisarex.ipv6kit.IPv6Kit;
import sg.brisarex.ipv6kit.LocalIPStack;

/** Holds the native IPv6 kit once its library is loaded. */
public final class Ipv6KitWrapper {
    public static final Ipv6KitWrapper INSTANCE = new Ipv6KitWrapper();

    public final boolean libraryLoaded;
    public volatile IPv6Kit ipv6Kit;

    private Ipv6KitWrapper() {
        this.libraryLoaded = NativeLibs.loadLibrary("ipv6kit");
    }

    public final EnumSet<LocalIPStack> getLocalIPStack() {
        if (this.ipv6Kit != null) {
            return this.ipv6Kit.getLocalIPStack();
        }
        Log.e("IPv6KitWapper", "getLocalIPStack fail");
        return null;
    }
}
