/*
 * Maps each theme to a copy whose selected flag is set exactly when its id equals the
 * constructor's match value.
 */
package sg.cymeza.voicechat

internal class ChannelMatchMapper(private val _matchValue: Int) : Function1<MultiRoomThemeStruct, MultiRoomThemeStruct> {
   override fun invoke(p1: MultiRoomThemeStruct): MultiRoomThemeStruct {
      val isSelected = p1.id == this._matchValue
      return p1.copy().apply { 
         selected = isSelected
         return this
      }
   }
}
