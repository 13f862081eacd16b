// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): one frame of a sprite.
package com.opensource.svgaplayer.proto;

import java.util.Collections;
import java.util.List;

/** A sprite's state in one frame: alpha, layout box, transform, clip path and shapes. */
public final class FrameEntity {
    public Float alpha;
    public Layout layout;
    public Transform transform;
    public String clipPath;
    public List<ShapeEntity> shapes = Collections.emptyList();
}
