/*
 * Handles the boolean outcome of selecting an atmosphere for a room theme. On success it rewrites
 * the view model's atmosphere list around the selected item's id bean, raises the refresh event
 * and updates suit selection. In every case it then forwards the result to the wrapped callback.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean;

public final class AtmosphereSelectCallback implements Function1 {
    public final Function1 callback;
    public final MultiRoomThemeViewModel2 viewModel;
    public final MultiRoomAtmosphere suitItem;
    public final boolean skipRefresh;

    /**
     * skipRefresh is always false from this constructor, so every successful result calls
     * updateSuitSelectedStatus2.
     */
    public AtmosphereSelectCallback(ConditionalActionCallback callback, MultiRoomThemeViewModel2 viewModel, MultiRoomAtmosphere suitItem) {
        this.callback = callback;
        this.viewModel = viewModel;
        this.suitItem = suitItem;
        this.skipRefresh = false;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean b = (Boolean) obj;
        boolean result = b;
        BoolLogger.log("selectAtmosphere() do select element result ", result, "MultiRoomThemeVM");

        if (result) {
            MultiRoomAtmosphereIDBean idBean = suitItem.getIdBean();
            MultiRoomThemeViewModel2 viewModel = this.viewModel;
            LiveData atmosphereList = viewModel.getAtmosphereListData();
            List list = (List) atmosphereList.getValue();
            ArrayList filtered;
            // The list is copied before editing. A null or empty list only logs an error, and the
            // refresh event below still fires.
            if (list != null && (filtered = ListUtils.toArrayList(list)) != null && !filtered.isEmpty()) {
                // The copy goes to replaceIf with two functions bound to the selected id bean and
                // is then set back, which needs the LiveData to be a MutableLiveData or the cast
                // throws.
                RemoteConfigUtil.replaceIf(filtered, (Function1) new ObserverActionDispatcher(idBean, 2), (Function1) new CallbackDispatcher4(idBean, 1));
                ((androidx.lifecycle.MutableLiveData) atmosphereList).setValue(filtered);
            } else {
                LogFacade.error("MultiRoomThemeVM", "selectSuit() dataList is empty");
            }

            BaseViewModel.emitLater(Boolean.TRUE, viewModel.getRefreshEvent());
            if (!skipRefresh) {
                viewModel.updateSuitSelectedStatus2();
            }
        }

        // Runs for false as well as true, after any state updates.
        callback.invoke(b);
        return Unit.INSTANCE;
    }
}
