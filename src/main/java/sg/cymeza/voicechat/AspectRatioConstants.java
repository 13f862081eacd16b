/*
 * Shared 16:9 ratio as an android.util.Rational.
 */
package sg.cymeza.voicechat;

import android.util.Rational;

public final class AspectRatioConstants {
    public static final Rational RATIO_16_9 = new Rational(16, 9);
}
