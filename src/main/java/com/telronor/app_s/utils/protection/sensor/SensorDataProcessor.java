/*
 * Decides whether a series of three-axis sensor samples is static by comparing each later row with
 * the first row and counting rows that match it exactly on at least two axes.
 */
package com.telronor.app_s.utils.protection.sensor;

import com.telronor.app_s.utils.YandexMetricsUtils;

import java.util.Arrays;

public class SensorDataProcessor {
    private static final int DEFAULT_D_COUNT_IN_PAIR = 2;

    /**
     * Returns true only when every row after the first counts; six rows need five. Null rows are
     * overwritten in the caller's array with a fixed placeholder before comparison, and the whole
     * array is then logged once. An empty or single-row array returns true, and rows shorter than
     * three floats throw.
     */
    public static boolean isEmulator(float[][] xyzData) {
        boolean isAtLeastOneNull = false;
        boolean result = false;
        int countPairs = 0;
        float prevX = 0, prevY = 0, prevZ = 0;
        for(int i = 0; i < xyzData.length; i++) {
            if (xyzData[i] == null) {
                isAtLeastOneNull = true;
                xyzData[i] = new float[] {3.14f, 3.14f, 3.14f};
            }
            if (i == 0) {
                prevX = xyzData[i][0]; prevY = xyzData[i][1]; prevZ = xyzData[i][2];
                continue;
            }
            // prevX, prevY and prevZ are set only at i == 0, so each delta is taken against the
            // first row; rows (1,2,3) and (1,2,9) give dx=0 and dy=0, two zero deltas, so that row
            // counts.
            float dx = xyzData[i][0] - prevX,
                    dy = xyzData[i][1] - prevY,
                    dz = xyzData[i][2] - prevZ;
            int dCountPair = 0;
            if (dx == 0) dCountPair++;
            if (dy == 0) dCountPair++;
            if (dz == 0) dCountPair++;
            if (dCountPair >= DEFAULT_D_COUNT_IN_PAIR)
                countPairs++;
        }
        if (isAtLeastOneNull) {
            YandexMetricsUtils.logAtLeastOneNullInSensorData(Arrays.deepToString(xyzData));
        }
        return countPairs >= xyzData.length - 1;
    }
}
