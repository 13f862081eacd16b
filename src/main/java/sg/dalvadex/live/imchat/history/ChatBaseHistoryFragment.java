/*
 * Base fragment for a chat-history list. onCreate picks chatType from the concrete class, then
 * onViewCreated runs initViews, setupViews and creates the subscription set, in that order.
 * Subclasses supply retryLoad, loadMoreData and the presenter, and pass loaded records to
 * displayChatItems to fill the adapter and toggle the empty, progress and load-more states. The
 * scroll listener saves the visible range each time scrolling settles. tryUpdateUserInfo uses that
 * range to ask the presenter for fresh user info, or reloads the whole list when the range is
 * unusable. The preloader is enabled on resume and cleared on stop.
 */
package sg.dalvadex.live.imchat.history;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.iheima.CompatBaseFragment;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sg.cymeza.voicechat.ChatHistoryAdapter;
import sg.cymeza.voicechat.ChatItemDeleteCallback;
import sg.cymeza.voicechat.ChatItemExtras;
import sg.cymeza.voicechat.ChatItemLongClickListener;
import sg.cymeza.voicechat.IRoomCallback;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.RoomCallback2;
import sg.cymeza.voicechat.ChatListRunnable;
import sg.cymeza.voicechat.SpacingItemDecoration3;
import sg.cymeza.voicechat.SubscriptionSet;
import sg.cymeza.voicechat.ThemeListTracker;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.TimeSource;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.imchat.R;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryFragment;

public abstract class ChatBaseHistoryFragment extends CompatBaseFragment<RoomCallback2> implements View.OnClickListener, IRoomCallback {

    /**
     * -1 means not yet started; onStart records the first start time only once.
     */
    public long firstLoadStartTime = -1L;

    // "2" for official messages, "1" otherwise
    public String chatType = "1";

    public boolean fromRoom;
    /**
     * Both positions are updated only when a scroll settles, so before any scroll they are both 0.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;

    // UI
    public RecyclerView recyclerView;
    public FrameLayout rootLayout;
    public MaterialRefreshLayout refreshLayout;
    public MaterialProgressBar progressBar;
    public TextView emptyView;
    public LinearLayout retryLayout;

    // data
    public ChatHistoryAdapter adapter;

    public ThemeListTracker preloader;
    public SubscriptionSet disposable;

    public abstract void retryLoad();

    public abstract void loadMoreData();

    public void refresh(){
        reloadData();
    }

    public ChatHistoryAdapter createAdapter() {
        ChatHistoryAdapter adapter = new ChatHistoryAdapter();
        // Reads chatType, so the adapter must be created after onCreate has set it; setupViews
        // runs in onViewCreated, which satisfies this.
        adapter.longClickListener = new ChatItemLongClickListener(adapter, chatType, getActivity(), new ChatItemDeleteCallback(this));
        return adapter;
    }

    public final void reloadData() {
        // Skipped when the fragment is detached or its activity is finishing, so no work is posted
        // for a dying screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ThreadUtils2.post(new ChatListRunnable(this.adapter, 0));
    }

    public void initViews() {
        rootLayout = findChildView(R.id.fl_root);
        refreshLayout = findChildView(R.id.chat_refresh_list_view);
        recyclerView = findChildView(R.id.chat_recyclerview);
        progressBar = findChildView(R.id.pb_chat_history);
        emptyView = findChildView(R.id.chat_history_empty_tv);
        retryLayout = findChildView(R.id.retry_layout);
    }

    /**
     * Uses the views found by initViews, so it must run after it.
     */
    public void setupViews() {
        findChildView(R.id.retry_tv)
                .setOnClickListener(this);
        adapter = createAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemViewCacheSize(8);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new SpacingItemDecoration3(adapter));

        // Load-more stays off until displayChatItems enables it from canLoadMore. Pull-to-refresh
        // is never enabled here.
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.setSimpleRefreshListener(refreshListener);

        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        // The base createPresenter returns null, and tryUpdateUserInfo then skips the presenter
        // call.
        presenter = createPresenter();

        preloader = new ThemeListTracker(chatType);
        preloader.trackVisibleItems(recyclerView);
    }

    public RoomCallback2 createPresenter() {
        return null;
    }

    public void displayChatItems(List<TimeSource> records, boolean canLoadMore) {
        // Only for ChatHistoryFragment with the list-limit setting on. The adapter item at the
        // last index is matched against the new records by getElapsedTime, and scrollToPosition(0) runs only
        // when nothing matches.
        if (this instanceof ChatHistoryFragment && RotyLiveSettings.INSTANCE.enableImSessionListLimitOpt()) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
                int lastPortIdx = linearLayoutManager.findLastVisibleItemPosition();
                TimeSource lastPortItem = this.adapter.getItem(lastPortIdx);
                if (lastPortItem != null) {
                    boolean found = false;
                    for (TimeSource record : records) {
                        if (record.getElapsedTime() == lastPortItem.getElapsedTime()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }
        }

        LogFacade.info("ChatHistoryBaseActivity", "displayChatItems records size:" + records.size() + ",canLoadMore:" + canLoadMore);
        // The scroll check above must run before this call, because it reads the item at the last
        // visible position from the old adapter contents.
        adapter.setItems(records);
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(View.GONE);
        refreshLayout.setLoadMoreEnable(canLoadMore);
    }

    public final <T extends View> T findChildView(int id) {
        // getView is only non-null after onCreateView, and the cast is unchecked, so the caller's
        // declared type must match the view.
        return (T)getView().findViewById(id);
    }

    public final SimpleRefreshListener refreshListener = new SimpleRefreshListener()  {
        @Override
        public void onLoadMore() {
            loadMoreData();
        }

        @Override
        public void onRefresh() {
        }
    };

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.retry_tv) {
            retryLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            retryLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Official chats use "2" and every other subclass uses "1"; createAdapter and the
        // preloader both receive this value.
        if (this instanceof OfficialChatHistoryFragment) {
            this.chatType = "2";
        } else {
            this.chatType = "1";
        }
        Bundle bundle = getArguments();
        if(bundle != null){
            fromRoom = bundle.getBoolean("key_from_room", false);
            bundle.getBoolean("key_from_anchor", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return NewResourceUtils.inflate(getActivity(), R.layout.tc, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupViews();
        // Created after setupViews and disposed in onDestroy.
        disposable = new SubscriptionSet();

        YYLog.info("im_ui_message", "enter ChatHistoryActivity");
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            ChatHistoryAdapter adapter = ChatBaseHistoryFragment.this.adapter;
            // The previous state is kept so the range is captured only on a move from a non-idle
            // state to idle (0), and only while the list has items.
            int scrollState = adapter.scrollState;
            adapter.scrollState = newState;
            if (scrollState != 0 && newState == 0 && adapter.items.size() > 0){
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                // The cast relies on the LinearLayoutManager installed in setupViews.
                firstVisiblePosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                lastVisiblePosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            }
        }
    };

    public final void tryUpdateUserInfo() {
        // Falls back to a full refresh for an empty list, a single-position range, or a range past
        // the end. For example, before any scroll both positions are 0, so this always refreshes.
        if (adapter.items.size() <= 0
                || lastVisiblePosition == firstVisiblePosition
                || lastVisiblePosition >= adapter.items.size()){
            YYLog.info("ChatHistoryBaseActivity", "tryUpdateUserInfo refresh");
            refresh();
            return;
        }

        List<TimeSource> items = adapter.getItemsBetween(firstVisiblePosition, lastVisiblePosition);
        Set<Integer> uniqueUids;
        if (items.isEmpty()) {
            uniqueUids = Collections.emptySet();
        } else {
            // A LinkedHashSet drops duplicate ids while keeping display order. Only ChatItemExtras
            // items contribute, each using its getElapsedTime value cast to int.
            uniqueUids = new LinkedHashSet<>();
            for (TimeSource item : items) {
                if (item instanceof ChatItemExtras) {
                    uniqueUids.add((int) item.getElapsedTime());
                }
            }
        }

        YYLog.info("ChatHistoryBaseActivity", "tryUpdateUserInfo pulling " + uniqueUids.toString());
        // Nothing is sent when no visible item supplied an id.
        if (uniqueUids.isEmpty()) {
            return;
        }

        RoomCallback2 presenter = this.presenter;
        if (presenter != null) {
            presenter.onUserIdsUpdated(uniqueUids);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstLoadStartTime < 0) {
            firstLoadStartTime = SystemClock.elapsedRealtime();
            YYLog.info("ChatHistoryBaseActivity", "first load start=" + firstLoadStartTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (preloader != null) {
            // Re-enabled on each resume because onStop clears the tracked items and turns this
            // off.
            preloader.hasMore = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (preloader != null) {
            preloader.items.clear();
            preloader.hasMore = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        YYLog.info("im_ui_message", "leave ChatHistoryActivity");
        AppExecutors.dispose(disposable);
    }
}
