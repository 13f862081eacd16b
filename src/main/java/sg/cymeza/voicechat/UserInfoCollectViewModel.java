/*
 * Holds the state of a paged user-info collection flow. pageIndex moves within 0 to pageCount - 1
 * through showPrePage and showNextPage, which pass over pages held in skippedPages, and stepping
 * back over a page in visitedPages marks it skipped so later forward moves pass it too. canSubmit
 * is a mediator whose value is set by callbacks fired when inputText or userInfoLiveData emit, and
 * submitUserInfo launches the upload in the model's scope.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Calendar;

public final class UserInfoCollectViewModel extends BaseViewModel {
    /** pageEvent values: the collection is done, the first page is shown, the last page is shown. */
    public static final int STATE_FINISH = 0;
    public static final int STATE_TOP = 1;
    public static final int STATE_BOTTOM = 2;

    /** The view model's coroutine scope, as the pages launch the submit in it. */
    public final BaseViewModel.ScopeCloseable scope = getScope();

    /** Where the collection was opened from (the KEY_ENTER_FROM extra). */
    public final androidx.lifecycle.MutableLiveData<String> pageFrom = new androidx.lifecycle.MutableLiveData<>("");
    /** The third-party account profile the page was opened with, if any. */
    public final androidx.lifecycle.MutableLiveData<sg.dalvadex.live.login.bean.User3rdInfo> user3rdInfo = new androidx.lifecycle.MutableLiveData<>();
    /** How many pages the host shows. */
    public final androidx.lifecycle.MutableLiveData<Integer> maxPage = new androidx.lifecycle.MutableLiveData<>(Integer.valueOf(3));

    /**
     * Null until assigned; nothing in this class sets it.
     */
    public Calendar calendar;
    public final PassthroughObserver<String> nickname = new PassthroughObserver<>("");
    public final PassthroughObserver<Integer> pageCount = new PassthroughObserver<>(Integer.valueOf(3));
    public final PassthroughObserver<Integer> pageIndex = new PassthroughObserver<>(Integer.valueOf(0));
    public final PassthroughObserver<String> inputText = new PassthroughObserver<>("");
    public final SafeLiveData<AvatarData> userInfoLiveData = new SafeLiveData<>();
    public final PassthroughObserver<String> sourceText = new PassthroughObserver<>("");
    public final PassthroughObserver<String> titleText = new PassthroughObserver<>("");
    public final SafeLiveData<AvatarData> userInfo = new SafeLiveData<>();
    public final MainThreadLiveData pageEvent = new MainThreadLiveData<>();
    public final MainThreadLiveData submitEvent = new MainThreadLiveData<>();
    public final SourceMediatorLiveData<Boolean> canSubmit;
    /**
     * Read by checkPrePageIndex; a page in it is passed over when moving back.
     */
    public final ArrayList<Integer> visitedPages;
    /**
     * Pages the navigation passes over in both directions; checkPrePageIndex adds to it without
     * duplicates.
     */
    public final ArrayList<Integer> skippedPages;

    public UserInfoCollectViewModel() {
        // canSubmit's value comes from the callback objects built below, run whenever inputText or
        // userInfoLiveData emits; the rules for it live in those classes.
        SourceMediatorLiveData<Boolean> source = new SourceMediatorLiveData<>();
        TextValidityCallback source2 = new TextValidityCallback(source, this);
        source.addSource(this.inputText, new IndexedConsumer(1, source2));
        ThemeStateLambda userInfoCallback = new ThemeStateLambda(source, this, 2);
        source.addSource(this.userInfoLiveData, new NicknameObserver(userInfoCallback, 2));
        this.canSubmit = source;
        this.visitedPages = new ArrayList<>();
        this.skippedPages = new ArrayList<>();
    }

    public final void showPrePage() {
        // pageIndex must hold a Number; a null value would throw when unboxed here.
        int curPageIndex = ((Number)this.pageIndex.getValue()).intValue();
        if (curPageIndex == 0) {
            LogFacade.warn("UserInfoCollectViewModel", "showPrePage() cur index is 0, return");
        } else {
            --curPageIndex;
            BaseViewModel.emitValue(this.pageIndex, this.checkPrePageIndex(curPageIndex));
        }
    }

    /**
     * Walks down from index past visited pages, adding each to skippedPages. Example: with visited
     * [1] and a call with 1, page 1 is marked skipped, the call recurses with 0 and returns 0. Any
     * index at or below 0 returns 0.
     */
    public final int checkPrePageIndex(int index) {
        LogHelper3.log("checkPrePageIndex() index: ", index, "UserInfoCollectViewModel");

        if (index <= 0) {
            return 0;
        } else {
            if (this.visitedPages.contains(index)) {
                if (!this.skippedPages.contains(index)) {
                    this.skippedPages.add(index);
                }
                index = this.checkPrePageIndex(index - 1);
            }

            return index;
        }
    }

    public final void showNextPage() {
        int curPageIndex = ((Number)this.pageIndex.getValue()).intValue();
        int nextPageIndex = curPageIndex + 1;
        // Only the step one past the end is refused; with pageCount 3, index 2 stays put.
        if (nextPageIndex == ((Number)this.pageCount.getValue()).intValue()) {
            LogFacade.warn("UserInfoCollectViewModel", "showPrePage() cur index is reach end, index:" + curPageIndex + ", return");
        } else {
            BaseViewModel.emitValue(this.pageIndex, this.checkNextPageIndex(nextPageIndex));
        }
    }

    /**
     * Walks up past skipped pages and clamps at the last page, which it returns even if skipped:
     * with pageCount 3 and skipped [2], a call with 2 recurses to 3 and returns 2.
     */
    public final int checkNextPageIndex(int index) {
        LogHelper3.log("checkNextPageIndex() index: ", index, "UserInfoCollectViewModel");

        if (index >= ((Number)this.pageCount.getValue()).intValue()) {
            return ((Number)this.pageCount.getValue()).intValue() - 1;
        } else {
            return this.skippedPages.contains(index) ? this.checkNextPageIndex(index + 1) : index;
        }
    }

    /**
     * Returns the webp URL, or the big URL when webp is null or empty, or an empty string when
     * there is no data or the big URL is null.
     */
    public final String getUserName() {
        AvatarData avatarData = this.userInfoLiveData.getValue();

        if (avatarData != null) {
            String url = avatarData.getWebpUrl();
            if (url == null || url.length() == 0) {
                url = avatarData.getBigUrl();
                if (url == null) {
                    return "";
                }
            }
            return url;
        } else {
            return "";
        }
    }

    /** The chosen gender ("1" or "2"), empty until the gender page sets it. */
    public String genderValue = "";

    /** The uploaded avatar's URL. */
    public final String getAvatarValue() {
        return getUserName();
    }

    /** The chosen birthday, which the birthday page keeps in titleText. */
    public final PassthroughObserver<String> getBirthdayValue() {
        return titleText;
    }

    /** Uploads the collected gender, avatar, nickname and birthday (updateUserInfo) in this model's scope. */
    public final void submitUserInfo() {
        // launch returns at once; the update runs later in scope, and this method does not see its
        // result.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> UserInfoUpdateActionKt.updateUserInfo(this, continuation));
    }

    public final String getSourceType() {
        String source = this.sourceText.getValue();
        // Falls back to "2" when sourceText is null or empty.
        return source != null && source.length() != 0 ? source : "2";
    }
}
