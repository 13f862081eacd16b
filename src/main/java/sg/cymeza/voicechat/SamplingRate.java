/*
 * Annotation holding one double rate. It declares no Retention, so it is not visible through
 * reflection at runtime.
 */
package sg.cymeza.voicechat;

public @interface SamplingRate
{
    double value();
}
