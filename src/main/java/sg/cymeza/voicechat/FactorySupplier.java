/*
 * Each instance holds a target object and a kind number set at construction. invoke() casts the
 * target to the type its kind expects and builds or fetches the value from it. A target of the
 * wrong type fails with ClassCastException only when invoke() runs, not at construction.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import sg.evreria.arch.mvvm.ViewComponent;
import sg.dalvadex.live.information.component.UserInfoAvatarComponent;
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper;
import sg.dalvadex.live.manager.payment.PSC_ChargeSuccessNotify;
import sg.dalvadex.live.room.detail.RoomDetailDialog;

// Lazily produces one of several values, chosen by kind.
public final class FactorySupplier implements Function0<Object> {
    public final int kind;
    public final Object target;

    /**
     * The arguments come as reference then kind, the reverse of the field order.
     */
    public FactorySupplier(Object ref, int index) {
        this.kind = index;
        this.target = ref;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
        // Kinds 0 to 4 have their own branch; any other value, negatives included, is handled as a
        // RoomDetailDialog.
        case 0:
            return new ImageItemViewHolder((RelationListHolder)this.target);
        case 1:
            return new GiftPanelHeaderBinder3(((PanelComponentHolder)this.target).panelComponent2);
        case 2:
            // The crop helper gets the application context, or null when the component has no
            // activity. The result is null only when no ImageCropHelper service is found.
            ViewComponent component = (UserInfoAvatarComponent)this.target;
            ArrayList<?> tmpPlugins = PluginRegistry.INSTANCE.getPlugins();
            Context context = component.getActivity();
            Context appContext = context != null ? context.getApplicationContext() : null;
            ImageCropHelper cropHelperService = ServiceRegistry2.getService(ImageCropHelper.class);
            return cropHelperService != null ? cropHelperService.getTempFile(appContext) : null;
        case 3:
            PSC_ChargeSuccessNotify notify = (PSC_ChargeSuccessNotify)this.target;
            kotlinx.coroutines.Job job = RechargeBundleHelper.fetchJob;
            // Converts the notification's charge package items to JSON text.
            return RechargeBundleHelper.packagesToJson(notify.getChargePackageItems());
        case 4:
            AbstractBaseMultiItemView itemView = (AbstractBaseMultiItemView)this.target;
            int idleState = AbstractBaseMultiItemView.STATE_IDLE;
            return new ResultDispatcher2(itemView, 0);
        default:
            return RoomDetailDialog.invokeEditTitleForOwner((RoomDetailDialog)this.target);
        }
    }
}
