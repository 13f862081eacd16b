/*
 * Connects pull-to-refresh and load-more to the audience list fragment. A refresh empties the
 * fragment's audience list and asks the presenter for users with false. Load-more asks with true
 * and keeps the current entries. Nothing is requested while the fragment has no presenter.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener;
import sg.dalvadex.live.component.audience.AudiencePanelPresenter;
import sg.dalvadex.live.component.audience.fragment.AudienceListFragment;

public final class AudienceRefreshListener extends SimpleRefreshListener {

    /* ==================== 成员变量 ==================== */

    public final AudienceListFragment fragment;

    /* ==================== 构造方法 ==================== */

    public AudienceRefreshListener(AudienceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /* ==================== SimpleRefreshListener 实现方法 ==================== */

    @Override
    public void onRefresh() {
        // The list is cleared under the fragment's lock, so code holding the same lock never sees
        // it mid-clear.
        synchronized (fragment.lock) {
            fragment.audiences.clear();
            Unit unit = Unit.INSTANCE;
        }

        AudiencePanelPresenter presenter = fragment.presenter;
        if (presenter != null) {
            presenter.pullUsers(false);
        }
    }

    @Override
    public void onLoadMore() {
        @SuppressWarnings("unused")
        int DEFAULT_NULL_INT = AudienceListFragment.DEFAULT_MODE;

        AudiencePanelPresenter presenter = fragment.presenter;
        if (presenter != null) {
            presenter.pullUsers(true);
        }
    }
}
