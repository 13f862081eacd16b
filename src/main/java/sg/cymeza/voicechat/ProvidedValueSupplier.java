/*
 * Kotlin supplier whose type, fixed at construction, chooses what invoke returns. Type 0 gives a
 * list of two ABModelConfig groups, Business and SDK, each with two group names. Type 1 gives
 * Boolean.TRUE and type 2 gives the current process name. Any other value builds a new
 * ProviderHolder2 and configures it with RoomConfigFunction(1). Each call creates new objects.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ProvidedValueSupplier implements Function0 {
    public final int type;

    public ProvidedValueSupplier(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return ListUtils.listOf(new ABModelConfig[]{new ABModelConfig("Business", ListUtils.listOf(new String[]{"group_v1", "h5_gray"})), new ABModelConfig("SDK", ListUtils.listOf(new String[]{"media_group_v2", "media_group_v1"}))});
            case 1:
                return Boolean.TRUE;
            case 2:
                return ProcessNameHelper.getProcessName();
            default:
                ProviderConfigCompanion companion = ProviderConfig.companion;
                RoomConfigFunction roomConfigFunction = new RoomConfigFunction(1);
                boolean z = RoomSessionModelMgr.INSTANCE.getReady();
                ProviderHolder2 builder = new ProviderHolder2();
                // The function fills in the builder in place, and that same builder is then
                // returned.
                roomConfigFunction.invoke(builder);
                return builder;
        }
    }
}
