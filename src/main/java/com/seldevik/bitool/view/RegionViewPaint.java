/*
 * An empty Paint subclass, so it behaves as a plain Paint.
 */
package com.seldevik.bitool.view;

import android.graphics.Paint;

public final class RegionViewPaint extends Paint {

}
