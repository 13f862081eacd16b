/*
 * Both arguments are cast to String, so a non-string argument throws ClassCastException; the pair
 * keeps argument order.
 */
package sg.cymeza.voicechat;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/**
 * Pairs two strings.
 */
public final class StringPairFunction implements Function2 {
	@Override
	public final Object invoke(Object obj, Object obj2) {
		String str = (String) obj;
		String str2 = (String) obj2;
		return new Pair(str, str2);
	}
}
