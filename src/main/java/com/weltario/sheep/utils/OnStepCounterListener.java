/*
 * Callback with two int notifications: one for a step count and one for a run counter passed as
 * mAliveSeconds.
 */
package com.weltario.sheep.utils;

public interface OnStepCounterListener {
    void onChangeStepCounter(int step);
    void onChangeRunStepCounter(int mAliveSeconds);
}
