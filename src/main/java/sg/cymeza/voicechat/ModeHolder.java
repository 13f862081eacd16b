/*
 * Holds a shared static list of the modes 0, 1 and 2, filled once when the class loads.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ModeHolder {

    public static final ArrayList<Integer> modes = new ArrayList<>();

    static {
        modes.add(0);
        modes.add(1);
        modes.add(2);
    }
}
