package sg.cymeza.voicechat;

import android.content.Context;
import android.nfc.NfcAdapter;

/** Device-info collector "nfc": whether the device has NFC and whether it is on. */
public final class NfcInfoCollector extends BaseSensorTask {
    public NfcInfoCollector(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        put(adapter != null, "supported");
        put(adapter != null && adapter.isEnabled(), "enabled");
    }
}
