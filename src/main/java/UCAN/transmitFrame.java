/*
 * Opens a fixed-size window whose one-cell grid makes the shared Globals.txPanel fill the whole
 * frame.
 */
package UCAN;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;

public class transmitFrame extends JFrame
{
	private GridLayout gLayout;
	public transmitFrame()
	{
		super("New Message");
		setSize(new Dimension(530,210));
		setResizable(false);
		gLayout = new GridLayout(1,0);
		setLayout(gLayout);
		setLocationRelativeTo(rootPane);

		add(Globals.txPanel);
	}
}
