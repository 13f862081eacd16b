package sg.cymeza.voicechat;

/**
 * Marker interface that only restricts T to KeyedData subtypes.
 */
public interface BoundedTypeHolder<T extends KeyedData> {
}
