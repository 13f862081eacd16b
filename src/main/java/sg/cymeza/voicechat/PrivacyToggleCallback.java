/*
 * On a true result, emits false through NewValuableBaggageLiveData and marks the parcel entry
 * clicked; a false result does nothing.
 */
package sg.cymeza.voicechat;

public final class PrivacyToggleCallback implements Callback7 {
    @Override
    public final void onResult(Object result) {
        if (((Boolean) result).booleanValue()) {
            NewValuableBaggageLiveData.INSTANCE.emitUid(false);
            ParcelRedPointUtils.onParcelEntryClicked();
        }
    }
}
