/*
 * Declares one conversion from a MeasurementConfigSource to a measurement v0 value.
 */
package sg.cymeza.voicechat;

public interface Converter2 {
    com.google.android.gms.internal.measurement.v0 convert(MeasurementConfigSource measurementConfigSource);
}
