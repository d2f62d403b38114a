package com.melnetec.superclean.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.List;
import java.util.Random;

/**
 * Figures the feature screens show: the measured download speed, and the drawn numbers the app
 * gives for the effect of cooling, battery saving and speed-ups.
 */
public class DateStringUtils {
    private static final Random random = new Random();
    private static long lastRxBytes = -1L;
    private static long lastTime;
    private static float lastSpeed;

    /**
     * Download speed of the whole device in Mbps, measured over at least one second between
     * calls; 0 on the first call or where the platform has no traffic counters.
     */
    public static synchronized float getCurrentSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            return 0F;
        }
        if (lastRxBytes < 0) {
            lastRxBytes = rxBytes;
            lastTime = now;
        } else if (now - lastTime >= 1000) {
            lastSpeed = (rxBytes - lastRxBytes) * 8F / 1000000F / ((now - lastTime) / 1000F);
            lastRxBytes = rxBytes;
            lastTime = now;
        }
        return lastSpeed;
    }

    /**
     * A CPU temperature (35..44 ℃) shown when the sensor reading is missing or out of range.
     */
    public static int fallbackTemperature() {
        return 35 + random.nextInt(10);
    }

    public static int countItems(List<?> items) {
        return items == null ? 0 : items.size();
    }

    /**
     * How long the cooling takes to show its full effect, e.g. "40S" (30..59 seconds).
     */
    public static String randomCoolingTime() {
        return (30 + random.nextInt(30)) + "S";
    }

    /**
     * Degrees the cooling takes off, 2..6.
     */
    public static int getTemperatureDrop() {
        return 2 + random.nextInt(5);
    }

    /**
     * Standby time battery saving adds, e.g. "30分钟" (20..59 minutes).
     */
    public static String randomStandbyTime() {
        return (20 + random.nextInt(40)) + "分钟";
    }

    /**
     * Net speed-up percent, 10..39.
     */
    public static int randomNetSpeedUp() {
        return 10 + random.nextInt(30);
    }

    /**
     * Red-packet hand speed-up, e.g. "20%" (10..39 %).
     */
    public static String randomHandSpeedUp() {
        return (10 + random.nextInt(30)) + "%";
    }
}
