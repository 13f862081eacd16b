/*
 * Weighs each cached bitmap entry by returning its initialSize as the integer score.
 */
package com.opensource.svgaplayer.control

import sg.cymeza.voicechat.BitmapCacheSize
import sg.cymeza.voicechat.ToIntMapper

class BitmapWeigher : ToIntMapper<BitmapCacheSize> {
  override fun score(bitmapCacheSize: BitmapCacheSize) = bitmapCacheSize.initialSize
}
