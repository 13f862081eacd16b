package sg.cymeza.voicechat;

import android.os.Bundle;

public final class SmsResultSender extends LbsRequestTask {
    /**
     * Packs the SMS request result into a Bundle under fixed keys that receivers read by name;
     * with a null callback, nothing is built or sent.
     */
    public static void sendResult(ResultCallback10 resultCallback10, int i, String str, short s, long j, String str2, int i2, String str3, int i3) {
        if (resultCallback10 != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", i);
            bundle.putString("sms_template", str);
            bundle.putShort("channel_code", s);
            bundle.putLong("reqid", j);
            bundle.putString("gateway", str2);
            bundle.putInt("pingcode_type", i2);
            bundle.putString("flashcall_prefix", str3);
            bundle.putInt("required_pincode_type", i3);
            resultCallback10.onResult(bundle);
        }
    }

    public SmsResultSender(EmptyMarker3 host) {
        super(host);
    }
}
