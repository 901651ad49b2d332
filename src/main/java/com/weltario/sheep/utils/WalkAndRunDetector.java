/*
 * Counts steps from a stream of acceleration magnitudes and logs whether the recent pace looks
 * like running, brisk walking or walking. Each sample goes from inputValue to detectorNewStep.
 * There, detectorPeak reports whether the previous sample was a peak. A peak spaced far enough
 * from the last accepted one and tall enough above the last valley becomes a step in countStep.
 * Amplitudes of at least InitialValue feed a four-slot history that peakValleyThread grades into
 * the next threshold.
 */
package com.weltario.sheep.utils;

import android.util.Log;

public class WalkAndRunDetector {
    public final float InitialValue = 1.3f;
    private int stepCount;
    /**
     * Starts at 0, so the first step after construction sees a huge gap and only triggers a reset.
     */
    private long timeOfThisStep;
    private long timeOfLastStep;
    private long averageTimeOfEveryStep;
    //传进的加速度
    public float[] oriValues = new float[3];
    public final int ValueNum = 4;
    //用来存放计算阈值的波峰波谷差值
    public float[] tempValue = new float[ValueNum];
    public int tempCount = 0;
    //是否上升的标志位
    public boolean isDirectionUp = false;
    //持续上升次数
    public int continueUpCount = 0;
    //上一点的持续上升次数，为了记录波峰的上升次数
    public int continueUpFormerCount = 0;
    //上一点的状态，上升还是下降
    public boolean lastStatus = false;
    //新的阈值
    public float ThreadValue = 2.0f;
    //波峰值
    public float peakOfWave = 0;
    //波谷值
    public float valleyOfWave = 0;
    //此次波峰的时间
    public long timeOfThisPeak = 0;
    //上次波峰的时间
    public long timeOfLastPeak = 0;
    //当前的时间
    public long timeOfNow = 0;
    //当前传感器检测到的值
    public float gravityNew = 0;
    //上次传感器检测到的值
    public float gravityOld = 0;
    //两次波峰之间的最小时间间隔（毫秒）
    public int TimeInterval=250;

    // 根据每一步所运行的时间 分析当前的运行状态

    private void countStep() {
        timeOfLastStep = timeOfThisStep;
        long  timeOfNow = System.currentTimeMillis();
        timeOfThisStep = timeOfNow;
        long timeInterval = timeOfThisStep-timeOfLastStep;//这一步所运行的时间间隔

        // A pause over three seconds restarts the window, and the step ending the pause is not
        // counted.
        if (timeInterval>3000 ) {
            resSomeValue();
            return;
        }
        stepCount++;// 步数加1
        averageTimeOfEveryStep+=timeInterval;

        // Nine intervals are summed and divided by ten. For example, nine 400 ms steps give 3600 /
        // 10 = 360, logged as running (at most 380). A result of 450 or more is walking, and
        // values in between are brisk walking.
        if (stepCount==9) {// 累计到第9步时进行一次分析

            averageTimeOfEveryStep = averageTimeOfEveryStep/10;

            Log.i("result", "averageTimeOfEveryStep: "+averageTimeOfEveryStep);

            if (averageTimeOfEveryStep <= 380) {

                Log.i("result","跑步");

            }

            else if (averageTimeOfEveryStep >= 450) {

                Log.i("result","走路");

            }

            else {

                Log.i("result","快走");

            }

        }else if (stepCount>9){

            // The tenth step clears the sums, so classification repeats once every ten counted
            // steps.
            resSomeValue();

        }
    }


    private void resSomeValue() {

        stepCount = 0;

        averageTimeOfEveryStep = 0;
    }

    /*

     * 检测步子，并开始计步

     * 1.传入sersor中的数据

     * 2.如果检测到了波峰，并且符合时间差以及阈值的条件，则判定为1步

     * 3.符合时间差条件，波峰波谷差值大于等于initialValue，则将该差值纳入阈值的计算中

     */

    public void detectorNewStep(float values) {

        // A stored zero marks that there is no earlier sample, so the first sample is only
        // remembered.
        if (gravityOld == 0) {
            gravityOld=values;

        }else {

            if (detectorPeak(values, gravityOld)) {
                // timeOfThisPeak moves only when a peak passes a test, so the 250 ms spacing is
                // measured from the last accepted peak.
                timeOfLastPeak = timeOfThisPeak;
                timeOfNow =System.currentTimeMillis();
                // The step test uses the threshold built from earlier peaks; this amplitude
                // changes it only afterwards.
                if ((timeOfNow -timeOfLastPeak >= TimeInterval) &&(peakOfWave -valleyOfWave>= ThreadValue)) {
                    timeOfThisPeak=timeOfNow;
                    countStep();
                }
                if (timeOfNow -timeOfLastPeak >= TimeInterval && (peakOfWave -valleyOfWave >= InitialValue)) {
                    timeOfThisPeak=timeOfNow;
                    ThreadValue=peakValleyThread(peakOfWave -valleyOfWave);
                }
            }

        }

        gravityOld=values;

    }



    /*

     * 检测波峰

     * 以下四个条件判断为波峰：

     * 1.目前点为下降的趋势：isDirectionUp为false

     * 2.之前的点为上升的趋势：lastStatus为true

     * 3.到波峰为止，持续上升大于等于2次

     * 4.波峰值大于等于20

     *记录波谷值

     * 1.观察波形图，可以发现在出现步子的地方，波谷的下一个就是波峰，有比较明显的特征以及差值

     * 2.所以要记录每次的波谷值，为了和下次的波峰做对比

     */

    public boolean detectorPeak( float newValue, float oldValue) {

        lastStatus = isDirectionUp;

        if (newValue >= oldValue) {

            isDirectionUp = true;

            continueUpCount++;

        } else {

            continueUpFormerCount = continueUpCount;

            continueUpCount = 0;

            isDirectionUp = false;

        }
        // The turning point is the previous sample, so oldValue becomes the peak or valley. Equal
        // samples count as rising.
        if (!isDirectionUp && lastStatus && (continueUpFormerCount >= 2 || oldValue >= 20)) {

            peakOfWave = oldValue;

            return true;

        } else if (!lastStatus && isDirectionUp) {

            valleyOfWave = oldValue;

            return false;

        } else {

            return false;

        }

    }


    /*

     * 阈值的计算

     * 1.通过一段时间的计算,肯定会有一个做大值和一个最小值。

     * 2.这些峰值和谷值的差值,可以比较出峰值和谷值之间的差距，也就是说某些差值会比较大，某些差值会比较小。

     * 3.将这些差值累加，在根据数据的个数，计算出平均值，再梯度化后作为我们的阈值 。

     * 4.该阈值是一个动态变化的值。

     */

    public float peakValleyThread(float value) {

        float tempThread = ThreadValue;

        // The first four amplitudes only fill the history. After that, the four stored values are
        // graded before the oldest is dropped, so the newest amplitude counts from the next call
        // on.
        if (tempCount < ValueNum) {

            tempValue[tempCount] = value;

            tempCount++;

        } else {

            tempThread = averageValue(tempValue, ValueNum);

            for (int i = 1; i < ValueNum; i++) {

                tempValue[i-1] = tempValue[i];

            }

            tempValue[ValueNum-1] = value;

        }

        return tempThread;

    }

    /*

     * 梯度化阈值

     * 1.计算数组的均值

     * 2.通过均值将阈值梯度化在一个范围里

     */

    public float averageValue(float value[], int n) {

        float ave = 0;

        for (int i = 0; i < n; i++) {

            ave+=value[i];

        }

        // The sum is divided by ValueNum, then the mean is mapped to a fixed band. For example, 5,
        // 6, 7, 8 average 6.5, which falls in 4 to 7 and gives 2.3.
        ave = ave/ValueNum;

        if (ave >= 8)

            ave = (float) 4.3;

        else if (ave >= 7 && ave < 8)

            ave = (float) 3.3;

        else if (ave >= 4 && ave < 7)

            ave = (float) 2.3;

        else if (ave >= 3 && ave < 4)

            ave = (float) 2.0;

        else {

            ave = (float) 1.3;

        }

        return ave;

    }


    /*

     * 向sensor输入值

     */

    public void inputValue(float values) {

        detectorNewStep(values);

    }
}
