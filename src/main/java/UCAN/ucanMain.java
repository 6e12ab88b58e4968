package UCAN;

import java.awt.KeyboardFocusManager;

/**
 * Starts the program: the main window with its status bar, the key triggers, the two table
 * threads and the serial port detection.
 */
public class ucanMain
{
	public static void main(String[] args)
	{
		Globals.frmUcanG = new myFrame();
		new myStatusBar(Globals.frmUcanG);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(Globals.Key_Event);
		Globals.thrRX_tbl.start();
		Globals.thrTX_tbl.start();
		serial_Globals.AD = new AutoDetect();
		Globals.frmUcanG.setVisible(true);
	}
}
