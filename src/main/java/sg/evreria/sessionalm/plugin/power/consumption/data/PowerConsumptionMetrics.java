/*
 * A battery reading with nine primitive fields, each with a plain getter and setter. toMap reports
 * four of those fields as strings in a fixed key order, copy duplicates every field into a new
 * object, and toString lists all nine. None of the setters check ranges, so any value can be
 * stored and is reported exactly as given.
 */
package sg.evreria.sessionalm.plugin.power.consumption.data;

import java.util.LinkedHashMap;
import java.util.Map;

import sg.evreria.sessionalm.base.SystemMetrics;

public final class PowerConsumptionMetrics extends SystemMetrics {
    /**
     * Kept separate from current. Only this corrected value reaches toMap, while current appears
     * only in copy and toString.
     */
    private long correctCurrent;
    private long current;
    /**
     * Likewise, correctVoltage and voltage are stored independently, and toMap reports both of
     * them.
     */
    private int correctVoltage;
    private int voltage;
    private int temperature;
    private int status;
    private int plugged;
    private int remainBattery;
    private boolean isCharging;

    public final long getCurrent() {
        return current;
    }

    public final void setCurrent(long current) {
        this.current = current;
    }

    public final long getCorrectCurrent() {
        return correctCurrent;
    }

    public final void setCorrectCurrent(long correctCurrent) {
        this.correctCurrent = correctCurrent;
    }

    public final int getVoltage() {
        return voltage;
    }

    public final void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public final int getCorrectVoltage() {
        return correctVoltage;
    }

    public final void setCorrectVoltage(int correctVoltage) {
        this.correctVoltage = correctVoltage;
    }

    public final int getTemperature() {
        return temperature;
    }

    public final void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getPlugged() {
        return plugged;
    }

    public final void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public final int getRemainBattery() {
        return remainBattery;
    }

    public final void setRemainBattery(int remainBattery) {
        this.remainBattery = remainBattery;
    }

    public final boolean isCharging() {
        return isCharging;
    }

    /**
     * Writes the isCharging field. The boolean getter uses the isCharging name, while the setter
     * drops the "is".
     */
    public final void setCharging(boolean isCharging) {
        this.isCharging = isCharging;
    }

    @Override
    public Map<String, String> toMap() {
        // LinkedHashMap keeps insertion order, so keys always come out as batCorCurrent,
        // batVoltage, batCorVoltage, batTemp. For example, correctCurrent -350, voltage 3870,
        // correctVoltage 3865 and temperature 312 give {batCorCurrent=-350, batVoltage=3870,
        // batCorVoltage=3865, batTemp=312}. The fields current, status, plugged, remainBattery and
        // isCharging are left out.
        Map<String, String> result = new LinkedHashMap<>();
        result.put("batCorCurrent", String.valueOf(correctCurrent));
        result.put("batVoltage", String.valueOf(voltage));
        result.put("batCorVoltage", String.valueOf(correctVoltage));
        result.put("batTemp", String.valueOf(temperature));
        return result;
    }

    @Override
    public PowerConsumptionMetrics copy() {
        // All nine fields are primitives, so the copy shares nothing with this object. Setting a
        // field on one afterwards leaves the other unchanged. Any field added to the class must
        // also be added here, or copies will leave it at its default value.
        PowerConsumptionMetrics metrics = new PowerConsumptionMetrics();
        metrics.current = current;
        metrics.correctCurrent = correctCurrent;
        metrics.voltage = voltage;
        metrics.correctVoltage = correctVoltage;
        metrics.temperature = temperature;
        metrics.status = status;
        metrics.plugged = plugged;
        metrics.remainBattery = remainBattery;
        metrics.isCharging = isCharging;
        return metrics;
    }

    @Override
    public String
    toString() {
        // Unlike toMap, this covers every field, including the raw current and the charging flag.
        return "PowerConsumptionMetrics(current=" + this.current + ", correctCurrent=" + this.correctCurrent + ", voltage=" + this.voltage + ", correctVoltage=" + this.correctVoltage + ", temperature=" + this.temperature + ", status=" + this.status + ", plugged=" + this.plugged + ", remainBattery=" + this.remainBattery + ", isCharging=" + this.isCharging + ')';
    }
}
