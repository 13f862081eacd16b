/*
 * Callback that takes the MatchLabelData results of a match-relation pull and merges them into the
 * shared maps in MatchRelationLet. Under MatchRelationLet.lock it clears realMatchUids and
 * lbsMatchUids when checkedUids is still empty, adds the requested uids to checkedUids and copies
 * each result's maps in. It then calls refreshListener on the first check, or whenever results
 * came back.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.imchat.manager.MatchRelationLet;

public final class PullMatchCheckListener implements Function1 {
    public final List matchUids;
    public final Function0 refreshListener;

    public PullMatchCheckListener(List list, Function0 function0) {
        this.matchUids = list;
        this.refreshListener = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        List matchUids = this.matchUids;
        Function0 refreshListener = this.refreshListener;
        List resUids = (List) obj;
        synchronized (MatchRelationLet.lock) {
            Set checkedUids = MatchRelationLet.checkedUids;
            // The first check is judged before addAll, so the maps are cleared only once, until
            // checkedUids is emptied again.
            boolean isFirstCheck = checkedUids.isEmpty();
            if (isFirstCheck) {
                MatchRelationLet.realMatchUids.clear();
                MatchRelationLet.lbsMatchUids.clear();
            }
            checkedUids.addAll(matchUids);
            ImLog.info("MatchRelationLet", "doPullCheckMatchRelation() isFirstCheck\uff1a" + isFirstCheck + ", resUids:" + resUids);
            // putAll overwrites entries with the same key, so a later result in the list wins over
            // an earlier one.
            for (MatchLabelData result : (List<MatchLabelData>) resUids) {
                MatchRelationLet.realMatchUids.putAll(result.getRealMatchMap());
                MatchRelationLet.lbsMatchUids.putAll(result.getLbsMatchMap());
            }
            AppLog.info("MatchRelationLet", "doPullCheckMatchRelation() realMatchUids:" + MatchRelationLet.realMatchUids);
            AppLog.info("MatchRelationLet", "doPullCheckMatchRelation() lbsMatchUids:" + MatchRelationLet.lbsMatchUids);
            // Example: after the first check, an empty result list causes no refresh. The listener
            // is called while the lock is still held.
            if (isFirstCheck || !resUids.isEmpty()) {
                refreshListener.invoke();
                AppLog.info("MatchRelationLet", "doPullCheckMatchRelation() needRefreshListener invoke");
            }
        }
        return Unit.INSTANCE;
    }
}
