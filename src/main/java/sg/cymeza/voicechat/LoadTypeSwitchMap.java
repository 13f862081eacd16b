/*
 * Maps each LoadType constant's ordinal to a small case number: NET to 1, DISK to 2 and MEM to 3.
 * There are two separate tables with the same contents. Any other constant keeps 0, which a switch
 * using the table treats as matching no case.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.fresco.stat.LoadType;

// Ordinal lookup tables for switches over LoadType.
public final class LoadTypeSwitchMap {
    public static final int[] $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType = new int[LoadType.values().length];
    public static final int[] $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType$;

    static {
        LoadType net = LoadType.NET;
        $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType[net.ordinal()] = 1;
        LoadType disk = LoadType.DISK;
        $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType[disk.ordinal()] = 2;
        LoadType mem = LoadType.MEM;
        $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType[mem.ordinal()] = 3;
        // Both tables are sized from values() at class initialization, so every ordinal indexes
        // within range.
        $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType$ = new int[LoadType.values().length];
        $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType$[net.ordinal()] = 1;
        $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType$[disk.ordinal()] = 2;
        $SwitchMap$sg$cymeza$voicechat$fresco$stat$LoadType$[mem.ordinal()] = 3;
    }
}
