/*
 * Maps frame times between the original timeline and a speed-changed timeline described by
 * TimeSegment entries. mapTime walks the segments, sums how much of each lies before the given
 * time and rescales that part by speedRatio; isInSegment tests a position against the output-side
 * ranges. Mapping only applies while enabled is set, and reset clears the segments and restores
 * the defaults. The constructor binds handler to the calling thread's looper, or to the main
 * looper when that thread has none.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.oplus.tblplayer.IMediaPlayer;

public final class PlaybackSpeedController {
   public long totalDurationUs;
   public long lastSegmentEndUs;
   public float speedRatio;   // 倍速
   /**
    * Fixed capacity of two; segmentCount counts the filled entries and must not exceed the array
    * length.
    */
   public PlaybackSpeedController.TimeSegment[] segments = new PlaybackSpeedController.TimeSegment[2];
   public int segmentCount = 0;
   public int speedType;
   public float frameRate;  // 设置的播放逻辑帧率
   public IMediaPlayer player;

   public boolean enabled = false;   // 变速段落是否启用对于视频帧的映射
   public boolean forceFullRange = false;
   public  int maxFrameRate = 30;
   public Handler handler;
   public ActionRunnable3 updateTask;


   public PlaybackSpeedController(IMediaPlayer player, float frameRate) {
      this.frameRate = frameRate;
      this.player = player;
      this.speedType = 2;
      Looper looper = Looper.myLooper(); //获取当前线程的looper
      if (looper == null) {
         looper = Looper.getMainLooper();
      }

      this.handler = new Handler(looper);
      this.updateTask = new ActionRunnable3(this,2);
   }


   public final void reset() {
      if (this.enabled) {
         // segments becomes null here; mapTime then returns early because enabled is false, and
         // isInSegment loops zero times, so neither touches the array.
         this.segments = null;
         this.enabled = false;
         this.forceFullRange = false;
         this.segmentCount = 0;
         this.speedType = 2;
         this.maxFrameRate = 30;
         this.frameRate = 30.0F;
      }
   }

   /**
    * With dirty set, frameTime is on the output side and each segment's output range counts;
    * otherwise it is on the input side and the input range counts. Results are capped at
    * totalDurationUs or lastSegmentEndUs respectively.
    */
   public final long mapTime(long frameTime, boolean dirty) {
      if (!this.enabled) {
         return frameTime;
      } else if (dirty && frameTime >= this.lastSegmentEndUs) {
         return this.totalDurationUs;
      } else if (!dirty && frameTime >= this.totalDurationUs) {
         return this.lastSegmentEndUs;
      } else {
         long overlapUs = 0L;

         // Each segment adds the part of it lying before frameTime: nothing if frameTime is before
         // its start, its whole length if frameTime is past its end.
         for (int i = 0; i < this.segmentCount; ++i) {
            PlaybackSpeedController.TimeSegment segment = this.segments[i];
            long segmentOverlapUs = 0L;


            if (!dirty) {
               if (frameTime > segment.startUs) {
                  if (frameTime > segment.endUs) {
                     segmentOverlapUs = segment.endUs - segment.startUs;
                  } else {
                     segmentOverlapUs = frameTime - segment.startUs;
                  }
               }
            } else if (frameTime >= segment.outStartUs) {
               if (frameTime >= segment.outStartUs && frameTime <= segment.outEndUs) {
                  segmentOverlapUs = frameTime - segment.outStartUs;
               } else {
                  segmentOverlapUs = segment.outEndUs - segment.outStartUs;
               }
            }

            overlapUs += segmentOverlapUs;
         }

         long mappedUs = 0L;
         if (dirty) {
            // Example: speedRatio 2, one segment with output range 1000 to 3000 and frameTime 4000
            // give an overlap of 2000 and 4000 - 2000 × 0.5 = 3000; float arithmetic limits
            // precision for large microsecond values.
            mappedUs = (long)((float)frameTime - (float)overlapUs * (1.0F - 1.0F / this.speedRatio));
            if (mappedUs < this.totalDurationUs) {
               return mappedUs;
            }
         } else {
            mappedUs = (long) PerfTracker.applyRatio(this.speedRatio, 1.0F, (float)overlapUs, (float)frameTime);
            if (mappedUs < this.lastSegmentEndUs) {
               return mappedUs;
            }
         }
      }
      // Reached when the mapped value reaches or passes the cap.
      return dirty ? this.totalDurationUs : this.lastSegmentEndUs;
   }

   public final boolean isInSegment(long frameTime) {
      for (int i = 0; i < this.segmentCount; ++i) {
         TimeSegment segment = this.segments[i];
         // The range is half-open, so outEndUs itself lies outside.
         if (frameTime >= segment.outStartUs && frameTime < segment.outEndUs) {
            return true;
         }
      }
      return false;
   }

   public static final class TimeSegment {
      public long startUs;  // 输入文件中变速段起始时间
      public long endUs;    // 输入文件中的变速段结束时间
      public long outStartUs; // 变速后的输出文件中对应位置起始时间
      public long outEndUs;   // 变速后输出文件中对应位置的结束时间

      public TimeSegment(long startUs, long endUs, long outTime, float speed)
      {
         this.startUs = startUs;
         this.endUs = endUs;
         this.outStartUs = startUs + outTime;  // f(x) = x + outTime where x 属于[startUs, endUs]
         // Example: start 1000, end 2000, outTime 500 and speed 2 give outStartUs 1500 and
         // outEndUs 3500.
         this.outEndUs = (long)((float)(endUs - startUs) * speed + this.outStartUs);
      }
   }
}
