/*
 * Captures a dispatcher together with an origin name, a property name and a bundle, so that
 * execute can later fetch the dispatcher's properties store, fail through Preconditions if that
 * store is null, and clear the matching conditional user property.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class ConditionalPropertyClearTask extends OnBackPressedDispatcher.BaseTask {
    public final String name;
    public final Bundle params;
    public final OnBackPressedDispatcher host;
    public final String originName;

    public ConditionalPropertyClearTask(
            OnBackPressedDispatcher onBackPressedDispatcher, String str, String str2, Bundle bundle) {
        // This qualified superclass call binds the inner BaseTask to this dispatcher and passes
        // true to the BaseTask constructor.
        onBackPressedDispatcher.super(true);
        this.host = onBackPressedDispatcher;
        this.originName = str;
        this.name = str2;
        this.params = bundle;
    }

    @Override
    public final void execute() {
        OnBackPressedDispatcher onBackPressedDispatcher = this.host;
        UserPropertiesStore userPropertiesStore = onBackPressedDispatcher.propertiesStore;
        Preconditions.checkNotNull(userPropertiesStore);
        userPropertiesStore.clearConditionalUserProperty(this.originName, this.name, this.params);
    }
}
