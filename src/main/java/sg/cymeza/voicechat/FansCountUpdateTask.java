package sg.cymeza.voicechat;

import sg.dalvadex.live.component.usercard.model.UserCardBasicInfoPresenterImp;

/** Hands fresh fans and following counts from the basic-info presenter to its view. */
public final class FansCountUpdateTask implements Runnable {
    public final UserCardBasicInfoPresenterImp presenter;
    public final int fansCount;
    public final int followCount;
    public final int uid;

    public FansCountUpdateTask(UserCardBasicInfoPresenterImp presenter, int fansCount, int followCount, int uid) {
        this.presenter = presenter;
        this.fansCount = fansCount;
        this.followCount = followCount;
        this.uid = uid;
    }

    @Override
    public void run() {
        UserCardView view = presenter.view;
        if (view != null) {
            view.setFansCountView(fansCount, followCount, uid);
        }
    }
}
