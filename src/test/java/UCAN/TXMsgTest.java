package UCAN;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TXMsgTest
{
	@BeforeEach
	void setUp() throws Exception
	{
		testProgram.fresh();
		testProgram.connect();
	}

	// The tool bar's New Message, then the ID, message type (0 Standard, 1 Extended) and key.
	static void newMessage(String id, int type, String key) throws Exception
	{
		// The message type box is the combo box whose first item is "Standard", so the type index
		// follows that list.
		testProgram.onEdt(() -> {
			mytoolBar.tool_new_message.doClick();
			Globals.txTextField[0].setText(id);
			for (JComboBox<?> box : testProgram.all(Globals.txPanel, JComboBox.class))
			{
				if ("Standard".equals(box.getItemAt(0)))
				{
					box.setSelectedIndex(type);
				}
			}
			// With a null key the Key check box is left alone. Otherwise it is clicked from its
			// cleared state and field 11 gets the key.
			if (key != null)
			{
				Globals.keyCheckBox.doClick();
				Globals.txTextField[11].setText(key);
			}
		});
	}

	static void transmit() throws Exception
	{
		// Waiting on the EDT means TX already holds the new message when this returns, but the
		// table still needs waitFor.
		testProgram.onEdt(() -> Globals.buttonTxPanel[0].doClick());
	}

	// A key typed by the user in the main window.
	static void type(char key) throws Exception
	{
		// The click on the status label gives the main window focus so the key reaches it. The
		// press goes through the OS, so a display is needed.
		Robot robot = new Robot();
		Point p = Globals.statusLabel.getLocationOnScreen();
		robot.mouseMove(p.x + 5, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		robot.delay(300);
		robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(key));
		robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(key));
		robot.waitForIdle();
	}

	static void assertSilent() throws Exception
	{
		// The first pause lets frames already on their way arrive and be discarded. After that,
		// 400 ms with nothing printed counts as silent; with a 100 ms period about four frames
		// would have shown up.
		Thread.sleep(300);
		testProgram.frames.clear();
		Thread.sleep(400);
		assertTrue(testProgram.frames.isEmpty());
	}

	@Test
	void timeMessageIsSentEveryCycleUntilItsRunningCellIsCleared() throws Exception
	{
		testProgram.onEdt(() -> mytoolBar.tool_new_message.doClick());
		assertTrue(Globals.txFrame.isVisible());
		// The dialog opens with ID 000, first byte 00 and a 500 ms period that stays disabled
		// until Time is checked.
		assertEquals("000", Globals.txTextField[0].getText());
		assertEquals("00", Globals.txTextField[1].getText());
		assertEquals("500", Globals.txTextField[9].getText());
		assertFalse(Globals.txTextField[9].isEnabled());
		assertFalse(Globals.TimeCheckBox.isSelected() || Globals.keyCheckBox.isSelected() || Globals.RTRCheckBox.isSelected());

		newMessage("321", 0, null);
		testProgram.onEdt(() -> {
			Globals.txTextField[1].setText("55");
			Globals.TimeCheckBox.doClick();
			Globals.txTextField[9].setText("100");
		});
		assertTrue(Globals.txTextField[9].isEnabled());
		transmit();
		assertFalse(Globals.txFrame.isVisible());
		for (int i = 0; i < 3; i++)
		{
			// The frame is t, the three-digit standard ID 321, length 1 and byte 55, in the form
			// tx_send builds.
			assertEquals("t321155", testProgram.nextFrame());
		}
		// Count in column 5 rises with each tx_send, so it is at least 3 after the three frames
		// read above.
		testProgram.waitFor(() -> Globals.transmitTable.getRowCount() == 1 && (Integer) Globals.transmitTable.getValueAt(0, 5) >= 3);
		assertEquals("Time", Globals.transmitTable.getValueAt(0, 6));
		assertEquals(true, Globals.transmitTable.getValueAt(0, 7));

		// the Running cell, as its check box editor sets it
		testProgram.onEdt(() -> Globals.transmitTable.setValueAt(false, 0, 7));
		// Setting the cell to false must reach pause(), which clears isRunning and cancels the
		// timer.
		assertFalse(Globals.TX.get(0).isRunning);
		assertSilent();
		testProgram.onEdt(() -> Globals.transmitTable.setValueAt(true, 0, 7));
		// Setting it back to true starts a new timer with no delay, so a frame arrives at once.
		assertEquals("t321155", testProgram.nextFrame());

		// after a Reset no removed message sends
		testProgram.onEdt(() -> mytoolBar.tool_reset.doClick());
		// Reset must stop each message before removing it, because a timer still scheduled would
		// keep printing frames during assertSilent.
		assertTrue(Globals.TX.isEmpty());
		assertEquals(0, Globals.transmitTable.getRowCount());
		assertSilent();
	}

	@Test
	void keyMessagesFollowTheirKey() throws Exception
	{
		newMessage("456", 0, "k");
		transmit();
		testProgram.waitFor(() -> Globals.transmitTable.getRowCount() == 1);
		assertEquals("Key", Globals.transmitTable.getValueAt(0, 6));
		// A key message keeps the default 500 ms period, shown as 500/1000 = 0.5 in the Period
		// column.
		assertEquals(0.5f, Globals.transmitTable.getValueAt(0, 4));
		// Each press sends one frame. Two presses give two identical t456100 frames and no more.
		type('k');
		assertEquals("t45610" + "0", testProgram.nextFrame());
		type('k');
		assertEquals("t4561" + "00", testProgram.nextFrame());
		assertNull(testProgram.frames.poll());

		// Time & Key: the key starts the message, and pauses it again
		newMessage("457", 0, "m");
		testProgram.onEdt(() -> {
			Globals.TimeCheckBox.doClick();
			Globals.txTextField[9].setText("100");
		});
		transmit();
		testProgram.waitFor(() -> Globals.transmitTable.getRowCount() == 2);
		assertEquals("Time & Key", Globals.transmitTable.getValueAt(1, 6));
		// A Time & Key message sends nothing until its key is pressed.
		assertSilent();
		type('m');
		assertEquals("t4571" + "00", testProgram.nextFrame());
		assertEquals("t4571" + "00", testProgram.nextFrame());
		// The second press of the same key pauses it.
		type('m');
		assertFalse(Globals.TX.get(1).isRunning);
		assertSilent();
	}

	@Test
	void sendMessageSendsTheSelectedRowOnce() throws Exception
	{
		// Extended type with RTR makes tx_send write R, the eight-digit ID and the length with no
		// data bytes, giving R1ABCDEF01.
		newMessage("1ABCDEF0", 1, null);
		testProgram.onEdt(() -> Globals.RTRCheckBox.doClick());
		transmit();
		newMessage("7FF", 0, null);
		testProgram.onEdt(() -> Globals.txTextField[1].setText("A5"));
		transmit();
		testProgram.waitFor(() -> Globals.transmitTable.getRowCount() == 2);
		assertEquals("RTR", Globals.transmitTable.getValueAt(0, 1));

		// Send Message on the tool bar and on the menu each send the selected row once. The null
		// at the end shows that no repeat follows.
		testProgram.onEdt(() -> {
			Globals.transmitTable.setRowSelectionInterval(0, 0);
			mytoolBar.tool_send_message.doClick();
			Globals.transmitTable.setRowSelectionInterval(1, 1);
			Globals.send_message.doClick();
		});
		assertEquals("R1ABCDEF01", testProgram.nextFrame());
		assertEquals("t7FF1A5", testProgram.nextFrame());
		assertNull(testProgram.nextFrame());
	}

	@Test
	void transmitKeepsEachOfItsErrors() throws Exception
	{
		// Standard IDs must fit 11 bits (up to 7FF) and extended IDs 29 bits (up to 1FFFFFFF), so
		// 800 and 20000000 are each one past their limit.
		newMessage("800", 0, null);
		assertEquals("0X800 is not in Standard Range", testProgram.errorOf(Globals.buttonTxPanel[0]));
		newMessage("20000000", 1, null);
		assertEquals("0X20000000 is not in Extended Range", testProgram.errorOf(Globals.buttonTxPanel[0]));
		newMessage("100", 0, "ab");
		assertEquals("'ab' is not char", testProgram.errorOf(Globals.buttonTxPanel[0]));
		assertTrue(Globals.TX.isEmpty());

		newMessage("1FFFFFFF", 1, "q");
		transmit();
		assertEquals(1, Globals.TX.size());
		newMessage("101", 0, "q");
		// A key may trigger only one message, and the same ID and type can't be added twice. Both
		// refusals leave TX with its single entry.
		assertEquals("'q' is used by other message", testProgram.errorOf(Globals.buttonTxPanel[0]));
		newMessage("1FFFFFFF", 1, null);
		assertEquals("Message is already exsist", testProgram.errorOf(Globals.buttonTxPanel[0]));
		assertEquals(1, Globals.TX.size());
	}
}
