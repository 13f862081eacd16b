package sg.cymeza.voicechat;

import java.util.ArrayList;

/**
 * The debug attribute list's row kinds: each item class is paired with the adapter that creates and
 * binds its rows; a view type is the index of the item class.
 */
public final class ConverterRegistry {
    public ArrayList<Class<?>> types = new ArrayList<>();
    public ArrayList<ItemAdapter2> converters = new ArrayList<>();

    /** Adds the row adapter of itemClass; registering a class again keeps the first adapter. */
    public void register(Class<?> itemClass, ItemAdapter2 converter) {
        if (types.contains(itemClass)) {
            return;
        }
        types.add(itemClass);
        converters.add(converter);
    }

    /** The row adapter of view type viewType (an index from register order). */
    public ItemAdapter2 find(int viewType) {
        return converters.get(viewType);
    }
}
