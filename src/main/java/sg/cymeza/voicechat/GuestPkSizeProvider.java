/*
 * Returns a pixel size for 170 dp on small layouts, otherwise for 230 dp.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;


public final class GuestPkSizeProvider implements Function0 {
        @Override
        public final Object invoke() {
            return DimenUtils.dpToPx(DisplayConfig.isSmallLayout ? 170 : 230);
        }
    }
