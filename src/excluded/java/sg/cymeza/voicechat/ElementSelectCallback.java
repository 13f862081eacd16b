package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ElementSelectCallback implements Function1 {

    public final boolean skipRefresh;

    public final MultiRoomThemeStruct position;

    public final MultiRoomThemeViewModel2 viewModel;

    @Override
    public Object invoke(Object result) {
        boolean success = ((Boolean) result).booleanValue();

        BoolLogger.log("selectElement() do select element result ", success, "MultiRoomThemeVM");

        if (success) {
            int categoryId = position.id;
            int categoryType = position.type;
            MultiRoomThemeViewModel2 vm = viewModel;
            vm.updateElementSelected2(categoryId, categoryType);
            LiveDataExt.emitLater(Boolean.TRUE, vm.refreshEvent);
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
