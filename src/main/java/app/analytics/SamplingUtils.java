/*
 * Decides whether to report. It uses either a random draw per report type or a per-device check in
 * SampleBucket at a fixed percentage.
 */
package app.analytics;

import android.content.Context;

import unnamed.SampleBucket;

import java.util.Random;

public class SamplingUtils {
	/**
	 * One generator shared by every caller; each decisive shouldSample call draws one value from
	 * it.
	 */
	public static Random random = new Random();

	/**
	 * random.nextInt(100) + 1 ranges from 1 to 100, so "<= 5" passes about 5% of calls. Inside the
	 * window that DateTimeUtils reports, types 1, 2 and 3 pass 5%, 10% and 10%; outside it they
	 * pass 20%, 40% and 40%. Any other type always returns true.
	 */
	public static boolean shouldSample(int reportType) {
		boolean shouldSample = true;

		// 流量控制逻辑配置值
		if (DateTimeUtils.isInMinuteWindow()) {
			if (reportType == 1) {
				shouldSample = (random.nextInt(100) + 1 <= 5);
			}
			else if (reportType == 2) {
				shouldSample = (random.nextInt(100) + 1 <= 10);
			}
			else if (reportType == 3) {
				shouldSample = (random.nextInt(100) + 1 <= 10);
			}
		}
		else {
			if (reportType == 1) {
				shouldSample = (random.nextInt(100) + 1 <= 20);
			}
			else if (reportType == 2) {
				shouldSample = (random.nextInt(100) + 1 <= 40);
			}
			else if (reportType == 3) {
				shouldSample = (random.nextInt(100) + 1 <= 40);
			}
		}
		return shouldSample;
	}
	
	/**
	 * 20%采样
	 */
	public static boolean passesSample20(Context context) {
		return SampleBucket.isInSample(context, 20);
	}
	
	
    /**
     * 100%采样
     */
	public static boolean passesSample100(Context context) {
		return SampleBucket.isInSample(context, 100);
	}
	
    /**
     * 1%采样
     */
	public static boolean passesSample1(Context context) {
		return SampleBucket.isInSample(context, 1);
	}
	
    /**
     * 10%采样
     */
	public static boolean passesSample10(Context context) {
		return SampleBucket.isInSample(context, 10);
	}
}
