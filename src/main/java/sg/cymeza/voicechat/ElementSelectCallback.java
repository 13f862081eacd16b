/*
 * Kotlin callback run with the Boolean result of selecting a theme element. On success it marks
 * the element selected in the view model, posts a refresh event and refreshes the suit selection
 * status.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ElementSelectCallback implements Function1 {

    public final boolean skipRefresh;

    public final MultiRoomThemeStruct position;

    public final MultiRoomThemeViewModel2 viewModel;

    @Override
    public Object invoke(Object result) {
        // A null or non-Boolean result throws here.
        boolean success = ((Boolean) result).booleanValue();

        BoolLogger.log("selectElement() do select element result ", success, "MultiRoomThemeVM");

        if (success) {
            int categoryId = position.getId();
            int categoryType = position.getType();
            MultiRoomThemeViewModel2 vm = viewModel;
            // updateElementSelected takes the item type first, then the item id.
            vm.updateElementSelected(categoryType, categoryId);
            LiveDataExt.emitLater(Boolean.TRUE, vm.getRefreshEvent());
            // The only constructor sets skipRefresh to false, so the suit status is refreshed on
            // every success.
            if (!skipRefresh) {
                vm.updateSuitSelectedStatus2();
            }
        }

        return Unit.INSTANCE;
    }

    public ElementSelectCallback(MultiRoomThemeStruct position, MultiRoomThemeViewModel2 viewModel) {
        this.position   = position;
        this.viewModel  = viewModel;
        this.skipRefresh = false;
    }
}
