/*
 * View model holding a user card's state as LiveData. The follow flag starts false and cardState
 * starts empty. userInfo stays null until the first getUserInfo call creates it, so callers should
 * use that getter rather than the field.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;

public final class UserCardViewModel extends JobTrackingViewModel {
    public UserCardStruct userCard;
    public MutableLiveData<UserInfoStruct> userInfo;
    public final MutableLiveData<Boolean> followed = new MutableLiveData<>(false);
    public final MainThreadLiveData eventChannel = new MainThreadLiveData<>();
    public final MutableLiveData<ToolUsageSnapshot> cardState = new MutableLiveData<>();

    public final MutableLiveData<UserInfoStruct> getUserInfo() {
        if (this.userInfo == null) {
            this.userInfo = new MutableLiveData<>();
        }
        return this.userInfo;
    }
}
