package UCAN;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/**
 * Sees every key event in the window before the focused component does.
 */
public class keyEvent implements KeyEventDispatcher {

	// Key detect
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// While ispanelTX_open is set, no key is handled here.
		if (!Globals.ispanelTX_open) {
			if (e.getID() == KeyEvent.KEY_TYPED) {
				Globals.lbKeyPress.setText("    Key: " + e.getKeyChar() + "           ");
				int index = Globals.Key_Event.search_keyEvent(e.getKeyChar());
				
				if (index != -1) {
					// key text
					if (Globals.TX.get(index).TriggerCode == '&'){
						if (Globals.TX.get(index).isRunning == true){
							Globals.TX.get(index).isRunning = false;
							Globals.TX.get(index).pause();
							Globals.thrTX_tbl.resume();									
						}
						else{
							Globals.TX.get(index).isRunning = true;
							Globals.TX.get(index).start();
						}
					}					
					// key Button				
					else{
						Globals.TX.get(index).tx_send();
					}
				}
										
			} // if (e.getID() == KeyEvent.KEY_TYPED) {

			else if (e.getID() == KeyEvent.KEY_RELEASED) {
				Globals.lbKeyPress.setText("    Key:              ");
			} // else if (e.getID() == KeyEvent.KEY_RELEASED)				
		}
		// Returning false lets the event go on to normal delivery.
		return false;
	} // public boolean dispatchKeyEvent(KeyEvent e) 
	
	
	// Gives the key to the message at index in Globals.TX, so Globals.TX.clear() frees it too.
	public void Add_keyEvent(int index, char key) {
		Globals.TX.get(index).key = key;
	}
	
	// The index in Globals.TX of the message with this key, -1 when there is none.
	public int search_keyEvent(char key) {
		for (int i = 0; i < Globals.TX.size(); i++) {
			if (Globals.TX.get(i).key != null && Globals.TX.get(i).key == key) {
				return i;
			}
		}
		return -1;
	}
}
