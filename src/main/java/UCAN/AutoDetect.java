package UCAN;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Looks for serial ports every second and shows them in the connect dialog and the status bar.
 * A cancelled Timer cannot start again, so each restart is a new AutoDetect.
 */
public class AutoDetect extends Timer
{
	public AutoDetect()
	{
		scheduleAtFixedRate(new TimerTask(){
			public void run(){
				List<String> ports = Serial_connection.Get_Ports();
				serial_Globals.Ports_list = ports;
				Globals.contentPane.add_ports(ports);
				Globals.comPortBar.setString(ports.isEmpty() ? "No COM port detected" : String.join(", ", ports));
			}
		}, 0, 1000);
	}
}
