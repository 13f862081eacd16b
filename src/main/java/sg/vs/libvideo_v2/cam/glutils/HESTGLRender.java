/*
 * Declares a list type holding one map of GL handle names per shader program.
 */
package sg.vs.libvideo_v2.cam.glutils;

import java.util.ArrayList;
import java.util.HashMap;

public final class HESTGLRender {

    /**
     * One map of GL handles per shader program, program 0 and all locations -1 at first.
     */
    class ShaderProgramList extends ArrayList<HashMap<String, Integer>> {

        public ShaderProgramList(int initialCapacity) {
            // The capacity only sizes the backing array. Exactly two maps are always added, so a
            // new list has size 2 whatever capacity is passed.
            super(initialCapacity);
            for (int i = 0; i < 2; i++) {
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("program", 0);
                hashMap.put("position", -1);
                hashMap.put("inputImageTexture", -1);
                hashMap.put("inputTextureCoordinate", -1);
                this.add(hashMap);
            }
        }
    }
}
