/*
 * Holds five PSS memory figures and turns them into a map from string keys to string values.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryPssInfo implements MapConvertible {
    public final int totalPss;
    public final int dalvikPss;
    public final int nativePss;
    public final int graphicsPss;
    public final int otherPss;

    public MemoryPssInfo(int totalPss, int dalvikPss, int nativePss, int graphicsPss, int otherPss) {
        this.totalPss = totalPss;
        this.dalvikPss = dalvikPss;
        this.nativePss = nativePss;
        this.graphicsPss = graphicsPss;
        this.otherPss = otherPss;
    }

    @Override
    public final Map<String, String> toMap() {
        // A LinkedHashMap keeps insertion order, so the keys come out as total, dalvik, native,
        // graphics, other.
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        // Values are decimal strings; for example a totalPss of 51234 becomes "51234".
        linkedHashMap.put("total_pss", String.valueOf(this.totalPss));
        linkedHashMap.put("dalvik_pss", String.valueOf(this.dalvikPss));
        linkedHashMap.put("native_pss", String.valueOf(this.nativePss));
        linkedHashMap.put("graphics_pss", String.valueOf(this.graphicsPss));
        linkedHashMap.put("other_pss", String.valueOf(this.otherPss));
        return linkedHashMap;
    }
}
