/*
 * Callback that receives one user and device pair for each scan result.
 */
package scan;

/**
 * 局域网发现结果回调：发现另一台设备上的用户
 */
public interface ScanListener {
    void reportScan(String userId, String deviceId);
}
