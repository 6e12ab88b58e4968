/*
 * JUnit tests that drive the UCAN Swing window through the shared Globals fields and check what
 * the user would see: the start-up layout, the resize handle, the ID and data format menus, and
 * the two colour themes. Each test changes the UI through testProgram.onEdt, and uses
 * testProgram.waitFor to poll until the tables or status bar show the expected text.
 */
package UCAN;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ucanMainTest
{
	/**
	 * Runs before every test, so each test starts from the state that testProgram.fresh() sets up.
	 */
	@BeforeEach
	void setUp() throws Exception
	{
		testProgram.fresh();
	}

	@Test
	void startOpensTheBlackUndecoratedMainWindow() throws Exception
	{
		myFrame frame = Globals.frmUcanG;
		assertTrue(frame.isShowing());
		assertTrue(frame.isUndecorated());
		assertEquals("UCAN 1.1", frame.getTitle());
		List<String> menus = new ArrayList<String>();
		// Menu texts are gathered in the order testProgram.all returns them, and the list
		// comparison below also checks that order.
		for (JMenu menu : testProgram.all(Globals.menuBar, JMenu.class))
		{
			menus.add(menu.getText());
		}
		assertEquals(List.of("File", "Edit", "CAN", "Transmit", "Help"), menus);
		assertEquals("Receive/Transmit", Globals.tabbedPane.getTitleAt(0));
		assertEquals("Setting", Globals.tabbedPane.getTitleAt(1));
		assertTrue(Globals.statusPanel.isShowing());
		assertTrue(Globals.resizeLabel.isShowing());
		assertTrue(Globals.themeBlack.isSelected());
		assertEquals(Color.DARK_GRAY, Globals.menuBar.getBackground());
		// the port detection runs: the stand-in's port reaches the status bar
		testProgram.waitFor(() -> Globals.comPortBar.getString().contains(testProgram.PORT));
	}

	@Test
	void resizeHandleSizesTheFrameAlikeWhereverItStands() throws Exception
	{
		Dimension[] sizes = new Dimension[2];
		// The frame is placed at x=0 and then x=100 with the same 967x610 size, so the two drags
		// give equal sizes only if resizing does not depend on where the frame sits.
		for (int k = 0; k < 2; k++)
		{
			int x = 100 * k;
			testProgram.onEdt(() -> {
				Globals.frmUcanG.setBounds(x, 100, 967, 610);
				Globals.frmUcanG.validate();
			});
			// the handle dragged 150 px right and down, the frame never dragged
			Robot robot = new Robot();
			Point p = Globals.resizeLabel.getLocationOnScreen();
			// The offset of 8 px puts the press inside the handle rather than on its corner.
			robot.mouseMove(p.x + 8, p.y + 8);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			// The drag moves by 30, 60, 90, 120 and then 150 px, waiting for idle after each step
			// so every intermediate drag event is handled.
			for (int d = 30; d <= 150; d += 30)
			{
				robot.mouseMove(p.x + 8 + d, p.y + 8 + d);
				robot.waitForIdle();
			}
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			sizes[k] = Globals.frmUcanG.getSize();
		}
		// The bounds are restored before the assertions, so the window is reset even if a
		// comparison fails.
		testProgram.onEdt(() -> Globals.frmUcanG.setBounds(100, 100, 967, 610));
		assertEquals(sizes[0], sizes[1]);
		assertTrue(sizes[0].width > 967 && sizes[0].height > 610);
	}

	@Test
	void formatMenusRedrawBothTables() throws Exception
	{
		// The RX ID is 0xFF (255 in decimal) with data bytes 0x0A and 0x41 (10 and 65). The TX ID
		// is 0x123 (291) with the single byte 0xFF (255).
		Globals.RX.add(new RXMsg(0xFF, "Data", 2, new byte[] {0x0A, 0x41}, 0));
		testProgram.onEdt(() -> Globals.TX.add(new TXMsg(0x123, new byte[] {(byte) 0xFF}, 0, 0, (short) 1, 0, "")));
		testProgram.onEdt(() -> Globals.canid_decimal.doClick());
		testProgram.waitFor(() -> Globals.receiveTable.getRowCount() == 1 && "255".equals(Globals.receiveTable.getValueAt(0, 0)));
		testProgram.waitFor(() -> Globals.transmitTable.getRowCount() == 1 && "291".equals(Globals.transmitTable.getValueAt(0, 0)));
		testProgram.onEdt(() -> Globals.data_decimal.doClick());
		testProgram.waitFor(() -> "10-65".equals(Globals.receiveTable.getValueAt(0, 3)));
		testProgram.waitFor(() -> "255".equals(Globals.transmitTable.getValueAt(0, 3)));
		// Choosing a decimal item clears the matching hex item, so each menu behaves as a
		// single-choice group.
		assertFalse(Globals.canid_hexa.isSelected() || Globals.data_hexa.isSelected());

		testProgram.onEdt(() -> Globals.canid_hexa.doClick());
		testProgram.waitFor(() -> "0xFF".equals(Globals.receiveTable.getValueAt(0, 0)));
		testProgram.onEdt(() -> Globals.data_ascii.doClick());
		// ASCII mode quotes each byte as a character and joins them with "  -  ". Here 0x0A shows
		// as a newline and 0x41 as A.
		testProgram.waitFor(() -> "'\n'  -  'A'".equals(Globals.receiveTable.getValueAt(0, 3)));
		assertFalse(Globals.data_decimal.isSelected());

		// clicking the checked item keeps it checked: one format is always chosen
		testProgram.onEdt(() -> Globals.data_ascii.doClick());
		assertTrue(Globals.data_ascii.isSelected());
		testProgram.onEdt(() -> Globals.data_hexa.doClick());
		testProgram.waitFor(() -> Globals.receiveTable.getValueAt(0, 3).equals("0A-41"));
		// After the hex data item is clicked, the data format field reads 0.
		assertEquals(0, Globals.data_Format);
	}

	@Test
	void themeMenuRecoloursTheWindowAndBothDialogs() throws Exception
	{
		testProgram.onEdt(() -> Globals.themeWhite.doClick());
		assertTrue(Globals.themeWhite.isSelected());
		assertFalse(Globals.themeBlack.isSelected());
		assertEquals(Color.WHITE, Globals.menuBar.getBackground());
		assertEquals(Color.LIGHT_GRAY, Globals.statusPanel.getBackground());
		assertEquals(Color.LIGHT_GRAY, Globals.txPanel.getBackground());
		assertEquals(Color.LIGHT_GRAY, Globals.ufPanel.getBackground());
		// Under the white theme, label 12 of the transmit panel is drawn in black.
		assertEquals(Color.BLACK, Globals.labelTxPanel[12].getForeground());

		testProgram.onEdt(() -> Globals.themeBlack.doClick());
		assertTrue(Globals.themeBlack.isSelected());
		assertFalse(Globals.themeWhite.isSelected());
		assertEquals(Color.DARK_GRAY, Globals.statusPanel.getBackground());
		assertEquals(Color.DARK_GRAY, Globals.txPanel.getBackground());
		assertEquals(Color.DARK_GRAY, Globals.ufPanel.getBackground());
		// Switching back to black makes the path label's text white.
		assertEquals(Color.WHITE, Globals.ufPathLabel.getForeground());
	}
}
