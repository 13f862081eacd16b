/*
 * Callback for payment outcomes: an error message, a result code with text, and changes of stage.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.pay.common.PayStage;

public interface PayResultCallback {
    void onPayError(String str);

    void onPayResult(int i, String str);

    void onPayStage(PayStage payStage);
}
