/*
 * Returns, as a boxed Boolean, whether total memory is above 3072 MB.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class LowMemoryCheck implements Function0 {
	@Override
	public final Object invoke() {
		return DeviceCpuInfo.getTotalMemoryMb() > 3072;
	}
}
