/*
 * A JButton that paints no border, focus mark or default content fill and uses bold white Tahoma
 * text, showing its state only through the background colour. A change listener sets white while
 * pressed, light grey on rollover and no background otherwise; pressed is tested first, so a
 * pressed button under the cursor shows white.
 */
package UCAN;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class myButton extends JButton {
	private Color pressedColor = Color.WHITE;
	private Color rolloverColor = Color.LIGHT_GRAY;
	private Color normalColor = Color.WHITE;
	private Border emptyBorder = BorderFactory.createEmptyBorder();
	
	public myButton(String text, javax.swing.ImageIcon Icon){
		super(text, Icon);

		setBorderPainted(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
		// Content fill is off, so opacity is what makes Swing paint the background colour the
		// listener sets.
		setOpaque(true);

		setBackground(null);	
		setForeground( Color.WHITE);
		setFont(new Font("Tahoma", Font.BOLD, 12));
		
		setText(text);
		addChangeListener(new ChangeListener() {
	        public void stateChanged(ChangeEvent evt) {
	                if (getModel().isPressed()){
	                	setBackground(pressedColor);
	                }
	                else if (getModel().isRollover()) {
	                	setBackground(rolloverColor);
	                }
	                else{
	                	setBackground(null);
	                }
		}});
	}
}
