/*
 * Abstract pairing of a File with the name it goes under, both left to subclasses.
 */
package sg.cymeza.voicechat;

import java.io.File;

public abstract class ExportableFile
{
	public abstract String getFileName();

	public abstract File getFile();
}
