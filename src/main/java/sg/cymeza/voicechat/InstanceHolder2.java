/*
 * Returns the value of a lazy holder built from ConfigLoader(1), cast to ItemSetState.
 */
package sg.cymeza.voicechat;

public final class InstanceHolder2 {

    public static final LazyValue instanceLazy = LazyHelper.lazy(new ConfigLoader(1));

    public static ItemSetState getInstance() {
        return (ItemSetState) instanceLazy.getValue();
    }

}
