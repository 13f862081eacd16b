/*
 * Binding object that holds the root layout of the personal functions panel and its six item
 * views, exposing the root through getRoot. It does nothing beyond storing references.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import sg.dalvadex.live.personal.primary.view.PersonalFunctionItemView;

// View binding for the personal function items.
public final class PersonalFunctionsHolder implements ViewBinding3 {
    public final LinearLayout root;
    public final PersonalFunctionItemView followItem;
    public final PersonalFunctionItemView messageItem;
    public final PersonalFunctionItemView giftItem;
    public final PersonalFunctionItemView shareItem;
    public final PersonalFunctionItemView blockItem;
    public final PersonalFunctionItemView reportItem;

    /**
     * References are stored as given with no checks, and getRoot returns exactly the layout passed
     * here.
     */
    public PersonalFunctionsHolder(LinearLayout root,
            PersonalFunctionItemView followItem,
            PersonalFunctionItemView messageItem,
            PersonalFunctionItemView giftItem,
            PersonalFunctionItemView shareItem,
            PersonalFunctionItemView blockItem,
            PersonalFunctionItemView reportItem) {
        this.root = root;
        this.followItem = followItem;
        this.messageItem = messageItem;
        this.giftItem = giftItem;
        this.shareItem = shareItem;
        this.blockItem = blockItem;
        this.reportItem = reportItem;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
