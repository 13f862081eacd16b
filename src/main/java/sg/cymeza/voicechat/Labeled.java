/*
 * Abstract base whose subclasses each supply a text label through getLabel.
 */
package sg.cymeza.voicechat;

public abstract class Labeled {
    public abstract String getLabel();
}
