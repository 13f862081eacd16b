/*
 * Implements a no-argument function that always returns Unit.INSTANCE.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitFunction implements Function0
{
	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
