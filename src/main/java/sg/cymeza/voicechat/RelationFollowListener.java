package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a relation list in step with FollowCache: after a follow change every shown PersonRelation
 * is rebuilt with its fresh relation from the cache (the other fields copied) and the list is
 * published again.
 */
public final class RelationFollowListener implements FollowCache.Listener {
    public final PersonalRelationViewModel viewModel;

    public RelationFollowListener(PersonalRelationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFollowChanged() {
        FollowCache cache = FollowCache.getInstance();
        synchronized (viewModel.lock) {
            Object current = viewModel.errorLiveData.getValue();
            if (!(current instanceof List) || ((List<?>) current).isEmpty()) {
                return;
            }
            ArrayList<Object> refreshed = new ArrayList<>();
            for (Object item : (List<?>) current) {
                if (item instanceof PersonRelation) {
                    PersonRelation old = (PersonRelation) item;
                    LogFacade.info("BasePersonalRelationViewModel", "update runnable uid " + old.getUid() + " relation " + old.getRelation());
                    refreshed.add(new PersonRelation(old.getUid(), old.getAvatar(), old.getFrame(), old.getNickName(),
                            cache.getRelation(old.getUid()), old.getOnLine(), old.getMicIndex(), old.getHasInvited()));
                } else {
                    refreshed.add(item);
                }
            }
            BaseViewModel.emitValue(viewModel.errorLiveData, refreshed);
        }
    }
}
