/*
 * Builds the status strip along the bottom of the given frame from components kept in Globals,
 * laid out left to right in the order they are added.
 */
package UCAN;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class myStatusBar 
{	
	public myStatusBar(JFrame frame)
	{
		Globals.statusPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		frame.add(Globals.statusPanel, BorderLayout.SOUTH);
		// The width is taken from the frame when this runs and the height is fixed at 33 px.
		Globals.statusPanel.setPreferredSize(new Dimension(frame.getWidth(), 33));
		Globals.statusPanel.setLayout(new BoxLayout(Globals.statusPanel, BoxLayout.X_AXIS));
						
		Globals.statusImage = new JLabel();
		// The icon is loaded by this name from the classpath root.
		Globals.statusImageUrl = "no.png";
		Globals.statusImage.setIcon(new ImageIcon(getClass().getClassLoader().getResource(Globals.statusImageUrl)));
		
		Globals.statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		Globals.statusImage.setHorizontalAlignment(SwingConstants.LEFT);
	    Globals.bitRate.setHorizontalAlignment(SwingConstants.RIGHT);
	    
	    Globals.statusPanel.add(Globals.statusLabel);
	    Globals.statusPanel.add(Globals.statusConnection);
	    Globals.statusPanel.add(Globals.statusImage);
	    
	    Globals.statusPanel.add(Globals.bitRate);
	    Globals.statusPanel.add(Globals.lbKeyPress);
	    
	    // A new progress bar is created here and replaces whatever Globals.comPortBar held. It
	    // shows its text instead of a percentage.
	    Globals.comPortBar = new JProgressBar();
	    Globals.comPortBar.setStringPainted(true);
	    Globals.comPortBar.setString("No COM port detected");
        Globals.statusPanel.add(Globals.comPortBar);
        
        Globals.statusPanel.add(Globals.resizeLabel);
        
        // A trailing blank label leaves a small gap after the resize label at the right end.
        JLabel gap_label = new JLabel(" ");

        Globals.statusPanel.add(gap_label);
	}
	public JPanel getPanel() 
	{
		return Globals.statusPanel;
	}
}
