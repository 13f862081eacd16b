package sg.cymeza.voicechat;

/** Rules of the float-gift queue: while a gift is on screen, only more of the same combo may join it. */
public final class FloatGiftQueue {
    private FloatGiftQueue() {
    }

    /** True when nothing is on screen, or when next is the same gift from the same sender to the same receiver. */
    public static boolean canShow(FloatGiftMessage next, FloatGiftMessage current) {
        if (next == null) {
            return false;
        }
        return current == null || isSameCombo(next, current);
    }

    public static boolean isSameCombo(FloatGiftMessage a, FloatGiftMessage b) {
        return a.giftId == b.giftId && a.fromUid == b.fromUid && a.toUid == b.toUid;
    }
}
