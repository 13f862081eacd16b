/*
 * Groups Android permission strings into typed values: each LivePermission carries a fixed set,
 * and LivePermissionAudio is a shared value holding only RECORD_AUDIO.
 */
package sg.dalvadex.live.component.permission;

import java.util.Set;

import sg.cymeza.voicechat.SingletonSets;

public abstract class LivePermission {
    public final Set<String> permissions;

    public static final class LivePermissionAudio extends LivePermission {
        public static final LivePermissionAudio instance = new LivePermissionAudio();

        public LivePermissionAudio() {
            super(SingletonSets.singletonSet("android.permission.RECORD_AUDIO"));
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof LivePermissionAudio;
        }

        @Override
        public final int hashCode() {
            // equals treats every LivePermissionAudio as equal to every other, so all of them must
            // share one hash code, and any constant satisfies that.
            return 1889185312;
        }

        @Override
        public final String toString() {
            return "LivePermissionAudio";
        }
    }

    public LivePermission(Set set) {
        this.permissions = set;
    }
}
