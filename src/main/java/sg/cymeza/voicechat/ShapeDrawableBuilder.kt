package sg.cymeza.voicechat

import android.graphics.drawable.GradientDrawable

/** The shape drawable builder is [GradientBackgroundConfig]; build() makes its drawable. */
typealias ShapeDrawableBuilder = GradientBackgroundConfig

fun GradientBackgroundConfig.build(): GradientDrawable = createDrawable()

fun GradientBackgroundConfig.cornerRadius(radius: Number) = setCornerRadius(radius)
