package app.common.traffic.stats;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

/** The traffic that this app has used since the device started counting, per network kind. */
public final class TrafficStatsHelper {

    private TrafficStatsHelper() {
    }

    /** The bytes this app has received and sent: [0] on mobile networks, [1] on Wi-Fi. */
    public static long[] getAppTrafficBytes(Context context) {
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        return new long[]{
                bytesOf(manager, ConnectivityManager.TYPE_MOBILE),
                bytesOf(manager, ConnectivityManager.TYPE_WIFI)};
    }

    private static long bytesOf(NetworkStatsManager manager, int networkType) {
        long total = 0;
        if (manager == null) {
            return total;
        }
        try (NetworkStats stats = manager.querySummary(networkType, null, 0, System.currentTimeMillis())) {
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                if (bucket.getUid() == Process.myUid()) {
                    total += bucket.getRxBytes() + bucket.getTxBytes();
                }
            }
        } catch (Exception e) {
            // Without the usage-access permission the system refuses the query: nothing is counted.
        }
        return total;
    }
}
