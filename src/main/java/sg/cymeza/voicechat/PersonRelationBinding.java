/*
 * Binds a person relation row: bind finds the fans, follow and friend item views under a flexbox
 * root in that order and wraps them, or throws a NullPointerException naming the first missing id.
 */
package sg.cymeza.voicechat;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import sg.dalvadex.live.personal.primary.view.PersonRelationItemView;

public final class PersonRelationBinding implements ViewBinding3 {

    public final FlexboxLayout rootLayout;

    public final PersonRelationItemView fansItem;

    public final PersonRelationItemView followItem;

    public final PersonRelationItemView friendItem;

    public PersonRelationBinding(
            FlexboxLayout rootLayout,
            PersonRelationItemView fansItem,
            PersonRelationItemView followItem,
            PersonRelationItemView friendItem) {

        this.rootLayout = rootLayout;
        this.fansItem = fansItem;
        this.followItem = followItem;
        this.friendItem = friendItem;
    }

    public static PersonRelationBinding bind(View rootView) {

        // id keeps the last id looked up, so it names the missing view when a lookup returns null.
        int id;

        // item_relation_fans
        id = R.id.item_relation_fans;

        PersonRelationItemView fansItem =
                (PersonRelationItemView) LiveReportHelper.findChildViewById(id, rootView);

        if (fansItem != null) {

            // item_relation_follow
            id = R.id.item_relation_follow;

            PersonRelationItemView followItem =
                    (PersonRelationItemView) LiveReportHelper.findChildViewById(id, rootView);

            if (followItem != null) {

                // item_relation_friend
                id = R.id.item_relation_friend;

                PersonRelationItemView friendItem =
                        (PersonRelationItemView) LiveReportHelper.findChildViewById(id, rootView);

                if (friendItem != null) {
                    // The root is cast only after all three items are found, so a root that is not
                    // a FlexboxLayout throws ClassCastException even though every lookup
                    // succeeded.
                    return new PersonRelationBinding(
                            (FlexboxLayout) rootView,
                            fansItem,
                            followItem,
                            friendItem);
                }
            }
        }

        // Reached only when a lookup returned null; the resource name gives a readable id for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);

        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
