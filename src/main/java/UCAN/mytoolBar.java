/*
 * Builds the main toolbar and wires its buttons to listeners that open the transmit or serial
 * dialog, send, disconnect or reset. The connect and disconnect buttons come from Globals, while
 * reset and the message buttons are static, so btns_status can toggle send and reset without a
 * toolbar instance. Construction leaves disconnect, send and reset disabled.
 */
package UCAN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;

public class mytoolBar extends JToolBar {
	myButton tool_open = new myButton("", new ImageIcon(getClass().getClassLoader().getResource("folder_open.png")));
	myButton tool_save = new myButton("", new ImageIcon(getClass().getClassLoader().getResource("save.png")));
	/**
	 * Static buttons are created once, when the class loads, and are shared by every toolbar. A
	 * Swing component has one parent, so a second toolbar would take them from the first.
	 */
	static myButton tool_reset = new myButton("", new ImageIcon(mytoolBar.class.getClassLoader().getResource("reset.png")));
	static myButton tool_new_message = new myButton("", new ImageIcon(mytoolBar.class.getClassLoader().getResource("mail_message_new.png")));
	static myButton tool_edit_message = new myButton("", new ImageIcon(mytoolBar.class.getClassLoader().getResource("new_mail.png")));
	static myButton tool_send_message = new myButton("", new ImageIcon(mytoolBar.class.getClassLoader().getResource("send_mail.png")));
	
	public mytoolBar() {
		setFloatable(false);
		add(tool_open);
		add(tool_save);
		add(Globals.tool_connect);
		add(Globals.tool_disconnect);
		add(tool_reset);
		add(tool_new_message);
		add(tool_edit_message);
		add(tool_send_message);
		
		Globals.tool_disconnect.setEnabled(false);
		
		// Action Listeners //
		Globals.tool_connect.addActionListener(new ConnectAction());
		Globals.tool_disconnect.addActionListener(new DisConnectAction());
		tool_reset.addActionListener(new ResetAction());
		tool_new_message.addActionListener(new newMessageAction());
		tool_send_message.addActionListener(new sendMessageAction());
		
		// ToolTip //
		tool_open.setToolTipText("Open");
		tool_save.setToolTipText("Save");
		tool_reset.setToolTipText("Reset");
		tool_new_message.setToolTipText("New Message");
		tool_edit_message.setToolTipText("Edit Message");
		tool_send_message.setToolTipText("Send Message");
		Globals.tool_connect.setToolTipText("Connect");
		Globals.tool_disconnect.setToolTipText("Disconnect");
		
		btns_status(false);
	}
	
	public static void btns_status(boolean blsts) {
		tool_send_message.setEnabled(blsts);
		tool_reset.setEnabled(blsts);
	}
	
    class newMessageAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Globals.txFrame.setVisible(true);	
			// Centers the dialog on the main frame. For example, with the frame at x 100, 800
			// wide, and the dialog 400 wide, x is 100 + (800 - 400) / 2 = 300.
			int x = Globals.frmUcanG.getLocation().x + (Globals.frmUcanG.getWidth() - Globals.txFrame.getWidth()) / 2;
			int y = Globals.frmUcanG.getLocation().y + (Globals.frmUcanG.getHeight() - Globals.txFrame.getHeight()) / 2;
			Globals.txFrame.setLocation(x, y);
			Globals.keyCheckBox.setSelected(false);
			Globals.RTRCheckBox.setSelected(false);
			Globals.TimeCheckBox.setSelected(false);
			
			// Fields 1 to 8 get "00", and fields 9 and 10 are cleared. Field 9 is set to "500"
			// below, so that later value wins. txTextField needs at least 12 entries.
			for(int i = 1; i<11; i++) {
				if(i<9) Globals.txTextField[i].setText("00");
				else Globals.txTextField[i].setText("");
			}
			Globals.txTextField[0].setText("000");
			Globals.txTextField[9].setText("500");
			Globals.txTextField[11].setText("");
			Globals.txTextField[9].setEnabled(false);
			Globals.txTextField[11].setEnabled(false);		
		}
		
	}
	
	// Sends the message of the selected transmit-table row once.
	static class sendMessageAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			int row = Globals.transmitTable.getSelectedRow();
			// getSelectedRow gives -1 when nothing is selected, so the click then does nothing.
			// Otherwise the view row indexes TX directly, which assumes the table rows stay in the
			// list's order.
			if (row != -1) Globals.TX.get(row).tx_send();
		}
	}
	
	class ConnectAction implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			serial_Globals.AD.cancel();
			// The port list is rebuilt on every click, before the serial dialog is centered and
			// shown.
			Globals.contentPane.add_ports(Serial_connection.Get_Ports());
			int x = Globals.frmUcanG.getLocation().x + (Globals.frmUcanG.getWidth() - Globals.Serial_frame.getWidth()) / 2;
			int y = Globals.frmUcanG.getLocation().y + (Globals.frmUcanG.getHeight() - Globals.Serial_frame.getHeight()) / 2;
			Globals.Serial_frame.setLocation(x, y);
			Globals.Serial_frame.setVisible(true);
		}
	}
	class DisConnectAction implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			// The flag is set first, so it already reads true while disconnect runs.
			serial_Globals.blDisConnect_btn = true;
			Serial_connection.disconnect();
		}
	}
	
	class ResetAction implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			Globals.RX.clear();
			// Messages are paused before the list is cleared, because after clearing they can no
			// longer be reached through TX.
			Globals.TX.forEach(TXMsg::pause);
			Globals.TX.clear();
			while (Globals.model_receive.getRowCount() > 0) Globals.model_receive.removeRow(0);
			while (Globals.model_transmit.getRowCount() > 0) Globals.model_transmit.removeRow(0);
			// Runs once both tables have been emptied by removing row 0 until none remain. It then
			// closes the serial link and starts it again.
			Serial_connection.disconnect();
			Serial_connection.Start_connection();
		}
	}
}
