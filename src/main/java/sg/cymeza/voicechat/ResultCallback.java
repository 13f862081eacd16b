/*
 * Reports, for a SelectableUserInfo, either a failure or a success with a string.
 */
package sg.cymeza.voicechat;

public interface ResultCallback {
    void onFailure(SelectableUserInfo selectableUserInfo);

    void onSuccess(SelectableUserInfo selectableUserInfo, String str);
}
