/*
 * Thin wrappers over two platform calls: uniform text auto-sizing and receiver registration with
 * flags.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.TextView;

public final class ViewCompatHelper {
    public static void setAutoSizeTextRange(TextView textView, int minTextSize, int maxTextSize, int granularity) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the sizes and the step are in pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, granularity, 0);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(broadcastReceiver, intentFilter, flags);
    }
}
