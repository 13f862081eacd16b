/*
 * Abstract check that returns whether a path is valid, given a flag passed alongside it.
 */
package sg.cymeza.voicechat.nerv;

public abstract class PathChecker {

    public abstract boolean isValid(String path, boolean couldEmpty);
}
