package sg.cymeza.voicechat;

import shark.LeakTraceReference;

/**
 * Maps each ReferenceType ordinal to a fixed case number 1 to 4, so switches do not depend on
 * declaration order. Constants not listed map to 0.
 */
public final class LeakTraceRefTypeSwitchMap {
   public static final int[] $SwitchMap$shark$LeakTraceReference$ReferenceType = new int[LeakTraceReference.ReferenceType.values().length];
   public static final int[] $SwitchMap$shark$LeakTraceReference$ReferenceType$;

   static {
      LeakTraceReference.ReferenceType arrayEntry = LeakTraceReference.ReferenceType.ARRAY_ENTRY;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[arrayEntry.ordinal()] = 1;
      LeakTraceReference.ReferenceType staticField = LeakTraceReference.ReferenceType.STATIC_FIELD;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[staticField.ordinal()] = 2;
      LeakTraceReference.ReferenceType instanceField = LeakTraceReference.ReferenceType.INSTANCE_FIELD;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[instanceField.ordinal()] = 3;
      LeakTraceReference.ReferenceType local = LeakTraceReference.ReferenceType.LOCAL;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[local.ordinal()] = 4;
      // The second table has the same contents as the first.
      $SwitchMap$shark$LeakTraceReference$ReferenceType$ = new int[LeakTraceReference.ReferenceType.values().length];
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[arrayEntry.ordinal()] = 1;
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[staticField.ordinal()] = 2;
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[instanceField.ordinal()] = 3;
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[local.ordinal()] = 4;
   }
}
