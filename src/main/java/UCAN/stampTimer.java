/*
 * Counts milliseconds by incrementing an atomic counter from a Timer task run every 1 ms. Start
 * must come before cancel, which zeroes the count and stops the timer.
 */
package UCAN;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class stampTimer 
{
	private Timer timestamp;
	private AtomicLong timernow = new AtomicLong();	// ms since Start; a float would stop counting at 2^24
	public void Start() 
	{	
		timestamp = new Timer();
		timestamp.scheduleAtFixedRate(new TimerTask(){      
			public void run(){
				timernow.incrementAndGet();   
			}
		},0,1);
	}

	public void cancel() 
	{	
		timernow.set(0);
		timestamp.cancel();
	}

	public float get() 
	{	
		return timernow.get();
	}
}
