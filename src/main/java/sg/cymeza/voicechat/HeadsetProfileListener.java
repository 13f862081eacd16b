/*
 * Keeps AudioDeviceManager.headsetProfile in step with the Bluetooth headset proxy: it is set when
 * profile 1 connects with a proxy and cleared when profile 1 disconnects.
 */
package sg.cymeza.voicechat;

import android.bluetooth.BluetoothProfile;

public final class HeadsetProfileListener implements BluetoothProfile.ServiceListener {
    public final AudioDeviceManager audioManager;

    public HeadsetProfileListener(AudioDeviceManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        // A null proxy is only logged and leaves the stored profile unchanged, whatever the
        // profile number.
        if (proxy == null) {
            AudioLog.warn("AudioDeviceManager", "HEADSET proxy is null");
        } else {
            // 1 is BluetoothProfile.HEADSET
            if (profile == 1) {
                AudioLog.info("AudioDeviceManager", "HEADSET service connected");
                this.audioManager.headsetProfile = proxy;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(int profile) {
        // Every disconnect is logged; only profile 1 clears the stored proxy.
        AudioLog.info("AudioDeviceManager", "HEADSET service disconnected:" + profile);
        if (profile == 1) {
            this.audioManager.headsetProfile = null;
        }
    }
}
