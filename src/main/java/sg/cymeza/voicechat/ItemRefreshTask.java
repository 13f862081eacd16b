package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

/** Re-reads the device's active SIM subscriptions into the registry. */
public final class ItemRefreshTask implements Runnable {
    public final ItemRegistry registry;
    public final Context context;

    public ItemRefreshTask(ItemRegistry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        List<SubscriptionInfo> infos;
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            infos = manager != null ? manager.getActiveSubscriptionInfoList() : null;
        } catch (SecurityException e) {
            AppLog2.error("HamoStatisSDK", "DualSimUtils.refresh exception:" + e.getLocalizedMessage());
            return;
        }
        List<ItemRegistry.RegistryItem> items = new ArrayList<>();
        if (infos != null) {
            for (SubscriptionInfo info : infos) {
                ItemRegistry.RegistryItem item = new ItemRegistry.RegistryItem();
                item.name = info.getCarrierName() != null ? info.getCarrierName().toString() : null;
                item.key = String.valueOf(info.getMcc()) + info.getMnc();
                item.position = info.getSimSlotIndex();
                item.count = infos.size();
                items.add(item);
            }
        }
        registry.items = items;
        registry.lastUpdated = System.currentTimeMillis();
    }
}
