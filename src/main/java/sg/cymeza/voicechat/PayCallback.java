package sg.cymeza.voicechat;

import sg.dalvadex.live.pay.common.PayStage;

/**
 * Receives payment stage updates, the order id on success, or an error code with message and order id.
 */
public interface PayCallback {
   void onPayStage(PayStage stage);

   void onMessage(String orderId);

   void onResult(int code, String message, String orderId);
}
