package sg.cymeza.voicechat;

import androidx.camera.core.impl.Config;

import java.util.Comparator;

public final class ConfigOptionComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Both arguments must be Config.z, otherwise a ClassCastException is thrown.
        Config.z first = (Config.z) left;
        Config.z second = (Config.z) right;
        return first.y().compareTo(second.y());
    }
}
