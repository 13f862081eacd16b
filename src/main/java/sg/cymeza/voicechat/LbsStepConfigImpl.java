/*
 * Fixed ILbsStepConfig: all four switch getters return 0, and the three step getters return lists
 * that start out empty.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.ILbsStep;
import sg.cymeza.voicechat.overwall.config.ILbsStepConfig;

public final class LbsStepConfigImpl extends ILbsStepConfig {
    /**
     * The getters hand out these lists themselves, so anything a caller adds becomes part of this
     * config.
     */
    public final ArrayList<ILbsStep> mobileSteps = new ArrayList<>();
    public final ArrayList<ILbsStep> wifiSteps = new ArrayList<>();
    public final ArrayList<ILbsStep> preferSteps = new ArrayList<>();

    /**
     * Constant 0, whether or not any step list holds entries.
     */
    @Override
    public final int getMobileSwitch() {
        return 0;
    }

    @Override
    public final int getPreferSwitch() {
        return 0;
    }

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final int getWifiSwitch() {
        return 0;
    }

    @Override
    public final ArrayList<ILbsStep> getMobileSteps() {
        return this.mobileSteps;
    }

    @Override
    public final ArrayList<ILbsStep> getPreferSteps() {
        return this.preferSteps;
    }

    @Override
    public final ArrayList<ILbsStep> getWifiSteps() {
        return this.wifiSteps;
    }
}
