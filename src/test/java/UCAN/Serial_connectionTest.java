package UCAN;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;

import com.fazecast.jSerialComm.SerialPort;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Serial_connectionTest
{
	/**
	 * True only after Start_connection got CR answers to C, S and O. close_channel sets the state
	 * back before it writes C.
	 */
	static boolean connected()
	{
		return serial_Globals.state == serial_Globals.connection_state.UCANConfig_ok;
	}

	@BeforeEach
	void setUp() throws Exception
	{
		testProgram.fresh();
	}

	@Test
	void connectShowsTheLinkAndDisconnectPutsItBack() throws Exception
	{
		testProgram.connect();
		assertTrue(connected());
		assertEquals(testProgram.PORT + " connected  ", Globals.statusConnection.getText());
		// The label shows the combo item at index serial_Globals.BaudRate, which connect chose as
		// "500 kbit/s".
		assertEquals("  500 kbit/s  ", Globals.bitRate.getText());
		assertFalse(Globals.connect.isEnabled() || Globals.tool_connect.isEnabled());
		assertTrue(Globals.disconnect.isEnabled() && Globals.tool_disconnect.isEnabled());
		assertTrue(Globals.TimeCheckBox.isEnabled() && Globals.keyCheckBox.isEnabled() && Globals.RTRCheckBox.isEnabled());

		// invokeAndWait returns only after disconnect has joined the reader and reset the labels,
		// so the asserts below see the final state.
		testProgram.onEdt(() -> Globals.tool_disconnect.doClick());
		assertFalse(connected());
		assertEquals("Disconnected  ", Globals.statusConnection.getText());
		assertEquals("", Globals.bitRate.getText());
		assertTrue(Globals.connect.isEnabled() && Globals.tool_connect.isEnabled());
		assertFalse(Globals.disconnect.isEnabled() || Globals.tool_disconnect.isEnabled());
		assertFalse(Globals.TimeCheckBox.isEnabled());
		// the adapter got the C: a frame written straight to its port is refused with BEL
		SerialPort device = SerialPort.getCommPort(testProgram.PORT);
		assertTrue(device.openPort());
		device.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 1000, 0);
		// The program has closed its port by now, so the test can open the same pseudo-terminal
		// itself. Eight bytes cover "t1001FF" and its CR.
		device.writeBytes("t1001FF\r".getBytes(), 8);
		byte[] answer = new byte[1];
		device.readBytes(answer, 1);
		device.closePort();
		assertEquals(7, answer[0]);
		// a second disconnect, with nothing connected, changes nothing
		testProgram.onEdt(() -> Globals.disconnect.doClick());
		assertFalse(connected());
	}

	@Test
	void receivedFramesFillOneRowPerId() throws Exception
	{
		testProgram.connect();
		testProgram.bus.println("t1232AABB");
		testProgram.waitFor(() -> Globals.receiveTable.getRowCount() == 1);
		// The pause spaces the two frames so that the Period cell for the ID is above 0.1 once the
		// second frame replaces the first.
		Thread.sleep(200);
		testProgram.bus.println("t1232AACC");
		// The same ID keeps row 0. RX_frame gives the new RXMsg the old count plus one, so Count
		// becomes 2 and Data shows the second frame's bytes, AA-CC.
		testProgram.waitFor(() -> Integer.valueOf(2).equals(Globals.receiveTable.getValueAt(0, 5)));
		assertEquals("0x123", Globals.receiveTable.getValueAt(0, 0));
		assertEquals("Data", Globals.receiveTable.getValueAt(0, 1));
		assertEquals("AA-CC", Globals.receiveTable.getValueAt(0, 3));
		assertTrue((Float) Globals.receiveTable.getValueAt(0, 4) > 0.1f);

		// An extended remote frame has R, eight ID digits 1ABCDEF0, length 2 and no data bytes. It
		// gets a new row with Count 1.
		testProgram.bus.println("R1ABCDEF02");
		testProgram.waitFor(() -> Globals.receiveTable.getRowCount() == 2);
		assertEquals("0x1ABCDEF0", Globals.receiveTable.getValueAt(1, 0));
		assertEquals("RTR", Globals.receiveTable.getValueAt(1, 1));
		assertEquals(1, Globals.receiveTable.getValueAt(1, 5));
	}

	@Test
	void linesThatAreNotFramesArePassedOver()
	{
		// Called directly, with no connection needed. Each line fails the pattern or the length
		// check; for example, "t1232AA" needs 2+3+2*2 = 9 characters but has 7, and "t1239…" has a
		// length digit above 8. So RX stays empty.
		Serial_connection.RX_frame("");
		Serial_connection.RX_frame("z");
		Serial_connection.RX_frame("Z");
		Serial_connection.RX_frame("t1232AA");		// two bytes announced, one sent
		Serial_connection.RX_frame("t12G1AA");
		Serial_connection.RX_frame("T1231AA");		// extended ID needs 8 digits
		Serial_connection.RX_frame("t1239" + "00".repeat(9));
		assertTrue(Globals.RX.isEmpty());
	}

	@Test
	void resetEmptiesTablesAndReconnectsTheSamePort() throws Exception
	{
		testProgram.connect();
		testProgram.bus.println("t1001FF");
		testProgram.waitFor(() -> Globals.receiveTable.getRowCount() == 1);
		// The asserts show that Reset empties RX and both tables and leaves the link connected.
		testProgram.onEdt(() -> mytoolBar.tool_reset.doClick());
		assertEquals(0, Globals.receiveTable.getRowCount());
		assertTrue(Globals.RX.isEmpty());
		assertTrue(connected());
		// A new ID after the reset lands in row 0, which shows that the connection made again is
		// receiving.
		testProgram.bus.println("t2001FF");
		testProgram.waitFor(() -> Globals.receiveTable.getRowCount() == 1);
		assertEquals("0x200", Globals.receiveTable.getValueAt(0, 0));
	}

	@Test
	void portsThatFailGiveAnErrorAndStayDisconnected() throws Exception
	{
		// no port chosen in the connect dialog
		testProgram.onEdt(() -> {
			Globals.connect.doClick();
			// Clearing the list selection leaves no port chosen, so the dialog's Connect reports
			// an error instead of connecting.
			testProgram.all(Globals.contentPane, JList.class).get(0).clearSelection();
		});
		assertEquals("No COM port selected", testProgram.errorOf(testProgram.button(Globals.contentPane, "Connect")));
		testProgram.onEdt(() -> testProgram.button(Globals.contentPane, "Cancel").doClick());

		// a port that can't be opened (CAN > Reset connects the selected port again)
		serial_Globals.selectedPort = "/tmp/no-such-ucan-port";
		// errorOf clicks later on the EDT, because the modal error dialog would block a click made
		// through invokeAndWait.
		assertEquals("'/tmp/no-such-ucan-port' can not be opened", testProgram.errorOf(Globals.reset));
		assertFalse(connected());

		// an adapter that does not answer
		String silent = testProgram.PORT + "-silent";
		// python3 opens a pseudo-terminal pair and links the given path to its slave end for 30
		// seconds. Nothing answers on it, so command("C") waits its full second and
		// Start_connection reports no answer.
		Process p = new ProcessBuilder("python3", "-c", "import os,pty,sys,time; m,s=pty.openpty(); os.symlink(os.ttyname(s), sys.argv[1]); time.sleep(30)", silent).start();
		try
		{
			testProgram.waitFor(() -> new File(silent).exists());
			serial_Globals.selectedPort = silent;
			assertEquals("No UCAN answer on '" + silent + "'", testProgram.errorOf(Globals.reset));
			assertFalse(connected());
			assertTrue(Globals.connect.isEnabled());
		}
		finally
		{
			p.destroy();
			// The symlink is deleted here because ending the process leaves it in place.
			new File(silent).delete();
		}
	}

	@Test
	void updateFirmwareDisconnectsTheAdapterAndRunsAvrdudeToItsEnd() throws Exception
	{
		// a stand-in for avrdude where the program looks for it; it writes more than a pipe holds
		File avrdude = new File(new File("").getAbsolutePath() + "\\avrdude.exe");
		File done = new File(avrdude.getPath() + ".done");
		// The script writes 300000 bytes to stderr and only then records its arguments in the
		// .done file. That file gets content only if the program keeps reading the output until
		// the script ends.
		Files.writeString(avrdude.toPath(), "#!/bin/sh\nhead -c 300000 /dev/zero >&2\necho \"$@\" > \"$0.done\"\n");
		avrdude.setExecutable(true);
		try
		{
			assertTrue(testProgram.all(Globals.ufPanel, JList.class).get(0).getModel().toString().contains(testProgram.PORT));
			testProgram.connect();
			testProgram.onEdt(() -> {
				Globals.update_firmware.doClick();
				Globals.uffilepath.setText("firmware.hex");
				Globals.ufupdatebtn.doClick();
			});
			// The update disconnects before flashing, which frees the adapter's port for the
			// flashing tool.
			assertFalse(connected());
			testProgram.waitFor(() -> done.length() > 0);
			assertEquals("-Cavrdude.conf -v -patmega328p -carduino -P" + testProgram.PORT + " -b115200 -D -U\"flash:w:firmware.hex:i\"", Files.readString(done.toPath()).trim());
		}
		finally
		{
			avrdude.delete();
			done.delete();
		}
	}
}
