package sg.cymeza.voicechat;

import androidx.camera.core.impl.Config;

import java.util.Comparator;

public final class ConfigOptionComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Both arguments must be Config.Option, otherwise a ClassCastException is thrown.
        Config.Option first = (Config.Option) left;
        Config.Option second = (Config.Option) right;
        return first.getId().compareTo(second.getId());
    }
}
