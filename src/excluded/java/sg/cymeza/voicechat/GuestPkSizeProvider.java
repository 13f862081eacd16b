package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent;

public final class GuestPkSizeProvider implements Function0 {
        @Override
        public final Object invoke() {
            var centerSize = GuestPkViewComponent.commonCenterSize;
            // Returns pixels for 170 dp on small layouts and 230 dp otherwise.
            return DimenUtils.dpToPx(DisplayConfig.isSmallLayout ? 170 : 230);
        }
    }
