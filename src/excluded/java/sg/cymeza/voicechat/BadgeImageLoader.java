/*
 * Kotlin no-argument callback that toggles the follow state of the user in a search result row. It
 * builds both an add-follow request (with flag set) and a delete-follow request for the item's
 * uid, each with source 12. It passes both, with the item's current relation byte and the activity
 * found from the image view, to FollowManager.toggleFollow.
 */
package sg.cymeza.voicechat;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sg.cymeza.voicechat.SearchItemData.SearchUserItemData;

public final class BadgeImageLoader implements Function0 {
    public final SearchUserItemData item;
    public final ImageView imageView;
    public final UserListAdapter callback;

    public BadgeImageLoader(SearchUserItemData item, ImageView imageView, UserListAdapter callback) {
        this.item = item;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        SearchUserItemData item = this.item;
        int uid = item.uid;
        byte relation = item.relation;
        // showFollow is true only for relation 0 or 1. It is computed before the toggle and handed
        // to ToggleFollowCallback with the uid, adapter and item.
        boolean showFollow = relation == 0 || relation == 1;
        BaseActivity activity = ViewUtils2.findActivity(imageView);
        byte relationValue = item.relation;
        AddFollowParam.Builder builder = new AddFollowParam.Builder();
        builder.setUid(uid);
        builder.source = 12;
        builder.flag = true;
        AddFollowParam addParam = builder.build();
        DelFollowParam.Builder delBuilder = new DelFollowParam.Builder();
        delBuilder.setUid(uid);
        delBuilder.source = 12;
        FollowManager.toggleFollow(activity, relationValue, addParam, delBuilder.build(), new ToggleFollowCallback(showFollow, uid, callback, item));
        // Function0 must return a value, so Kotlin's Unit is returned.
        return Unit.INSTANCE;
    }
}
