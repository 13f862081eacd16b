/*
 * Immutable left, top, right and bottom insets with value equality, convertible to and from the
 * platform Insets. obtain, and from through it, return the shared EMPTY instance whenever all four
 * sides are zero.
 */
package sg.cymeza.voicechat;

import android.graphics.Insets;

public final class ViewInsets {
	public static final ViewInsets EMPTY = new ViewInsets(0, 0, 0, 0);
	public final int bottom;
	public final int left;
	public final int right;
	public final int top;

	public ViewInsets(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public static ViewInsets from(Insets insets) {
		return obtain(insets.left, insets.top, insets.right, insets.bottom);
	}

	public static ViewInsets obtain(int left, int top, int right, int bottom) {
		// OR-ing the sides gives zero only when every side is zero: (0,0,0,0) returns EMPTY, while
		// (0,8,0,0) or (-1,0,0,0) build a new instance.
		return ((left | top | right | bottom) == 0) ? EMPTY : new ViewInsets(left, top, right, bottom);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires exactly this class, then compares all four sides.
		if (obj == null || ViewInsets.class != obj.getClass()) {
			return false;
		}
		ViewInsets viewInsets = (ViewInsets) obj;
		if (this.bottom != viewInsets.bottom) {
			return false;
		}
		if (this.left != viewInsets.left) {
			return false;
		}
		if (this.right != viewInsets.right) {
			return false;
		}
		return this.top == viewInsets.top;
	}

	@Override
	public int hashCode() {
		// Example: (1, 2, 3, 4) hashes to ((1*31+2)*31+3)*31+4 = 31810.
		return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Insets{left=");
		sb.append(this.left);
		sb.append(", top=");
		sb.append(this.top);
		sb.append(", right=");
		sb.append(this.right);
		sb.append(", bottom=");
		return StringKeys.appendLongAndChar(sb, this.bottom, '}');
	}

	/**
	 * android.graphics.Insets.of exists from API 29, so toInsets and from both need that level at
	 * runtime.
	 */
	public Insets toInsets() {
		return Api29Impl.of(this.left, this.top, this.right, this.bottom);
	}

	public static final class Api29Impl {
		public static Insets of(int left, int top, int right, int bottom) {
			return Insets.of(left, top, right, bottom);
		}
	}
}
