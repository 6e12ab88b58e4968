/*
 * A JMenu whose selected state follows the mouse: entering sets it selected and leaving clears it,
 * so it highlights on hover without a click.
 */
package UCAN;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;

public class myMenu extends JMenu {    
	 
    public myMenu(String n)
    {
    	setText(n);

    	addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
            	setSelected(true); 
            	}
            @Override
            public void mouseExited(MouseEvent e) {
            	setSelected(false);
            }
            });
        
    }
 
}
