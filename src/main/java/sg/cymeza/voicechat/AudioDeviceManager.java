/*
 * Tracks Bluetooth audio routes: it checks whether headset and A2DP outputs are connected,
 * disconnects SCO, and follows SCO state broadcasts. The profileDenied flag is shared by both
 * checks and by disconnectSco. The receiver writes scoState and interrupts scoWaitThread once SCO
 * connects.
 */
package sg.cymeza.voicechat;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

public final class AudioDeviceManager {
    public boolean scoRequested;
    public Thread scoWaitThread;
    /**
     * Last SCO state seen by the receiver: broadcast values 1, 2 and 0 are copied as they are, and
     * any other value stores -1.
     */
    public int scoState;
    public ScoReceiver scoReceiver;
    /**
     * Once a profile query throws SecurityException this stays true, so later profile checks
     * return false and disconnectSco does nothing.
     */
    public boolean profileDenied;
    /** Set when the route thread stops; the SCO start waits give up once it is set. */
    public volatile boolean stopped;
    public boolean bluetoothScoOn;
    public AudioManager audioManager;
    public BluetoothProfile a2dpProfile;
    public BluetoothProfile headsetProfile;
    public Context context;

    public final boolean hasScoDevice() {
        // Below API 23 the headset profile's connected devices are queried; from API 23 the output
        // device list is scanned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BluetoothProfile profile = this.headsetProfile;
            if (!this.profileDenied && profile != null) {
                try {
                    if (profile.getConnectedDevices().size() > 0) {
                        return true;
                    }
                } catch (SecurityException e) {
                    // The exception is swallowed and recorded, and this call falls through to
                    // return false.
                    this.profileDenied = true;
                }
            }
            return false;
        }
        AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            // Only an output whose type code is 7 counts.
            if (device.getType() == 7) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasA2dpDevice() {
        // Same split as hasScoDevice, but using the A2DP profile and type code 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BluetoothProfile profile = this.a2dpProfile;
            if (!this.profileDenied && profile != null) {
                try {
                    if (profile.getConnectedDevices().size() > 0) {
                        return true;
                    }
                } catch (SecurityException e) {
                    this.profileDenied = true;
                }
            }
            return false;
        }
        AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == 8) {
                return true;
            }
        }
        return false;
    }

    public final void disconnectSco() {
        if (this.profileDenied) {
            return;
        }
        AudioLog.info("AudioDeviceManager", "disconnect sco");
        AudioManager manager = this.audioManager;
        // A manager that was never set makes this a no-op after the log line.
        if (manager == null) {
            return;
        }
        manager.setBluetoothScoOn(false);
        manager.stopBluetoothSco();
    }

    public final class ScoReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1, logs as ERROR and stores -1.
            int extra = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            AudioDeviceManager audioDeviceManager = AudioDeviceManager.this;
            String stateName;
            switch (extra) {
                case -3:
                    stateName = "Unregistered";
                    break;
                case -1:
                    stateName = "ERROR";
                    break;
                case 0:
                    stateName = "DISCONNECTED";
                    break;
                case 1:
                    stateName = "CONNECTED";
                    break;
                case 2:
                    stateName = "CONNECTING";
                    break;
                default:
                    stateName = "Unknown";
            }
            AudioLog.verbose("AudioDeviceManager", "BluetoothSco broadcast received, state = ".concat(stateName));
            // On connect the wait thread is interrupted; no other state does that, the others only
            // record scoState.
            if (extra == 1) {
                audioDeviceManager.scoState = 1;
                audioDeviceManager.scoWaitThread.interrupt();
                return;
            }
            if (extra == 2) {
                audioDeviceManager.scoState = 2;
                return;
            }
            if (extra == 0) {
                audioDeviceManager.scoState = 0;
                return;
            }
            audioDeviceManager.scoState = -1;
        }
    }
}
