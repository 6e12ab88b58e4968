package UCAN;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One message of the transmit table: sent once (tx_send), every timer_Per_ms ms (start, pause)
 * or on its key.
 */
public class TXMsg
{
	long ID;
	byte [] data;
	int RTR;		// 1 remote frame, 0 data frame
	int MsgType;	// 0 standard, 1 extended
	short Dlength;
	float timer_Per_ms;	// a float, so that timer_Per_ms/1000 keeps the fraction (500 ms is 0.5 s)
	int count = 0;
	String trigger = "None";
	char TriggerCode;
	Character key;	// set by keyEvent.Add_keyEvent
	boolean isRunning = false;
	float Now_time;
	float Last_time;
	private Timer timer;

	public TXMsg(long ID, byte [] data, int RTR, int MsgType, short Dlength, int index, String comment)
	{
		this.ID = ID;
		this.data = data;
		this.RTR = RTR;
		this.MsgType = MsgType;
		this.Dlength = Dlength;
	}

	// Writes the frame to the adapter while it is connected: tIIIL.., TIIIIIIIIL.., rIIIL, RIIIIIIIIL.
	public void tx_send()
	{
		if (serial_Globals.state != serial_Globals.connection_state.UCANConfig_ok)
		{
			return;
		}
		String letter = (RTR == 1) ? "r" : "t";
		String frame = (MsgType == 1) ? letter.toUpperCase() + String.format("%08X", ID) : letter + String.format("%03X", ID);
		frame = frame + Dlength;
		for (int i = 0; i < Dlength && RTR != 1; i++)
		{
			frame = frame + String.format("%02X", data[i] & 0xFF);
		}
		Serial_connection.write(frame);
		count++;
		Last_time = Now_time;
		Now_time = Serial_connection.stamp.get();
		Globals.thrTX_tbl.resume();
	}

	// Sends every timer_Per_ms ms until pause(); a cancelled Timer can't restart, so each start
	// makes a new one.
	public void start()
	{
		isRunning = true;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask(){
			public void run(){
				tx_send();
			}
		}, 0, (long) timer_Per_ms);
	}

	public void pause()
	{
		isRunning = false;
		if (timer != null)
		{
			timer.cancel();
		}
	}
}
