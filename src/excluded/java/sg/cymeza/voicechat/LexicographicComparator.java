/*
 * Orders zzef byte sequences lexicographically: the first differing byte decides, and when either
 * side runs out first, the two zzd() values decide instead.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.auth.zzef;

import java.util.Comparator;

public final class LexicographicComparator implements Comparator {
	@Override
	public final int compare(Object left, Object right) {
		ByteIterator3 leftBytes = new ByteIterator3((zzef) left);
		ByteIterator3 rightBytes = new ByteIterator3((zzef) right);

		int result;
		// Example: bytes 0x01 and 0xFF compare as 1 versus 255, so the left sorts first, where
		// signed bytes would put 0xFF (-1) first.
		do {
			if (!leftBytes.hasNext() || !rightBytes.hasNext()) {
				// Reached only after every compared byte was equal, so equal zzd() values yield 0.
				return Integer.valueOf(((zzef) left).zzd()).compareTo(((zzef) right).zzd());
			}

			// bytes are compared as unsigned values
			result = Integer.valueOf(leftBytes.nextByte() & 0xff).compareTo(rightBytes.nextByte() & 0xff);
		} while (result == 0);

		return result;
	}
}
