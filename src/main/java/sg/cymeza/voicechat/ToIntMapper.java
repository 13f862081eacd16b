package sg.cymeza.voicechat;

/**
 * Maps a value to an int.
 *
 * @param <V> the type being mapped
 */
public interface ToIntMapper<V> {
    /**
     * Returns an int for the given value.
     *
     * @param v the value to map
     * @return the mapped int
     */
    int score(V v);
}
