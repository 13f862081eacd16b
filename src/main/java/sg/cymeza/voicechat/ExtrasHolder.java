/*
 * Holds a raw HashMap in a mutable field that stays null until assigned.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class ExtrasHolder {
    public HashMap values;
}
