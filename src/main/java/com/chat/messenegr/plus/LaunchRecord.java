/*
 * A plain mutable holder that carries one row between LaunchRecordStore and the screens. A new
 * instance has count 0 and time 0, and MainActivity.addInstalledApps stores exactly that for apps
 * that have never been launched.
 */
package com.chat.messenegr.plus;

/**
 * How often an app was launched from the main list, and when last (ms, 0 when never).
 */
public class LaunchRecord {
    private String packageName;
    private int launchCount;
    private long launchTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }
}
