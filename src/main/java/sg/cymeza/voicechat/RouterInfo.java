/*
 * Registry that maps route paths to classes and also holds two factory lists. Its toString prints
 * all three.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;

public final class RouterInfo {

    public final HashMap routerMap = new HashMap();
    public final ArrayList instanceFactoryList = new ArrayList();
    public final ArrayList viewFactoryList = new ArrayList();

    @Override
    public final String toString() {
        StringBuilder instanceBuilder = new StringBuilder();
        if (instanceFactoryList != null) {
            // The casts expect every entry to be a StringSetSupplier, and every view entry a
            // StringSetProvider. Any other type throws ClassCastException when the object is
            // printed.
            for (StringSetSupplier item : (ArrayList<StringSetSupplier>) instanceFactoryList) {
                instanceBuilder.append(item.getKeys());
                instanceBuilder.append(" ");
            }
        }
        StringBuilder viewBuilder = new StringBuilder();
        if (viewFactoryList != null) {
            for (StringSetProvider item : (ArrayList<StringSetProvider>) viewFactoryList) {
                viewBuilder.append(item.getStrings());
                viewBuilder.append(" ");
            }
        }
        return "SRouterInfo:" +
                "\nrouterMap=" + routerMap +
                "\ninstanceFactoryList=" + instanceBuilder +
                "\nviewFactoryList=" + viewBuilder;
    }

    public final void register(Class uri, String routerPath) {
        // Paths are stored lowercased, so "/Home" and "/home" share the key "/home" and a later
        // registration replaces the earlier class. A null path throws.
        this.routerMap.put(routerPath.toLowerCase(), uri);
    }
}
