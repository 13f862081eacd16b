/*
 * A list preloaded with eight fixed name strings, kept in the order they are added at
 * construction.
 */
package sg.evreria.mobile.perf_optimizer.boost.cpu;

import java.util.ArrayList;

class CpuTypeList extends ArrayList<String> {
    public CpuTypeList() {
        add( "lahaina");
        add( "bengal");
        add( "kalama");
        add("lito");
        add(  "taro");
        add( "diting");
        add("trinket");
        add("atoll");
    }
}
