// Stand-in for SVGAPlayer's protobuf messages (com.opensource.svgaplayer.proto): one sprite of a movie.
package com.opensource.svgaplayer.proto;

import java.util.Collections;
import java.util.List;

/** A sprite: its image key, matte key and its frames. */
public final class SpriteEntity {
    public String imageKey;
    public String matteKey;
    public List<FrameEntity> frames = Collections.emptyList();
}
