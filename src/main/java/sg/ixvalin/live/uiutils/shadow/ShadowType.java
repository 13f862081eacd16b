/*
 * Two shadow placements, outer and inner, with no data or behaviour attached.
 */
package sg.ixvalin.live.uiutils.shadow;

public enum ShadowType {

    Outer,

    Inner
}
