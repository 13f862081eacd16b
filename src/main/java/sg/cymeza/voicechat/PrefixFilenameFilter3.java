/*
 * File name filter that accepts names starting with the given prefix. It ignores the directory
 * argument and matches case-sensitively.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter3 implements FilenameFilter {
  public final String prefix;

  public PrefixFilenameFilter3(String str) {
    this.prefix = str;
  }

  @Override
  public final boolean accept(File file, String str) {
    return str.startsWith(this.prefix);
  }
}
