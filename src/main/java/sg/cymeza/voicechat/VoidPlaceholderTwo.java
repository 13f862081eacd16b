/*
 * Empty final class holding no state and defining no methods at all.
 */
package sg.cymeza.voicechat;

public final class VoidPlaceholderTwo {
}
