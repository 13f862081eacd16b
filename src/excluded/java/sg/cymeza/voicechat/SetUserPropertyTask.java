/*
 * A MeasurementClient task that, when executed, passes a conditional user property bundle and the
 * task's inherited timestamp to the client's measurement service.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class SetUserPropertyTask extends MeasurementClient.BaseTask {
    public final MeasurementClient client;
    public final Bundle conditionalUserProperty;

    public SetUserPropertyTask(MeasurementClient client, Bundle bundle) {
        // BaseTask is an inner class, so this qualified super call binds it to this client.
        client.super(true);
        this.client = client;
        this.conditionalUserProperty = bundle;
    }

    @Override
    public final void execute() {
        UserPropertiesStore userPropertiesStore = this.client.measurementService;
        NullChecks.checkNotNull(userPropertiesStore);
        userPropertiesStore.setConditionalUserProperty(conditionalUserProperty, timestamp);
    }
}
