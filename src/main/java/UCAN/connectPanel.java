/*
 * Builds a fixed-position panel where the user picks a port from a list, a bit rate and presses
 * Connect or Cancel. add_ports fills the list, and Connect does nothing but show an error until an
 * entry is selected. Connect stores the chosen port and rate index in serial_Globals, drops that
 * port from serial_Globals.Ports_list, calls Serial_connection.Start_connection and hides
 * Globals.Serial_frame. Cancel hides the same frame and replaces serial_Globals.AD with a new
 * AutoDetect.
 */
package UCAN;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class connectPanel extends JPanel {
	private JTextField fromTextField;
	private JTextField toTextField;
	public JComboBox<String> bitrateComboBox;
	
	private LineBorder connectListBorder = new LineBorder(Color.DARK_GRAY, 1);
	/**
	 * Shared by list and add_ports: changes made to the model through add_ports show up in the
	 * list at once.
	 */
	private DefaultListModel<String> model = new DefaultListModel<String>(); 
	private JList list;
	

	/**
	 * Create the panel.
	 */
	public connectPanel() {
		// With a null layout nothing sizes the children, so every component below needs its own
		// setBounds or it is not visible.
		setLayout(null);
		
		JLabel ucanLabel = new JLabel("Available UCAN hardware:");
		ucanLabel.setBounds(10, 11, 161, 14);
		add(ucanLabel);
		
		bitrateComboBox = new JComboBox<String>();
		bitrateComboBox.setBounds(10, 230, 128, 27);
		// The index of each rate is the n of the adapter's S<n> command.
		String [] bitRates = {"10 kbit/s", "20 kbit/s", "50 kbit/s", "100 kbit/s", "125 kbit/s", "250 kbit/s", "500 kbit/s", "800 kbit/s", "1 Mbit/s"};
		for (String rate : bitRates) {
			bitrateComboBox.addItem(rate);
		}
		add(bitrateComboBox);
		
		JLabel lblBitRate = new JLabel("Bit Rate:");
		lblBitRate.setBounds(10, 212, 54, 14);
		add(lblBitRate);
		
		JComboBox frameTypeComboBox = new JComboBox();
		frameTypeComboBox.setBounds(193, 231, 128, 24);
		add(frameTypeComboBox);
		
		JLabel IDTypeLabel = new JLabel("ID Type:");
		IDTypeLabel.setBounds(192, 212, 72, 14);
		add(IDTypeLabel);
		
		JLabel ucanFromLabel = new JLabel("From:");
		ucanFromLabel.setBounds(10, 294, 37, 14);
		add(ucanFromLabel);
		
		JLabel ucanToLabel = new JLabel("To:");
		ucanToLabel.setBounds(192, 294, 21, 14);
		add(ucanToLabel);
		
		fromTextField = new JTextField();
		fromTextField.setBounds(43, 291, 86, 20);
		add(fromTextField);
		fromTextField.setColumns(10);
		
		toTextField = new JTextField();
		toTextField.setBounds(216, 291, 86, 20);
		add(toTextField);
		toTextField.setColumns(10);
		
		JButton ucanConnectButton = new JButton("Connect");
		ucanConnectButton.setBounds(152, 336, 108, 38);
		add(ucanConnectButton);
		ucanConnectButton.addActionListener(new btnConnectAction()); 
		
		JButton ucanCancelButton = new JButton("Cancel");
		ucanCancelButton.setBounds(270, 336, 108, 38);
		add(ucanCancelButton);
		ucanCancelButton.addActionListener(new btnCancelAction());
		
		list = new JList(model);
		list.setBounds(10, 29, 368, 162);
		list.setBorder(connectListBorder);
		add(list);  
		
	}
	
	
	//	show available COM ports
	public void add_ports(List<String> coms){		
		// Clearing first makes each call replace the entries instead of appending; duplicate names
		// in coms stay as separate rows.
		model.clear();
		for (int cnt = 0; cnt < coms.size(); cnt++) {
			model.addElement(coms.get(cnt)); 
		}
			
	}
	
	class btnCancelAction implements ActionListener { 
		public void actionPerformed(ActionEvent e) {	
			Globals.Serial_frame.setVisible(false);	
			serial_Globals.AD = new AutoDetect();		
		} 
	}
	
	
	// --- Connect button ---
	class btnConnectAction implements ActionListener { 
	  public void actionPerformed(ActionEvent e) {	
		  if (!list.isSelectionEmpty() ){
			  serial_Globals.blConnect_btn = true;
			  serial_Globals.selectedPort =  list.getSelectedValue().toString();			 
			  // Stores the position in the combo box, not the label text, so "125 kbit/s" stores
			  // 4.
			  serial_Globals.BaudRate = bitrateComboBox.getSelectedIndex();

			  // remove the selected port from the list of available ports
			  int index = serial_Globals.Ports_list.indexOf(serial_Globals.selectedPort);
			  if(index != -1){
				  serial_Globals.Ports_list.remove(index);				  
			  }
			  
			  // Runs only after blConnect_btn, selectedPort and BaudRate have been written above.
			  Serial_connection.Start_connection();			  
			  Globals.Serial_frame.setVisible(false);
			  
		  }else{
			// A null parent lets Swing place the dialog without an owner component; the panel
			// stays open for another try.
			JOptionPane.showMessageDialog(null, "No COM port selected", "COM port Error",
						JOptionPane.ERROR_MESSAGE);
		  }
	  } 
	}

}
