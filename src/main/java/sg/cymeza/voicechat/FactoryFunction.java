package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/**
 * Factory function returning either a 350 dp size or a new cache created with 12.
 */
public final class FactoryFunction implements Function0 {
    public final int index;

    public FactoryFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the pixel size for 350 dp. Any other index gives a new cache created with
        // 12, a fresh one on each call.
        switch (this.index) {
            case 0:
                return ScreenUtils.dpToPx(350);
            default:
                return new BitmapLruCache<>(12);
        }
    }
}
