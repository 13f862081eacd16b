/*
 * Relays int results to the dialog controller held by a MicSettingHolder, reading it at call time
 * so a controller set later is used and a missing one is skipped.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class ServiceCallbackAdapter implements IIntResultListener {

    public final MicSettingHolder holder;

    public ServiceCallbackAdapter(MicSettingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(int i) {
        MicSettingDialogController controller = holder.controller;
        if (controller != null) {
            // Success is passed on as -1, so applyFlags receives -1 on success and the failure
            // code otherwise.
            controller.applyFlags(-1);
        }
    }

    @Override
    public void onFailure(int i) {
        MicSettingDialogController controller = holder.controller;
        if (controller != null) {
            controller.applyFlags(i);
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
