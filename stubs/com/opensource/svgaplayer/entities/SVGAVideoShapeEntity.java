// Stand-in for SVGAPlayer (com.opensource.svgaplayer): one vector shape of a sprite frame, by kind only.
package com.opensource.svgaplayer.entities;

import com.opensource.svgaplayer.proto.ShapeEntity;

import org.json.JSONObject;

/** A shape of a frame. Only its kind is read, as nothing is drawn; keep reuses the previous frame's shapes. */
public class SVGAVideoShapeEntity {
    /** Shape kinds. */
    public enum Type {
        shape,
        rect,
        ellipse,
        keep
    }

    private final Type type;

    /** From the JSON form: "type" names the kind, anything else is a plain shape. */
    public SVGAVideoShapeEntity(JSONObject obj) {
        Type t = Type.shape;
        String name = obj.optString("type");
        for (Type candidate : Type.values()) {
            if (candidate.name().equals(name)) {
                t = candidate;
            }
        }
        this.type = t;
    }

    /** From the protobuf form, where the kind is a number. */
    public SVGAVideoShapeEntity(ShapeEntity obj) {
        Integer number = obj.type;
        this.type = number != null && number >= 0 && number < Type.values().length ? Type.values()[number] : Type.shape;
    }

    public Type getType() {
        return type;
    }
}
