package app.task;

import android.os.SystemClock;

/**
 * Keeps timing statistics for a fixed number of timers.
 */
public class TimerBank {

  public int count;
  public TimerStat[] timers;

  public TimerBank(int count) {
    this.count = count;
    this.timers = new TimerStat[this.count];
    for (int i = 0; i < this.count; i++) {
      this.timers[i] = new TimerStat();
    }
  }

  /**
   * Start timing the specified
   *
   * @param id timer index
   */
  public void start(int id) {
    // Ids at or above count are ignored. stop and getAverage return 0 for them.
    if(id < count) {
      timers[id].start(SystemClock.uptimeMillis());
    }
  }

  /**
   * Returns the mean elapsed time of the timer's stops, or 0 before its first stop.
   */
  public float getAverage(int id) {
    if (id < count) {
      return timers[id].hitCount == 0 ? 0F : (float) timers[id].getTotalElapsed() / timers[id].hitCount;
    }
    return 0F;
  }

  /**
   * Stop timing the specified
   *
   * @param id timer index
   * @return the time taken from the timing
   */
  public long stop(int id) {
    if(id < count) {
      return timers[id].stop(SystemClock.uptimeMillis());
    }
    return 0;
  }


  public class TimerStat {
    public long hitCount;
    public long totalElapsed;
    public long startTime;
    public long firstTime;
    public long minElapsed;
    public long maxElapsed;

    public long stop(long time) {
      long elapsed = time - this.startTime;
      this.totalElapsed += elapsed;
      // A value of 0 marks min and max as unset, so a 0 ms run is replaced by the next sample.
      // Runs of 0 and then 5 ms leave minElapsed at 5.
      if(this.minElapsed == 0L || elapsed < this.minElapsed) {
        this.minElapsed = elapsed;
      }
      if(this.maxElapsed == 0L || elapsed > this.maxElapsed) {
        this.maxElapsed = elapsed;
      }
      ++this.hitCount;
      return elapsed;
    }

    public void start(long time) {
      this.startTime = time;
      // Keeps only the first start time.
      if(this.firstTime == 0L) {
        this.firstTime = time;
      }
    }

    public long getTotalElapsed() {
      return totalElapsed;
    }
  }

}
