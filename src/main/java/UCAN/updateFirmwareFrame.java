/*
 * Opens a fixed-size window whose one-cell grid makes the shared firmware panel Globals.ufPanel
 * fill the frame.
 */
package UCAN;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;

public class updateFirmwareFrame extends JFrame
{

	private GridLayout gLayout;
	
	public updateFirmwareFrame()
	{
		super("Update Firmware");
		setSize(new Dimension(350,180));
		setResizable(false);
		gLayout = new GridLayout(1,0);
		setLayout(gLayout);
		setLocationRelativeTo(rootPane);
		
		add(Globals.ufPanel);
	}
}
