package UCAN;

import java.util.Timer;
import java.util.TimerTask;

public class stampTimer 
{
	private Timer timestamp;
	private float timernow = 0.0f;
	public void Start() 
	{	
		timestamp = new Timer();
		// From Start, the counter adds one every millisecond period, so get returns a count, not
		// seconds.
		timestamp.scheduleAtFixedRate(new TimerTask(){      
			public void run(){
				timernow += 1.0;   
			}
		},0,1);
	}

	public void cancel() 
	{	
		timernow  = 0.0f;
		timestamp.cancel();
	}

	public float get() 
	{	
		return timernow;
	}
}
