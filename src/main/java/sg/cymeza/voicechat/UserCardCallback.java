/*
 * Turns an int result into the followed flag of a UserCardViewModel; a failure or a negative code
 * posts false.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class UserCardCallback implements IIntResultListener {
    public final UserCardViewModel viewModel;

    public UserCardCallback(UserCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(int reason) {
        LogFacade.error("UserCardViewModel", "onGetIntFailed reason=" + reason);
        this.viewModel.followed.postValue(false);
    }

    @Override
    public final void onSuccess(int code) {
        final UserCardViewModel viewModel = this.viewModel;
        // Otherwise only bit 1 decides: a code of 2 or 3 posts true, while 0, 1 or 4 posts false.
        if (code < 0) {
            viewModel.followed.postValue(false);
        } else {
            // Bit 1 of the result carries the flag.
            viewModel.followed.postValue((code >> 1 & 0x1) == 1);
        }
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
