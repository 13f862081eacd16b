/*
 * Plain holder of one card layout's design width, scroll offsets, height and background flag.
 */
package sg.cymeza.voicechat

class CardStyle {
  @JvmField
  var designWidth // 设计稿的宽度
    = 0f
  @JvmField
  var scrollX = 0f
  @JvmField
  var scrollY = 0f
  @JvmField
  var cardHeight // 卡片高度
    = 0f
  @JvmField
  var hideBackground = false
}
