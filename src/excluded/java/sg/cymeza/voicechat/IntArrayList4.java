/*
 * Growable list of primitive ints kept in data, with only the first size slots in use. Capacity
 * grows through ArrayGrowthPolicy when ensureCapacity needs more room. Equality, hashing, toArray
 * and iteration all read just those first size slots. The iterator walks a snapshot of the array
 * and count and reuses one CursorPosition for every element.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.Iterator;
import java.util.RandomAccess;

public class IntArrayList4 extends AbstractIntList implements RandomAccess, Cloneable {

	public int[] data = EMPTY;
	public int size;

	public IntArrayList4() {
		growthPolicy = new ArrayGrowthPolicy();
		// size is still 0 here, so this reserves four slots.
		ensureCapacity(4 - size);
	}

	public final void ensureCapacity(int c) {
		int acc = data == null ? 0 : data.length;
		// The array is reallocated only when size plus c exceeds its length, and growCapacity
		// picks the new length.
		if (size + c > acc) {
			int ncc = ((ArrayGrowthPolicy) growthPolicy).growCapacity(acc, size, c);
			data = Arrays.copyOf(data, ncc);
		}
	}

	public IntArrayList4 copy() {
		try {
			IntArrayList4 collection = (IntArrayList4) super.clone();
			// The copy gets its own array, so writes to one list do not show in the other.
			collection.data = data.clone();
			return collection;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public final boolean equals(Object obj) {
		// Exact class matching means a subclass instance never equals this one.
		if (obj == null || getClass() != obj.getClass())
			return false;
		IntArrayList4 collection = getClass().cast(obj);
		int size = this.size;
		if (collection.size != size) {
			return false;
		}
		for (int i = 0; i < size; i++) {
			if (collection.data[i] != data[i]) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int h = 1;
		int s = size;
		for (int i = 0; i < s; i++) {
			// Each element is mixed before the usual 31-based combination.
			h = 31 * h + EmptyFactory.mixHash32(data[i]);
		}
		return h;
	}

	@Override
	public final Iterator<CursorPosition> iterator() {
		// The iterator keeps the current array and size. Growth later swaps in a new array that
		// this iterator does not see.
		return new Itr(data, size);
	}

	@Override
	public final int size() {
		return this.size;
	}

	@Override
	public final int[] toArray() {
		return Arrays.copyOf(data, size);
	}

	public final Marker5 growthPolicy;

	public static final int[] EMPTY = new int[0];

	public static final class Itr extends LazyIterator {

		public final int[] elements;
		public final int limit;

		/**
		 * The same cursor object is returned on every step, so callers must copy index or value
		 * before advancing.
		 */
		public final CursorPosition cursor = new CursorPosition();

		public Itr(int[] elements, int limit) {
			cursor.index = -1;
			this.limit = limit;
			this.elements = elements;
		}

		@Override
		public final Object computeNext() {
			// Index starts at -1, so the first call reads element 0. With limit 0, iteration ends
			// at once.
			if (cursor.index + 1 == limit) {
				state = 2;
				return null;
			}
			int nextIndex = cursor.index + 1;
			cursor.index = nextIndex;
			cursor.value = elements[nextIndex];
			return cursor;
		}
	}

}
