/*
 * Collects per-URL download timings: startSample records a start time, completeSample closes that
 * sample and updates the counts, and the two getters derive the average and the rate. All methods
 * are synchronized, so callbacks on different threads can share one instance.
 */
package com.lantavel.common.remotemodule.ui.utils;

import java.util.HashMap;

/**
 * 统计图片下载的平均时间和下载成功率
 */
public class ImageFetchStats {

    private HashMap<String, Long> mWaitSamples = new HashMap<String, Long>(); // <url, 开始时间>

    private long mSuccessTime = 0; // 成功下载的总时间（毫秒）
    private int mSuccessCount = 0; // 成功下载的个数
    private int mCompleteCount = 0; // 完成下载的个数（包括失败）

    public synchronized void startSample(String url, long time) {
        // Starting the same URL again replaces its earlier start time.
        mWaitSamples.put(url, time);
    }

    public synchronized void cancelSample(String url) {
        mWaitSamples.remove(url);
    }

    /** 该url是否有开始的采样在等待完成 */
    public synchronized boolean isSampleWaitComplete(String url) {
        return mWaitSamples.containsKey(url);
    }

    public synchronized void completeSample(String url, long time, boolean success) {
        Long startTime = mWaitSamples.remove(url);
        // A completion with no waiting start, such as one for a cancelled or already completed
        // URL, is ignored and not counted.
        if (startTime == null) {
            return;
        }
        mCompleteCount++;
        if (success) {
            mSuccessCount++;
            mSuccessTime += time - startTime;
        }
    }

    /**
     * @return 成功下载的平均时间（毫秒），没有成功的采样时为负数
     */
    public synchronized int getSingleFetchTime() {
        return (mSuccessCount > 0) ? (int) (mSuccessTime / mSuccessCount) : -1;
    }

    /**
     * @return 成功率百分比（0到100），没有完成的采样时为0
     */
    public synchronized int getFetchSuccessPercent() {
        // Example: 3 successes out of 4 completions gives 300 / 4 = 75; integer division rounds
        // down.
        return (mCompleteCount > 0) ? mSuccessCount * 100 / mCompleteCount : 0;
    }
}
