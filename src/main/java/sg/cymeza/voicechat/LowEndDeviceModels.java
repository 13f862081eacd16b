package sg.cymeza.voicechat;

import java.util.List;

/** Device models the low-end checks look up, by list version; the lists are DeviceModelLists' five in order (V1..V5, V3 unused). */
public final class LowEndDeviceModels {
    public static final List<String> superLowEndModels = DeviceModelLists.BUDGET_DEVICES;
    public static final List<String> superLowEndModelsV2 = DeviceModelLists.BUDGET_MID_TIER_DEVICES;
    public static final List<String> superLowEndModelsV4 = DeviceModelLists.LOW_END_MID_TIER_DEVICES;
    /** Mid-tier models: low end only when RAM and CPU are low too. */
    public static final List<String> optV5Models = DeviceModelLists.MID_TIER_DEVICES;

    private LowEndDeviceModels() {
    }
}
