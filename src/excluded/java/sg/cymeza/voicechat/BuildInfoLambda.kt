/*
 * Reads Build.MANUFACTURER and Build.VERSION.SDK_INT through the reflector into a DeviceInfo2; a
 * missing class, field or value throws at its !! check.
 */
package sg.cymeza.voicechat

class BuildInfoLambda(val reflector: Reflector) : () -> DeviceInfo2 {
    override fun invoke(): DeviceInfo2 {
        val buildClass = reflector.findClass("android.os.Build")!!
        val versionClass = reflector.findClass("android.os.Build\$VERSION")!!
        val manufacturer = buildClass.findField("MANUFACTURER")!!.value.readString()!!
        val sdkInt = versionClass.findField("SDK_INT")!!.value.readInt()!!
        return DeviceInfo2(manufacturer, sdkInt)
    }
}
