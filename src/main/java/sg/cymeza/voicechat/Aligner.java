/*
 * Contract that takes a value and two further doubles and returns an aligned double.
 */
package sg.cymeza.voicechat;

public interface Aligner {
    public double align(double value, double alignment, double align);
}
