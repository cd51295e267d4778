/*
 * Runs a task once after a delay on a java.util.Timer and lets the countdown be paused and
 * resumed. create records the start time and schedules the task. pause cancels the Timer and
 * stores how long it had run. resume subtracts that time from the delay and schedules a fresh
 * Timer for the rest. The shared lock guards the timer field and the elapsed time across these
 * calls and the Timer's own thread, which clears the timer field once the task finishes.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class PausableTimer
{
    private Timer timer;
    private long startTimeMillis;
    /**
     * Delay still to run, counted from startTimeMillis; resume shrinks it by the time spent before
     * each pause.
     */
    private long scheduledDelayMillis;
    /**
     * Run time up to the last pause; zero means there is nothing to resume.
     */
    private long elapsedMillis;
    private final Object lock = new Object();
    private final SdkContext sdk;
    private final Runnable task;

    private PausableTimer(final SdkContext sdk, final Runnable task)
    {
        this.sdk = sdk;
        this.task = task;
    }

    public static PausableTimer create(final long delayMillis, final SdkContext sdk, final Runnable task)
    {
        if ( delayMillis < 0 ) {throw new IllegalArgumentException( "Cannot create a scheduled timer. Invalid fire time passed in: " + delayMillis + StringDecoder.decode("") );}
        if ( task == null ) {throw new IllegalArgumentException( StringDecoder.decode("") );}

        final PausableTimer timer = new PausableTimer(sdk, task);
        timer.startTimeMillis = System.currentTimeMillis();
        timer.scheduledDelayMillis = delayMillis;

        try
        {
            timer.timer = new Timer();
            timer.timer.schedule(timer.createTimerTask(), delayMillis);
        }catch(OutOfMemoryError e)
        {
            sdk.getLogger().error(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    e);
        }

        return timer;
    }

    private TimerTask createTimerTask()
    {
        return new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    // Throwables from the task are logged rather than allowed to escape, and the
                    // finally block clears the timer field so the instance reads as no longer
                    // running.
                    task.run();
                }catch(Throwable th)
                {
                    if(sdk != null)
                    {
                        sdk.getLogger().error(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                th);
                    }
                }
                finally
                {
                    synchronized(lock)
                    {
                        PausableTimer.this.timer = null;
                    }
                }
            }
        };
    }

    public long getRemainingMillis()
    {
        if(timer != null)
        {
            // While scheduled, remaining time is counted from the last start: a 10000 ms delay
            // started 3000 ms ago reports 7000.
            long elapsed = System.currentTimeMillis() - startTimeMillis;

            return scheduledDelayMillis - elapsed;
        }

        // When stopped, the elapsed time from the last pause is subtracted instead, so the value
        // holds still until resume.
        return scheduledDelayMillis - elapsedMillis;
    }

    public void pause()
    {
        synchronized(lock)
        {
            if(timer != null)
            {
                try
                {
                    timer.cancel();
                    // The run time is stored for resume: pausing 3000 ms into a 10000 ms delay
                    // stores 3000.
                    elapsedMillis = System.currentTimeMillis() - startTimeMillis;
                }catch(Throwable th)
                {
                    if(sdk != null)
                    {
                        sdk.getLogger().error(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                th);
                    }
                }
                finally
                {
                    timer = null;
                }
            }
        }
    }

    public void resume()
    {
        synchronized(lock)
        {
            // Only pause sets elapsedMillis above zero. Resuming a timer that was never paused, or
            // that was cancelled while running, therefore does nothing.
            if(elapsedMillis > 0)
            {
                try
                {
                    // Continuing the example, the delay drops from 10000 to 7000, and a second
                    // pause after 2000 ms would later leave 5000. Negative results are clamped to
                    // 0 so the task runs at once.
                    scheduledDelayMillis -= elapsedMillis;

                    if(scheduledDelayMillis < 0)
                    {
                        scheduledDelayMillis = 0;
                    }

                    timer = new Timer();
                    timer.schedule(createTimerTask(), scheduledDelayMillis);

                    // Restarting the clock here makes getRemainingMillis measure from this resume.
                    startTimeMillis = System.currentTimeMillis();
                }catch(Throwable th)
                {
                    if(sdk != null)
                    {
                        sdk.getLogger().error(
                               StringDecoder.decode(""),
                               StringDecoder.decode(""),
                               th);
                    }
                }
                finally
                {
                    // Cleared even on failure, so the same pause time is never subtracted twice.
                    elapsedMillis = 0;
                }
            }
        }
    }

    public void cancel()
    {
        synchronized(lock)
        {
            if(timer != null)
            {
                try
                {
                    timer.cancel();
                }catch(Throwable th)
                {
                    if(sdk != null)
                    {
                        sdk.getLogger().error(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                th);
                    }
                }
                finally
                {
                    timer = null;
                    // Zeroing the elapsed time makes a later resume a no-op.
                    elapsedMillis = 0;
                }
            }
        }
    }
}
