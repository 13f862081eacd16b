/*
 * Packs an SMS request result into a Bundle under fixed keys and hands it to the callback, doing
 * nothing when the callback is null. Apart from that, the class only forwards its host to
 * LbsRequestTask.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class SmsResultSender extends LbsRequestTask {
    public static void sendResult(ResultCallback10 resultCallback10, int resultCode, String smsTemplate, short channelCode, long reqId, String gateway, int pingcodeType, String flashcallPrefix, int requiredPincodeType) {
        if (resultCallback10 != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", resultCode);
            bundle.putString("sms_template", smsTemplate);
            // channelCode is stored with putShort, so a reader must use getShort to get it back.
            bundle.putShort("channel_code", channelCode);
            bundle.putLong("reqid", reqId);
            bundle.putString("gateway", gateway);
            bundle.putInt("pingcode_type", pingcodeType);
            bundle.putString("flashcall_prefix", flashcallPrefix);
            bundle.putInt("required_pincode_type", requiredPincodeType);
            resultCallback10.onResult(bundle);
        }
    }

    public SmsResultSender(EmptyMarker3 host) {
        super(host);
    }
}
