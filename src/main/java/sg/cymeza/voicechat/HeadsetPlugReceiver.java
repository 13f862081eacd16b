/*
 * Keeps the owning AudioDeviceManager2's headset fields in step with headset-plug broadcasts and
 * reports the headset status to the native AudioParams. It then calls changeSpeakerType2 so that
 * the route thread re-evaluates without waiting for its next round.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlator.mobile.audio.cap.AudioParams;

public final class HeadsetPlugReceiver extends BroadcastReceiver {

    public final AudioDeviceManager2 owner;

    public HeadsetPlugReceiver(AudioDeviceManager2 manager) {
        super();
        this.owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without a state extra are ignored.
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())
                && intent.hasExtra("state")) {

            // Any state other than 1, including -1, takes the unplug path, which resets state to
            // 0.
            int state = intent.getIntExtra("state", -1);
            // 0 = unplugged, 1 = plugged
            owner.headsetState = state;

            AudioParams audioParams = AudioParams.inst();

            if (owner.headsetState == 1) {
                // The native headset status is 2 when the microphone extra is 1, and 1 otherwise.
                owner.headsetHasMic = intent.getIntExtra("microphone", -1);
                owner.headsetName   = intent.getStringExtra("name");

                int micStatus = owner.headsetHasMic;
                if (micStatus == 1) {
                    audioParams.setHeadsetStatus(2);
                } else {
                    audioParams.setHeadsetStatus(1);
                }

                AudioLog.info(
                    "AudioDeviceManager",
                    "Headset \"" + owner.headsetName + "\" with"
                        + (owner.headsetHasMic == 1 ? "" : "out") + " mic has just been pluged in");

            } else {
                AudioLog.info(
                    "AudioDeviceManager",
                    "Headset \"" + owner.headsetName + "\" with"
                        + (owner.headsetHasMic == 1 ? "" : "out") + " mic has just been unpluged");

                owner.headsetState  = 0;
                owner.headsetHasMic = 0;
                owner.headsetName   = "";

                audioParams.setHeadsetStatus(0);
            }

            AudioLog.verbose(
                "AudioDeviceManager",
                "mHeadsetState=" + owner.headsetState
                        + ", mHeadsetHasMic=" + owner.headsetHasMic
                        + ", mHeadsetName=" + owner.headsetName);

            // changeSpeakerType2 only acts once the manager has started and the route thread is
            // sleeping between rounds.
            owner.changeSpeakerType2();
        }
    }
}
