/*
 * Writes the given color mode straight into the Configuration's colorMode field, replacing its
 * previous value.
 */
package sg.cymeza.voicechat;

import android.content.res.Configuration;

public final class ConfigurationColorMode
{
	public static void setColorMode(final Configuration configuration, final int colorMode) {
		configuration.colorMode = colorMode;
	}
}
