package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

/** Shared base of the items shown in the gift panel's parcel and props pages. */
public final class PanelItems {
    private PanelItems() {
    }

    public abstract static class BaseItem {
        private static final String KEY_LOCKED = "is_lock";
        private static final String KEY_LOCKED_TIPS = "lock_tips";

        private final long createdAt = SystemClock.elapsedRealtime();

        public abstract int getOriRemainTime();

        public abstract Map<String, String> getOthers();

        public int remainTime() {
            long elapsedSec = (SystemClock.elapsedRealtime() - createdAt) / 1000;
            return (int) (getOriRemainTime() - elapsedSec);
        }

        public boolean isLocked() {
            Map<String, String> others = getOthers();
            return others != null && "1".equals(others.get(KEY_LOCKED));
        }

        public String lockedTips() {
            Map<String, String> others = getOthers();
            String tips = others != null ? others.get(KEY_LOCKED_TIPS) : null;
            return TextUtils.isEmpty(tips) ? "" : tips;
        }
    }
}
