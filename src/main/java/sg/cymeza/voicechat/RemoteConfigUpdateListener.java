package sg.cymeza.voicechat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/** Told when the server publishes new config keys, or when the realtime stream fails. */
public interface RemoteConfigUpdateListener {
    void onUpdate(RemoteConfigUpdate update);

    void onError(FirebaseRemoteConfigException error);
}
