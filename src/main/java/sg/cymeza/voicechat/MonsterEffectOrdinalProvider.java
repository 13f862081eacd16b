/*
 * A Function0 that returns the ordinal of EFFECTVC_MONSTER, boxed as an Integer. The number
 * depends on the enum's declaration order.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.util.VocieChangerType;

import kotlin.jvm.functions.Function0;

public final class MonsterEffectOrdinalProvider implements Function0 {
   @Override
   public final Object invoke() {
      return VocieChangerType.EFFECTVC_MONSTER.ordinal();
   }
}
