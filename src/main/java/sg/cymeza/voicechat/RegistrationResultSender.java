/*
 * Packs a registration outcome into a Bundle with the result code, the phone number, and whether
 * the user is registered and has a password set, then hands it to a callback. The task itself
 * keeps only the phone number.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.protox.AppConfig;

public final class RegistrationResultSender extends LbsRequestTask {
    public final long phoneNumber;

    public RegistrationResultSender(EmptyMarker3 context, AppConfig config, Marker39 listener, long phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
    }

    public static void sendResult(ResultCallback10 resultCallback, int resultCode, long phoneNumber, boolean registered, boolean passwordSet) {
        // A null callback means nothing is listening, so no bundle is built.
        if (resultCallback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result_code", resultCode);
        bundle.putLong("phone_number", phoneNumber);
        bundle.putBoolean("user_registered", registered);
        bundle.putBoolean("user_password_set", passwordSet);
        resultCallback.onResult(bundle);
    }
}
