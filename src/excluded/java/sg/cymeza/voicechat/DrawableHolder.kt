/*
 * Shares one untyped holder between two uses: updateDrawable treats it as a RoundCirclePolicy,
 * while getResult treats it as a ContextProvider whose module supplies the context.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.Drawable

class DrawableHolder : ValueProvider5<Any> {
  // holds either the round-circle policy or the context provider, depending on use
  @JvmField
  var holder: Any? = null

  fun updateDrawable(drawable: Drawable?) {
    // A null holder throws here, and a holder of any other type fails the cast.
    val policy = holder as RoundCirclePolicy?
      ?: throw UninitializedPropertyAccessException("lateinit property roundCirclePolicy has not been initialized")
    policy.setDrawable(drawable)
  }

  override fun getResult(): Any {
    val context = (holder as ContextProvider).module.context
      ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    return SessionHandle(context, context.packageName)
  }
}
