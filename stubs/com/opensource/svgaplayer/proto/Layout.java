// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): a frame's layout box.
package com.opensource.svgaplayer.proto;

/** Width and height of a sprite in one frame. */
public final class Layout {
    public Float width;
    public Float height;
}
