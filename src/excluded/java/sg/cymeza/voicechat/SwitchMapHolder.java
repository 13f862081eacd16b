/*
 * Lookup tables that map the ordinals of two measurement-library enums to case numbers 1 to 4, so
 * a switch can branch on a number instead of the enum constant.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzfc;
import com.google.android.gms.internal.measurement.zzs;

public final class SwitchMapHolder {
   /**
    * Sized by values().length, so every ordinal has a slot; any ordinal not set below stays 0.
    */
   public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfc$zza$zze = new int[zzfc.zza.zze.values().length];
   public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzs;

   static {
      // Each entry is set in its own try, so a constant missing at run time raises
      // NoSuchFieldError that leaves only that slot at 0 instead of failing class initialization.
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzfc$zza$zze[zzfc.zza.zze.AD_STORAGE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzfc$zza$zze[zzfc.zza.zze.ANALYTICS_STORAGE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzfc$zza$zze[zzfc.zza.zze.AD_USER_DATA.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzfc$zza$zze[zzfc.zza.zze.AD_PERSONALIZATION.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      // Second table, filled the same way: DEBUG 1, ERROR 2, WARN 3, VERBOSE 4.
      $SwitchMap$com$google$android$gms$internal$measurement$zzs = new int[zzs.values().length];
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.DEBUG.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.ERROR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.WARN.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.VERBOSE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
