package sg.cymeza.voicechat;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment;

/**
 * Pairs two strings. Reading initialFlag has no effect on the result.
 */
public final class StringPairFunction implements Function2 {
	@Override
	public final Object invoke(Object obj, Object obj2) {
		String str = (String) obj;
		String str2 = (String) obj2;
		int i = LiveVideoPrepareFragment.initialFlag;
		return new Pair(str, str2);
	}
}
