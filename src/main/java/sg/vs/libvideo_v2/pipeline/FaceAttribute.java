/*
 * Stores five integer face attributes that setFaceAttribute writes in one call and that the
 * getters and toString read back.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public class FaceAttribute {
    private int mGender;
    private int mAge;
    private int mColour;
    private int mBeauty;
    private int mCamera;

    public FaceAttribute() {
    }

    public int getmAge() {
        return mAge;
    }

    public int getmBeauty() {
        return mBeauty;
    }

    public int getmCamera() {
        return mCamera;
    }

    public int getmColour() {
        return mColour;
    }

    public int getmGender() {
        return mGender;
    }

    /**
     * Values are stored as given with no range check, so each call fully replaces the previous
     * set.
     */
    public void setFaceAttribute(int gender, int age, int colour, int beauty, int camera) {
        this.mGender = gender;
        this.mAge = age;
        this.mColour = colour;
        this.mBeauty = beauty;
        this.mCamera = camera;
    }

    @Override
    public String toString() {
        // With gender 1, age 25, colour 0, beauty 70 and camera 1, this yields
        // FaceAttr{gender=1,age=25,colour=0,beauty=70,camera=1}.
        return "FaceAttr{" +
                "gender=" + mGender +
                ",age=" + mAge +
                ",colour=" + mColour +
                ",beauty=" + mBeauty +
                ",camera=" + mCamera +
                "}";
    }
}
