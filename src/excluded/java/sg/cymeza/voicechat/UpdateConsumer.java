/*
 * Handles one callback result by type: a nonzero type writes a compact amount into a gift panel
 * view, while 0 stores the received user info on a user card component, clears its level fields
 * and starts two view-model tasks.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.text.NumberFormat;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView;

public final class UpdateConsumer implements Callback7 {

    public final int type;

    public final View.OnClickListener target;

    public UpdateConsumer(final int type, final View.OnClickListener target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(final Object param) {
        int type = this.type;
        View.OnClickListener that = this.target;
        if (type != 0) {
            GiftPanelCenterView view = (GiftPanelCenterView) that;
            // For a nonzero type the result must be a Long; a null would throw when unboxed in the
            // comparison below.
            Long amount = (Long) param;
            String text;
            if (amount <= 0L) {
                text = ResourceUtils.getString(R.string.nx);
            } else {
                long value = amount;
                NumberFormat format = AmountFormat.numberFormat;
                // values above 999999999 are shown in millions, above 9999999 in thousands
                if (value > 999999999L) {
                    // Float division: 1500000000 becomes 1500.0 before formatting, then gets the M
                    // suffix.
                    text = new StringBuilder().append(format.format(value / 1E06F)).append("M").toString();
                } else if (value <= 9999999L) {
                    text = "" + value;
                } else {
                    // 12345678 becomes 12345.678 before formatting, then gets the K suffix.
                    text = new StringBuilder().append(format.format(value / 1000.0F)).append("K").toString();
                }
            }
            view.binding.amountView.setText(text);
            return;
        }
        UserCardBasicInfoComponent thiz = (UserCardBasicInfoComponent) that;
        UserInfoStruct userInfo = (UserInfoStruct) param;
        // A null user info leaves the component untouched.
        if (userInfo == null) {
            return;
        }
        int uid = userInfo.getUid();
        UserCardViewModel viewModel = thiz.viewModel;
        CoroutineLauncher.launch(viewModel.getScope(), null, null, new UserUidBlock(uid, null, viewModel), 3);
        thiz.cardData.userInfo = userInfo;
        UserCardHelper.onUidLoaded(userInfo.getUid());
        // These fields are cleared on the same object just stored in cardData, so the card sees
        // level 0 and a null level type.
        userInfo.userLevel = 0;
        userInfo.userLevelType = null;
        thiz.handler.post(new ActionRunnable(thiz, 7));
        // The second task uses the card's own uid, which need not match the uid from the result.
        int cardUid = thiz.cardData.uid;
        CoroutineLauncher.launch(viewModel.getScope(), null, null, new CardUidBlock(cardUid, null, viewModel), 3);
    }
}
