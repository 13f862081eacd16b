// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): a frame's 2D transform.
package com.opensource.svgaplayer.proto;

/** The affine transform [a c tx; b d ty] of a sprite in one frame. */
public final class Transform {
    public Float a;
    public Float b;
    public Float c;
    public Float d;
    public Float tx;
    public Float ty;
}
