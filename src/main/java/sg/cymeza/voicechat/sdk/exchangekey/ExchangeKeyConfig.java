/*
 * Process-wide static settings shared by the key-exchange classes: zero-RTT mode, protocol level,
 * client version, application context and native library loader. resolveZeroRttMode fixes the mode
 * on its first call after a loader is set.
 */
package sg.cymeza.voicechat.sdk.exchangekey;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.LogFacade;

public final class ExchangeKeyConfig {
    /**
     * -1 means unresolved. Until a loader is set it stays -1, which the exchanger's mode switches
     * handle in their default branch.
     */
    public static final AtomicInteger zeroRttMode = new AtomicInteger(-1);
    public static boolean keyExchangeReset;
    public static int protoLevel = -1;
    public static int clientVersion;
    public static Context appContext;
    public static LibraryLoader loader;

    public static int resolveZeroRttMode() {
        if (zeroRttMode.get() == -1 && loader != null) {
            // a registered loader always selects zero-RTT mode 3
            final int zeroRttConfig = 3;

            LogFacade.info("ExchangeKeChangeRegister", "getZeroRttConfig:" + zeroRttConfig);
            zeroRttMode.set(zeroRttConfig);
        }

        return zeroRttMode.get();
    }

    public interface LibraryLoader {
    }
}
