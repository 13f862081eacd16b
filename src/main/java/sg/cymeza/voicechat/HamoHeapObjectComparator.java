/*
 * Orders heap objects by class name through StringCompare.compareNullable; an argument that is not
 * a HamoHeapObject throws ClassCastException.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import sg.cymeza.voicechat.apm.hprof.stat.HamoHeapObject;

public final class HamoHeapObjectComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T obj1, T obj2) {
        String name1 = ((HamoHeapObject) obj1).getClassName();
        String name2 = ((HamoHeapObject) obj2).getClassName();
        return StringCompare.compareNullable(name1, name2);
    }
}
