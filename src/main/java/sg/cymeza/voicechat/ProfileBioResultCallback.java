/*
 * Reads the parcelled ProfileInputResultParam from the result intent and normalises its text. It
 * skips the work when the signature is unchanged; otherwise it writes the new value into the
 * cached UserInfoStruct, saves it through the view model's profile saver, and re-emits the
 * LiveData.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.LiveData;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.personal.second.profileedit.component.AbsProfileEditComponent;
import sg.dalvadex.live.personal.second.profileedit.component.ProfileBioComponent;
import sg.dalvadex.live.personal.third.input.ProfileInputResultParam;

/**
 * The profile bio editor's activity result: applies the edited signature to the profile being
 * edited. (Its second role, a CameraX session-config completer copy, was library internals nobody
 * builds and is gone.)
 */
public final class ProfileBioResultCallback implements ResultCallback5 {
    public final Object target;

    public ProfileBioResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // The target must be a ProfileBioComponent. Its view model supplies both the cached user
        // info and the saver.
        AbsProfileEditComponent profileBioComponent = (ProfileBioComponent) this.target;
        ActivityResult result = (ActivityResult) obj;
        // Only a result code of -1, Activity.RESULT_OK, with a data intent goes on; a cancelled or
        // empty result changes nothing.
        if (result.getData() == null || result.getResultCode() != -1) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            ProfileInputResultParam profileInputResultParam = (ProfileInputResultParam) data.getParcelableExtra("key_result_profile_input_param");
            if (profileInputResultParam != null) {
                ProfileEditViewModel editViewModel = profileBioComponent.getEditViewModel();
                String newSignature = profileInputResultParam.getResult();
                // A null result is stored as an empty string, so clearing the bio saves "" rather
                // than null.
                if (newSignature == null) {
                    newSignature = "";
                }
                LiveData userInfo = editViewModel.userInfo;
                UserInfoStruct current = (UserInfoStruct) userInfo.getValue();
                // Unchanged text does nothing. For example, "hi" against a current "hi" returns
                // early with no save. TextUtils.equals also matches null with null, but the text
                // is never null by this point.
                if (TextUtils.equals(newSignature, current != null ? current.signature : null)) {
                    return;
                }
                // The struct is edited in place. When the LiveData holds no value yet, only the
                // save and the re-emit happen.
                UserInfoStruct userInfoStruct = (UserInfoStruct) userInfo.getValue();
                if (userInfoStruct != null) {
                    userInfoStruct.signature = newSignature;
                }
                BioRecorderSignature edit = new BioRecorderSignature(newSignature);
                editViewModel.profileSaver.save(edit);
                // The LiveData still holds the same object after the field edit, and changing a
                // field does not notify observers. The re-emit follows the edit and the save for
                // that reason.
                BaseViewModel.reemitLast(userInfo, false);
            }
        }
    }
}
