/*
 * Supplies the app version name from AppInfo2 on each call.
 */
package sg.cymeza.voicechat

class VersionNameProvider : () -> String {
  override fun invoke(): String = AppInfo2.getVersionName()
}
