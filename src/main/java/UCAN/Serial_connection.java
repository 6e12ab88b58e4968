package UCAN;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

/**
 * The serial link to the adapter (115200 8N1, every command and frame ends with CR): sets the bit
 * rate, opens the CAN channel, puts each received frame into Globals.RX and closes it again.
 */
public class Serial_connection
{
	static stampTimer stamp = new stampTimer();	// millisecond time base of the Period columns
	private static SerialPort port;
	private static Thread reader;

	// The ports the OS enumerates, and the one named by the setting ucan.port (a pseudo-terminal,
	// such as the adapter stand-in's, is not enumerated).
	public static List<String> Get_Ports()
	{
		List<String> ports = new ArrayList<String>();
		for (SerialPort p : SerialPort.getCommPorts())
		{
			ports.add(p.getSystemPortName());
		}
		if (System.getProperty("ucan.port") != null)
		{
			ports.add(System.getProperty("ucan.port"));
		}
		return ports;
	}

	public static void Start_connection()
	{
		try
		{
			port = SerialPort.getCommPort(serial_Globals.selectedPort);
		}
		catch (SerialPortInvalidPortException e)
		{
			port = null;
		}
		if (port == null || !port.openPort())
		{
			JOptionPane.showMessageDialog(null, "'" + serial_Globals.selectedPort + "' can not be opened", "COM port Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		port.setComPortParameters(115200, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 1000, 0);

		// close the CAN channel, set the bit rate, open the channel
		if (!command("C") || !command("S" + serial_Globals.BaudRate) || !command("O"))
		{
			port.closePort();
			JOptionPane.showMessageDialog(null, "No UCAN answer on '" + serial_Globals.selectedPort + "'", "UCAN Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		serial_Globals.state = serial_Globals.connection_state.UCANConfig_ok;
		Globals.statusConnection.setText(serial_Globals.selectedPort + " connected  ");
		Globals.bitRate.setText("  " + Globals.contentPane.bitrateComboBox.getItemAt(serial_Globals.BaudRate) + "  ");
		show_connection(true);
		stamp.Start();

		SerialPort opened = port;
		reader = new Thread(() -> receive(opened));
		reader.start();
	}

	public static void disconnect()
	{
		if (serial_Globals.state != serial_Globals.connection_state.UCANConfig_ok)
		{
			return;
		}
		close_channel();
		try
		{
			reader.join(2000);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		stamp.cancel();
		Globals.statusConnection.setText("Disconnected  ");
		Globals.bitRate.setText("");
		show_connection(false);
	}

	// Closes the CAN channel and the port before the program exits.
	public static void Device_Reset()
	{
		if (serial_Globals.state == serial_Globals.connection_state.UCANConfig_ok)
		{
			close_channel();
		}
	}

	// Writes C and closes the port once the adapter has answered it (the reader ends at that
	// answer), within a second: closePort throws away what the adapter has not read yet.
	private static void close_channel()
	{
		serial_Globals.state = serial_Globals.connection_state.Disconnected;
		write("C");
		try
		{
			reader.join(1000);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		port.closePort();
	}

	static synchronized void write(String cmd)
	{
		byte[] bytes = (cmd + "\r").getBytes();
		port.writeBytes(bytes, bytes.length);
	}

	// Sends one command; true when the adapter answers CR (done) within a second, false for BEL
	// (refused) or no answer.
	private static boolean command(String cmd)
	{
		write(cmd);
		byte[] b = new byte[1];
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end && port.readBytes(b, 1) == 1)
		{
			if (b[0] == '\r')
			{
				return true;
			}
			if (b[0] == 7)
			{
				return false;
			}
		}
		return false;
	}

	// Status bar icon, connect / disconnect buttons and the transmit dialog's trigger check boxes.
	private static void show_connection(boolean connected)
	{
		Globals.statusImageUrl = connected ? "connect.png" : "no.png";
		Globals.statusImage.setIcon(new ImageIcon(Serial_connection.class.getClassLoader().getResource(Globals.statusImageUrl)));
		Globals.connect.setEnabled(!connected);
		Globals.tool_connect.setEnabled(!connected);
		Globals.disconnect.setEnabled(connected);
		Globals.tool_disconnect.setEnabled(connected);
		mytoolBar.btns_status(connected);
		Globals.RTRCheckBox.setEnabled(connected);
		Globals.TimeCheckBox.setEnabled(connected);
		Globals.keyCheckBox.setEnabled(connected);
	}

	// Reads the adapter's lines (ended by CR, or BEL for a refusal) until the port is closed or the
	// channel's C is answered.
	private static void receive(SerialPort opened)
	{
		byte[] b = new byte[1];
		StringBuilder line = new StringBuilder();
		while (opened.isOpen())
		{
			if (opened.readBytes(b, 1) != 1)
			{
				continue;
			}
			if (b[0] != '\r' && b[0] != 7)
			{
				line.append((char) b[0]);
				continue;
			}
			if (line.length() == 0 && serial_Globals.state != serial_Globals.connection_state.UCANConfig_ok)
			{
				return;	// the answer to the C of close_channel
			}
			RX_frame(line.toString());
			line.setLength(0);
		}
	}

	// tIIIL.., TIIIIIIIIL.. (data) or rIIIL, RIIIIIIIIL (remote): one RXMsg per CAN ID. Answers
	// that are not frames (z, Z, empty) are passed over.
	static void RX_frame(String line)
	{
		if (!line.matches("([tr][0-9A-Fa-f]{3}|[TR][0-9A-Fa-f]{8})[0-8][0-9A-Fa-f]*"))
		{
			return;
		}
		int idLength = Character.isUpperCase(line.charAt(0)) ? 8 : 3;
		long canID = Long.parseLong(line.substring(1, 1 + idLength), 16);
		int dataLength = line.charAt(1 + idLength) - '0';
		String type = Character.toLowerCase(line.charAt(0)) == 'r' ? "RTR" : "Data";
		byte[] data = new byte[dataLength];
		if (type.equals("Data"))
		{
			if (line.length() != 2 + idLength + 2 * dataLength)
			{
				return;
			}
			for (int i = 0; i < dataLength; i++)
			{
				data[i] = (byte) Integer.parseInt(line.substring(2 + idLength + 2 * i, 4 + idLength + 2 * i), 16);
			}
		}
		float now = stamp.get();
		RXMsg m = new RXMsg(canID, type, dataLength, data, now);
		for (int i = 0; i < Globals.RX.size(); i++)
		{
			// a known ID gets a new RXMsg in its place, so the table thread never reads a half update
			if (Globals.RX.get(i).canID == canID)
			{
				m.count = Globals.RX.get(i).count + 1;
				m.Last_time = Globals.RX.get(i).Now_time;
				Globals.RX.set(i, m);
				Globals.thrRX_tbl.resume();
				return;
			}
		}
		Globals.RX.add(m);
		Globals.thrRX_tbl.resume();
	}
}
