/*
 * Wraps EdgeEffect overscroll calls so they work across API levels. On API 31 and later it uses
 * the distance-aware methods; below that it falls back to plain onPull. The Api31Impl methods
 * catch any Throwable from the newer platform calls and fall back to a default value or to the
 * older call.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return Api31Impl.getDistance(edgeEffect);
        }
        // Before API 31 the stretch distance can't be read, so 0 is reported.
        return 0.0f;
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // Below API 31 the whole requested delta is returned as consumed, since onPull returns
        // nothing; e.g. delta 0.2 returns 0.2.
        float finalDisplacement = deltaDistance;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            finalDisplacement = Api31Impl.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            Api21Impl.onPull(edgeEffect, deltaDistance, displacement);
        }
        return finalDisplacement;
    }

    public static final class Api21Impl {
        public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance, displacement);
        }
    }

    public static final class Api31Impl {
        public static EdgeEffect create(Context context, AttributeSet attributeSet) {
            try {
                return new EdgeEffect(context, attributeSet);
            } catch (Throwable unused) {
                // If the attribute-set constructor throws, the effect is built from the context
                // alone.
                return new EdgeEffect(context);
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable unused) {
                return 0.0f;
            }
        }

        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable unused) {
                // On failure it falls back to onPull and reports 0 consumed, whereas the pre-31
                // path in onPullDistance reports the whole delta.
                edgeEffect.onPull(deltaDistance, displacement);
                return 0.0f;
            }
        }
    }
}
