/*
 * Final class declaring no fields or methods.
 */
package sg.cymeza.voicechat;

public final class UnusedPlaceholder6 {
}
