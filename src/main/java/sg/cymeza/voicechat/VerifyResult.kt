/*
 * Holds a verification result mapped by Gson from the snake_case keys in the annotations, with
 * getters and setters over private fields; liveScore has a setter but is read only by toString.
 */
package sg.cymeza.voicechat

import com.google.gson.annotations.SerializedName

class VerifyResult {
    /**
     * Every field starts at -1, and Gson keeps that value through the no-argument constructor when
     * a key is absent, so -1 reads as not provided.
     */
    @SerializedName("identify_score")
    private var identifyScore = -1f

    @SerializedName("identify_thr")
    private var identifyThr = -1f

    @SerializedName("live_score")
    private var liveScore = -1f

    @SerializedName("age")
    private var age = -1

    @SerializedName("gender")
    private var gender = -1

    @SerializedName("err_code")
    private var errCode = -1

    fun setErrCode(errCode: Int) {
        this.errCode = errCode
    }

    fun setGender(gender: Int) {
        this.gender = gender
    }

    fun setIdentifyScore(identifyScore: Float) {
        this.identifyScore = identifyScore
    }

    fun setIdentifyThr(identifyThr: Float) {
        this.identifyThr = identifyThr
    }

    fun setLiveScore(liveScore: Float) {
        this.liveScore = liveScore
    }

    /**
     * Prints all six fields, including any left at -1.
     */
    override fun toString(): String {
        return ("VerifyResult(identifyScore=" + identifyScore
                + ", identifyThr=" + identifyThr
                + ", liveScore=" + liveScore
                + ", age=" + age
                + ", gender=" + gender
                + ", errCode=" + errCode
                + ")")
    }

    fun setAge(age: Int) {
        this.age = age
    }

    fun getIdentifyThr(): Float {
        return identifyThr
    }

    fun getIdentifyScore(): Float {
        return identifyScore
    }

    fun getGender(): Int {
        return gender
    }

    fun getErrCode(): Int {
        return errCode
    }

    fun getAge(): Int {
        return age
    }


}
