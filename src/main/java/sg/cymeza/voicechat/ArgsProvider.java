/*
 * Interface that builds an argument array from a target, input and output lists, and a directory.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;

public interface ArgsProvider {

    Object[] prepareArgs(Object target, ArrayList inputs, File directory, ArrayList outputs);
}
