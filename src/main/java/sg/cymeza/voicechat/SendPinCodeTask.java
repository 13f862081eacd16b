/*
 * Runnable that asks LiveDialogHelper for a PIN code for uid, passing the fixed byte 10, whether
 * Google services are available, the given type, the PIN_CODE type value and the listener.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.outlets.PinCodeType;
import com.yy.iheima.outlets.YYServiceUnboundException;

public final class SendPinCodeTask implements Runnable {
    public final long uid;
    public final int type;
    public final IGetPinListener listener;

    public SendPinCodeTask(long uid, int type, IGetPinListener listener) {
        this.uid = uid;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        long uid = this.uid;
        int type = this.type;
        IGetPinListener listener = this.listener;

        try {
            LiveDialogHelper.requestPinCode(
                    uid,
                    (byte) 10,
                    LoginUtils2.isGoogleServicesAvailable(),
                    type,
                    PinCodeType.PIN_CODE.getValue(),
                    listener
            );
        } catch (YYServiceUnboundException e) {
            // no-op
        }
    }
}
