/*
 * Creates the measurement consent flags against the measurement content URI. Through
 * StorageConsentFlags it exposes the storage consent support version flag, whose default is
 * 203600.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class MeasurementConsentConfig implements StorageConsentFlags {
    public static final PhenotypeLongFlag CONSENT_FLAGS;

    static {
        Uri uri = UriFactory.getContentUri("com.google.android.gms.measurement");
        NotificationConfig flagFactory = new NotificationConfig(null,
                uri, "", "", true, false, true, false, null
        );
        // The three boolean flags are created with a default of true but are not stored, so only
        // the long flag can be reached from this class.
        flagFactory.createFlagEvent(
                "measurement.client.consent_state_v1",
                true
        );
        flagFactory.createFlagEvent(
                "measurement.client.3p_consent_state_v1",
                true
        );
        flagFactory.createFlagEvent(
                "measurement.service.consent_state_v1_W36",
                true
        );
        CONSENT_FLAGS = flagFactory.createLongEvent(
                203600L, "measurement.service.storage_consent_support_version"
        );
    }


    @Override
    public final long storageConsentSupportVersion() {
        // Nothing is cached here; each call asks the flag for its value and unboxes it from Long.
        return (Long) CONSENT_FLAGS.get();
    }
}
