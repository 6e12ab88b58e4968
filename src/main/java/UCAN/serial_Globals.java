package UCAN;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the serial link to the adapter.
 */
public class serial_Globals
{
	enum connection_state { Disconnected, UCANConfig_ok }

	static AutoDetect AD;
	static int BaudRate;	// index in the connect dialog's bit-rate list
	static List<String> Ports_list = new ArrayList<String>();
	static String selectedPort = "";
	static boolean blConnect_btn = false;
	static boolean blDisConnect_btn = false;
	static volatile connection_state state = connection_state.Disconnected;
}
