package sg.cymeza.voicechat;

import sg.dalvadex.live.pay.common.PayStage;

/**
 * Receives payment stage updates, a result string, or an error code with message and detail.
 */
public interface PayCallback {
   void onStage(PayStage stage);

   void onResult(String result);

   void onError(int code, String message, String detail);
}
