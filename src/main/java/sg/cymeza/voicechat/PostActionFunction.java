/*
 * Function0 that runs one of two fragment actions chosen by type. Type 0 opens an option selector
 * for a post shown in a PostDetailFragment. Any other type calls
 * PublishBannedDialog.onCloseClicked on the fragment. Both paths return Unit.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.detail.dialog.PublishBannedDialog;
import sg.dalvadex.live.post.list.struct.PostInfoStruct;

public final class PostActionFunction implements Function0 {
    public final Fragment fragment;
    public final int type;

    public PostActionFunction(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // The cast expects a PostDetailFragment for type 0, and the default branch expects
                // a PublishBannedDialog; a mismatch throws ClassCastException.
                PostDetailFragment postDetailFragment = (PostDetailFragment) fragment;
                int i2 = PostDetailFragment.DEFAULT_FLAG3;
                PostInfoStruct postInfoStruct = postDetailFragment.getPostDetailViewModel().postData.getValue();
                ArrayList arrayList;
                // uid is the author of the view model's current post data, or 0 when none is
                // loaded.
                int uid = postInfoStruct != null ? postInfoStruct.getPostUid() : 0;
                PostInfoStruct postInfo = postDetailFragment.getPostInfo();
                // If the post's author equals the current uid, the option list is [1]. Otherwise
                // it is [2, 4] when BlackListManager reports the author as blacklisted, else [2,
                // 3].
                if (postInfo == null || postInfo.getPostUid() != UserInfoHelper.INSTANCE.getUidOrZero()) {
                    arrayList = ListUtils4.arrayListOf(new Integer[]{2, Integer.valueOf(BlackListManager.isBlack(uid) ? 4 : 3)});
                } else {
                    arrayList = ListUtils4.arrayListOf(new Integer[]{1});
                }
                FragmentActivity activity = postDetailFragment.getActivity();
                // A fragment without an activity passes a null fragment manager to the selector.
                PostDialogs.showTypeSelector(activity != null ? activity.getSupportFragmentManager() : null, arrayList, new PostDetailMenuHandler(postDetailFragment, uid));
                return Unit.INSTANCE;
            default:
                PublishBannedDialog.onCloseClicked((PublishBannedDialog) fragment);
                return Unit.INSTANCE;
        }
    }
}
