/*
 * Holds one mutable raw ArrayList and declares an empty generic nested class.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ListHolder {
    public ArrayList items;

    public static final class Element<T, E> {}
}
