/*
 * Wraps a data object with a fixed data-loss message as a dhd.z built against its owner dhd. When
 * z runs, the message and data go to the owner's UserPropertiesStore as one health-data entry.
 */
package sg.cymeza.voicechat;

/** Reports a data-collection error as health data.  */

public final class DataLossReporter extends dhd.z {
    public final String message;

    public final Object data;

    public final dhd owner;

    public DataLossReporter(dhd owner, Object data) {
        owner.super(false);
        this.owner = owner;

        this.message = "Error with data collection. Data lost.";

        this.data = data;
    }

    @Override
    public final void z() {
        UserPropertiesStore store = this.owner.a;
        w09.d(store);
        String message = this.message;
        Object tempData = this.data;
        ValueWrapper<Object> dataWrapper = new ValueWrapper<>(tempData);
        Object nullObject = null;

        ValueWrapper<Object> emptyWrapper = new ValueWrapper<>(nullObject);
        ValueWrapper<Object> emptyWrapper2 = new ValueWrapper<>(nullObject);
        // The data rides in the first wrapper; the other two wrap null.
        store.logHealthData(5, message, dataWrapper, emptyWrapper, emptyWrapper2);
    }
}
