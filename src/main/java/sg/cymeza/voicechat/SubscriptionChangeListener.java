/*
 * Telephony subscription listener that, on each change, submits an ItemRefreshTask for its
 * ItemRegistry and context to StatTaskScheduler rather than doing the work in the callback itself.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.SubscriptionManager;

public final class SubscriptionChangeListener
    extends SubscriptionManager.OnSubscriptionsChangedListener {
    public final ItemRegistry owner;
    public final Context context;

    public SubscriptionChangeListener(ItemRegistry viewModel, Context context) {
        this.owner = viewModel;
        this.context = context;
    }

    @Override
    public final void onSubscriptionsChanged() {
        ItemRegistry viewModel = owner;
        Context context = this.context;
        // getClass serves as a null check: it throws NullPointerException when owner is null,
        // before any task is built.
        viewModel.getClass();
        StatTaskScheduler.submit(new ItemRefreshTask(viewModel, context));
    }
}
