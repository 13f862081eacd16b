/*
 * Chooses the statistics sender for a type code. Type 1 maps to the StatHttpSender instance for a
 * non-null context, type 2 to the NoOpCallback3 holder instance, and any other type to a shared
 * EmptyStatisSender that only logs errors.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.ArrayList;

public final class StatisSenderRegistry {
    private static final String TAG = "HamoStatisSDK";
    public static final EmptyStatisSender emptySender = new EmptyStatisSender();
    /**
     * When set, this replaces StatHttpSender in getActiveSender.
     */
    public static SdkApiDelegate defaultSender;

    public static AudioStreamListener getSender(Context context, int type) {
        if (type == 1) {
            // A null context falls back to the empty sender; for example, getSender(null, 1) logs
            // an error instead of sending.
            return context == null ? emptySender : StatHttpSender.getInstance(context);
        }
        if (type == 2) {
            return NoOpCallback3.Holder.INSTANCE;
        }
        return emptySender;
    }

    public static ConnectionRequest getActiveSender(Context context) {
        return defaultSender != null ? defaultSender : StatHttpSender.getInstance(context);
    }

    public static void setSendingEnabled(Context context, boolean flag) {
        // The flag is forwarded to both the type 1 sender and the type 2 sender.
        getSender(context, 1).onStateChanged(flag);
        getSender(context, 2).onStateChanged(flag);
    }

    /**
     * Returned when no real sender applies; each call logs which operation reached it and does
     * nothing else.
     */
    public static final class EmptyStatisSender implements AudioStreamListener {
        @Override
        public final void onStateChanged(boolean flag) {
            AppLog2.logError(TAG, "triggerSend from empty sender");
        }

        @Override
        public final void onFrame(int type, byte[] data, int length, boolean flag) {
            AppLog2.logError(TAG, "reportEventDataDirectly from empty sender");
        }

        @Override
        public final void onFrameList(int index, byte[] data, int length, ArrayList list, boolean flag) {
            AppLog2.logError(TAG, "reportEventData for byte from empty sender");
        }

        @Override
        public final void onStatus(ActivityFinisher3 callback) {
            AppLog2.logError(TAG, "setSenderResultCallback from empty sender");
        }
    }
}
