/*
 * Records points in time as a message passes through its stages and turns them into per-stage
 * durations. A caller appends the current elapsed-realtime clock with newStep after each stage,
 * and toStat reports the gap between neighbouring points. The list travels through a Parcel as a
 * plain list of longs.
 */
package sg.ixvalin.sdk.message.datatype;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 记录消息各阶段完成时的时间点，每完成一个阶段调用 CostSteps.newStep() 加入当前时间，
 * toStat() 输出相邻阶段之间的耗时
 *
 */
public class CostSteps implements Parcelable {
    private static final String KEY_COST_STEP_KEY = "cost_s_";
    private final List<Long> steps = new ArrayList<>();

    public CostSteps() {}

    /**
     * A zero time counts as no starting point, so the list stays empty and the first newStep
     * becomes the first point.
     */
    public CostSteps(long time) {
        if(time != 0L) {
            steps.clear();
            steps.add(time);
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter what toStat reports.
     */
    public List<Long> getSteps() {
        return steps;
    }

    public void newStep() {
        steps.add(SystemClock.elapsedRealtime());
    }
    /**
     * Walks from the newest point back to the oldest, and key cost_s_i holds steps[i+1] minus
     * steps[i]. For points 100, 150, 400 the result is cost_s_1 = 250 and cost_s_0 = 50. With
     * fewer than two points the map is empty.
     */
    public Map<String,String> toStat() {
        Map<String,String> map = new HashMap<>();
        if (steps.size() > 1) {
            long lastT = steps.get(steps.size() - 1);
            int idx =  steps.size() - 2;
            while (idx >= 0) {
                long curT = steps.get(idx);
                map.put(KEY_COST_STEP_KEY + idx, String.valueOf(lastT - curT));
                idx--;
                lastT = curT;
            }
        }
        return map;
    }

    public CostSteps(Parcel in) {
        in.readList(steps, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CostSteps> CREATOR = new Creator<CostSteps>() {
        @Override
        public CostSteps createFromParcel(Parcel source) {
            return new CostSteps(source);
        }

        @Override
        public CostSteps[] newArray(int size) {
            return new CostSteps[size];
        }
    };

    @Override
    public String toString() {
        return "CostSteps{" +
                "steps=" + steps +
                '}';
    }
}
