/*
 * Builds one of four lazily created values, chosen by type: a Timer for 0, an array of two
 * GiftPanelState instances for 1, and a CoffeeMatchSoundPlayer for 2. Any other value gives a
 * Boolean that tells whether the default locale lays text out right to left.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Timer;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.gift.newpanel.GiftPanelState;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog;

public final class LazyInitializer2 implements Function0 {
    public final int type;

    public LazyInitializer2(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        boolean z = false;
        if (i == 0) {
            return new Timer("NetWorkCacheManager");
        } else if (i != 1) {
            if (i == 2) {
                CoffeeMatchShakeGuideDialog.Companion companion = CoffeeMatchShakeGuideDialog.Companion;
                return new CoffeeMatchSoundPlayer();
            }
            LazyValue rtl = RtlHelper.IS_RTL;
            Locale locale = Locale.getDefault();
            int localeDefault = LocaleConstants.DEFAULT;
            // TextUtils reports layout direction 1 (View.LAYOUT_DIRECTION_RTL) for right-to-left
            // locales. The locale is read again on each invoke, so the result follows the current
            // default.
            if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
                z = true;
            }
            return Boolean.valueOf(z);
        } else {
            LazyValue states = GiftPanelState.ALL_STATES;
            return new GiftPanelState[]{GiftPanelState.StateHidden.INSTANCE, GiftPanelState.StateError.INSTANCE};
        }
    }
}
