package sg.cymeza.voicechat

/** Turns corner specs into the radii arrays that GradientDrawable takes. */
object CornerUtils {
    /** Eight values, an x and a y radius per corner; every corner gets the spec's radius, so mirroring leaves them alike. */
    @JvmStatic
    fun toRadii(spec: CornerSpec): FloatArray = FloatArray(8) { spec.radius }
}
