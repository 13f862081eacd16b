/*
 * Immutable set of four bandwidth figures in bytes per second, a minimum and a recommended value
 * for both upload and download, which a task gives Titan through addTask or updateTaskInfo. Values
 * are stored as given, with no range or ordering check.
 */
package sg.cymeza.voicechat.titan;

public final class TrafficDemand {
    final int mDownAtleastBytesPerSecond;
    final int mDownRecommendBytesPerSecond;
    final int mUpAtleastBytesPerSecond;
    final int mUpRecommendBytesPerSecond;

    /**
     * The argument order is up minimum, up recommended, down minimum, down recommended, which
     * differs from the field declaration order, so check positions when adding a field.
     */
    public TrafficDemand(int mUpAtleastBytesPerSecond, int mUpRecommendBytesPerSecond, int mDownAtleastBytesPerSecond, int mDownRecommendBytesPerSecond) {
        this.mUpAtleastBytesPerSecond = mUpAtleastBytesPerSecond;
        this.mUpRecommendBytesPerSecond = mUpRecommendBytesPerSecond;
        this.mDownAtleastBytesPerSecond = mDownAtleastBytesPerSecond;
        this.mDownRecommendBytesPerSecond = mDownRecommendBytesPerSecond;
    }

    public int getDownAtleastBytesPerSecond() {
        return this.mDownAtleastBytesPerSecond;
    }

    public int getDownRecommendBytesPerSecond() {
        return this.mDownRecommendBytesPerSecond;
    }

    public int getUpAtleastBytesPerSecond() {
        return this.mUpAtleastBytesPerSecond;
    }

    public int getUpRecommendBytesPerSecond() {
        return this.mUpRecommendBytesPerSecond;
    }

    /**
     * Example: new TrafficDemand(1000, 2000, 3000, 4000) prints
     * TrafficDemand{mUpAtleastBytesPerSecond=1000,mUpRecommendBytesPerSecond=2000,mDownAtleastBytesPerSecond=3000,mDownRecommendBytesPerSecond=4000}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrafficDemand{");
        sb.append("mUpAtleastBytesPerSecond=");
        sb.append(this.mUpAtleastBytesPerSecond);
        sb.append(",");
        sb.append("mUpRecommendBytesPerSecond=");
        sb.append(this.mUpRecommendBytesPerSecond);
        sb.append(",");
        sb.append("mDownAtleastBytesPerSecond=");
        sb.append(this.mDownAtleastBytesPerSecond);
        sb.append(",");
        sb.append("mDownRecommendBytesPerSecond=");
        sb.append(this.mDownRecommendBytesPerSecond);
        sb.append("}");
        return sb.toString();
    }
}
