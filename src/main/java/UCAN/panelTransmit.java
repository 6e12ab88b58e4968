/*
 * Builds a Swing form for defining a CAN message: its hex ID, Standard or Extended type, a data
 * length from 0 to 8 with that many hex byte fields, a cycle time, and an optional one-character
 * key. On Transmit, the form checks the input, appends a new TXMsg to the shared Globals.TX list,
 * sets its trigger mode, resumes Globals.thrTX_tbl and hides Globals.txFrame. The panel shares
 * state through Globals. The check boxes belong to Globals, and getTextField, getLabel and
 * getButton publish this panel's components into Globals arrays. The transmit handler reads the
 * data bytes through Globals.txTextField, so getTextField must run before those reads.
 */
package UCAN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class panelTransmit extends JPanel {

	/**
	 * Holds the ID as hex text; transmitAction parses it with radix 16, so "7FF" becomes 2047.
	 */
	private JTextField IDTextField;
	private JTextField data_1;
	private JTextField data_2;
	private JTextField data_3;
	private JTextField data_4;
	private JTextField data_5;
	private JTextField data_6;
	private JTextField data_7;
	private JTextField data_8;
	/**
	 * Holds the cycle time as decimal text, which is narrowed to a short when the message is
	 * built.
	 */
	private JTextField cycleTimeTextField;
	/**
	 * Holds the trigger key, which must be exactly one character that no other message already
	 * uses.
	 */
	private JTextField Key_value;

	/**
	 * The selected index is passed on as the message type: 0 is Standard and 1 is Extended, in the
	 * order the items are added in the constructor.
	 */
	private JComboBox<String> messageTypeComboBox = new JComboBox<String>();
	
	private JLabel IDLabel = new JLabel(" ID(hex):");
	/**
	 * Its items are 0 through 8 in order, so the selected index equals the data length in bytes.
	 */
	private JComboBox<Integer> dataLengthComboBox = new JComboBox<Integer>();
	private JLabel dataLabel = new JLabel("Data: ");
	private JLabel dashLabel_1 = new JLabel("-");       // the "-" between two data fields
	private JLabel dashLabel_2 = new JLabel("-");
	private JLabel dashLabel_3 = new JLabel("-");
	private JLabel dashLabel_4 = new JLabel("-");
	private JLabel dashLabel_5 = new JLabel("-");
	private JLabel dashLabel_6 = new JLabel("-");
	private JLabel dashLabel_7 = new JLabel("-");
	private JLabel cycleTimeLabel = new JLabel("   Cycle Time:");
	private JLabel msLabel = new JLabel("ms");
	private JLabel messageTypeLabel = new JLabel("Message Type:");
	private JLabel dataLengthLabel = new JLabel("Length:");
	
	private JButton transmitButton = new JButton("Transmit");
	private JButton cancelButton = new JButton("Cancel");

	/*****************************************************************************
	* BUTTON CLICK
	*****************************************************************************/
	class cancelAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Only hides the frame; the field contents stay as they are for the next time it
			// opens.
			Globals.txFrame.setVisible(false);
		}
	}
	
	 /**
	  * Scans Globals.TX in order and stops at the first entry with the same ID; an empty list
	  * gives false. Only the ID is compared, so Standard 0x100 and Extended 0x100 count as the
	  * same message.
	  */
	 private boolean Msg_exists(long CANID){
		 boolean isFound = false;
		 for(int counter = 0;counter<Globals.TX.size();counter++){
			 if(Globals.TX.get(counter).ID == CANID){
				 isFound = true;
				 break;
			 }
		 }
		 
		 return isFound;
	 }
	
	/**
	 * Its text is passed to TXMsg as the last constructor argument.
	 */
	private JTextField commentTextField = new JTextField();
	
	/**
	 * Runs the checks in a fixed order, and the first one that fails shows an error dialog and
	 * ends the click with nothing added.
	 */
	class transmitAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
		
			int MsgIndex = 0;
			int count = 0;
			short MsgLen = 0;
			short Time;
			String Trigger = "None";

			// Empty or non-hex text makes parseLong throw here, before any check runs, so nothing
			// is added.
			long CANID = Long.parseLong(IDTextField.getText(),16);
			int MsgType =  messageTypeComboBox.getSelectedIndex();
			
			// Extended IDs may use up to 29 bits (0x1FFFFFFF) and Standard IDs up to 11 bits
			// (0x7FF). For example, 0x800 typed with Standard selected is reported as "0X800 is
			// not in Standard Range".
			if(CANID > 0X1FFFFFFF && MsgType == 1){
				JOptionPane.showMessageDialog(null, "0X"+String.format("%08X", CANID)+" is not in Extended Range", "ID Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(CANID > 0X7FF && MsgType == 0){
				JOptionPane.showMessageDialog(null, "0X"+String.format("%03X", CANID)+" is not in Standard Range", "ID Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(Globals.keyCheckBox.isSelected() && Key_value.getText().length() != 1){	
				JOptionPane.showMessageDialog(null, "'"+Key_value.getText()+"' is not char", "Key Event Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(Globals.keyCheckBox.isSelected() && Globals.Key_Event.search_keyEvent(Key_value.getText().charAt(0)) != -1){
				JOptionPane.showMessageDialog(null, "'"+Key_value.getText()+"' is used by other message", "Key Event Error", JOptionPane.ERROR_MESSAGE);
			}
			else{		
				
				if(!Msg_exists(CANID)){
					
					// Index 3 gives a 3-byte array, because the combo items are 0 through 8 in
					// order.
					MsgLen = (short)dataLengthComboBox.getSelectedIndex();  // get Message Length
					byte[] Msgdata = new byte[MsgLen];
					
					// Fills Globals.txTextField so that slots 1 to 8 point at data_1 to data_8
					// before the loop reads them.
					getTextField();
					
					// The list size before the add is the index the new message will take. It is
					// passed to TXMsg and Key_Event and used with TX.get below.
					MsgIndex = Globals.TX.size();
					// Only the first MsgLen fields are read, so text left in hidden fields past
					// the chosen length is ignored.
					for(count=0;count<MsgLen;count++){		
						// The hex text goes to byte, so only the low 8 bits are kept. "A5" becomes
						// byte -91; "1FF" becomes byte -1. Empty text in a visible field throws
						// before the message is added.
						Msgdata[count] = (byte)Long.parseLong(Globals.txTextField[count+1].getText(),16);
					}
			
					// Parsed as decimal before the message is added, so bad text leaves Globals.TX
					// unchanged. Values above 32767 wrap in the short cast: 40000 becomes -25536.
					Time = (short)Long.parseLong(cycleTimeTextField.getText());

					// The RTR argument is 1 when Globals.RTRCheckBox is selected and 0 otherwise.
					Globals.TX.add(new TXMsg(CANID,Msgdata,((Globals.RTRCheckBox.isSelected())?1:0),MsgType,MsgLen,MsgIndex,commentTextField.getText()));
					Globals.TX.get(MsgIndex).timer_Per_ms = Time;

					// Time plus Key gives code '&', Time alone gives 'T', and Key alone gives 'K'.
					// Only the Time-only branch calls start(). With neither box selected,
					// TriggerCode is left untouched and trigger stays "None".
					if(Globals.TimeCheckBox.isSelected() && Globals.keyCheckBox.isSelected()){
						Globals.TX.get(MsgIndex).TriggerCode = '&';		
						Trigger = "Time & Key";												
						Globals.Key_Event.Add_keyEvent(MsgIndex, Key_value.getText().charAt(0));		
					}
					else if(Globals.TimeCheckBox.isSelected()){
						Globals.TX.get(MsgIndex).TriggerCode = 'T';		
						Trigger = "Time";	
						Globals.TX.get(MsgIndex).start();
					}
					else if(Globals.keyCheckBox.isSelected()){
						Globals.TX.get(MsgIndex).TriggerCode = 'K';		
						Trigger = "Key";
						Globals.Key_Event.Add_keyEvent(MsgIndex, Key_value.getText().charAt(0));	
					}
					
					// Stores the readable trigger name chosen above, for example "Time & Key".
					Globals.TX.get(MsgIndex).trigger = Trigger;
					
					// Runs after every successful add, whatever the trigger mode.
					Globals.thrTX_tbl.resume();
					
					// The frame is hidden only on success; every error path leaves it open so the
					// input can be corrected.
					Globals.txFrame.setVisible(false);				
				}
				else{
					// Reached when Msg_exists found the ID already in Globals.TX.
					JOptionPane.showMessageDialog(null, "Message is already exsist", "Exsist Error", JOptionPane.ERROR_MESSAGE);
				}
			}		
			
		}
	}
	
	/*****************************************************************************
	* TEXT FIELD ACTION (Select)
	*****************************************************************************/
	class txtfld_Select implements FocusListener{
		
		/**
		 * Selecting the whole text lets new typing replace the old value. The shared flag is true
		 * while any watched field has focus and is cleared on focus loss.
		 */
		public void focusGained(FocusEvent e) {
			JTextComponent cmp = (JTextComponent) e.getComponent();
	        cmp.selectAll();
	        Globals.ispanelTX_open = true;
		}

		public void focusLost(FocusEvent e) {
			Globals.ispanelTX_open = false;
		}
	}

	/**
	 * Publishes the fields in a fixed order: 0 is the ID, 1 to 8 are the data bytes, 9 is the
	 * cycle time, 10 is the comment and 11 is the key. Globals.txTextField needs at least 12
	 * slots, and transmitAction relies on the data starting at slot 1.
	 */
	public void getTextField(){
		Globals.txTextField[0] = IDTextField;
		Globals.txTextField[1] = data_1;
		Globals.txTextField[2] = data_2;
		Globals.txTextField[3] = data_3;
		Globals.txTextField[4] = data_4;
		Globals.txTextField[5] = data_5;
		Globals.txTextField[6] = data_6;
		Globals.txTextField[7] = data_7;
		Globals.txTextField[8] = data_8;
		Globals.txTextField[9] = cycleTimeTextField;
		Globals.txTextField[10] = commentTextField;
		Globals.txTextField[11] = Key_value;
	}
	
	/**
	 * Publishes the labels into slots 0 to 12 of Globals.labelTxPanel, in the order of the
	 * assignments below.
	 */
	public void getLabel(){

		Globals.labelTxPanel[0]= IDLabel;
		Globals.labelTxPanel[1]= dataLabel;
		Globals.labelTxPanel[2]= dashLabel_1;
		Globals.labelTxPanel[3]= dashLabel_2;
		Globals.labelTxPanel[4]= dashLabel_3;
		Globals.labelTxPanel[5]= dashLabel_4;
		Globals.labelTxPanel[6]= dashLabel_5;
		Globals.labelTxPanel[7]= dashLabel_6;
		Globals.labelTxPanel[8]= dashLabel_7;
		Globals.labelTxPanel[9]= cycleTimeLabel;
		Globals.labelTxPanel[10]= msLabel;
		Globals.labelTxPanel[11]= messageTypeLabel;
		Globals.labelTxPanel[12]= dataLengthLabel;
	}
	
	/**
	 * Slot 0 of Globals.buttonTxPanel is Transmit and slot 1 is Cancel.
	 */
	public void getButton(){
		Globals.buttonTxPanel[0] = transmitButton;
		Globals.buttonTxPanel[1] = cancelButton;
	}

	/*****************************************************************************
	* INITIAL PANEL DESIGN
	*****************************************************************************/
	public panelTransmit() {
		
		// With no layout manager, every component is placed by its setBounds call below.
		setLayout(null);
		
		IDTextField = new JTextField();
		
		IDLabel.setBounds(10, 11, 46, 14);
		add(IDLabel);
		
		dataLengthLabel.setBounds(96, 11, 46, 14);
		add(dataLengthLabel);
		IDTextField.setBounds(10, 27, 74, 20);
		add(IDTextField);
		IDTextField.setColumns(10);

		// Shows as many data fields as the selected length and hides the rest. Dash k is visible
		// only when field k+1 is, so a length of 3 shows data_1 to data_3 with dashes 1 and 2, and
		// the default case covers a length of 8. The listener touches data_1 to data_8, so it must
		// not fire before those fields are created further down.
		dataLengthComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {

				switch (dataLengthComboBox.getSelectedIndex()) {
				case 0:
					
					data_1.setVisible(false);
					data_2.setVisible(false);
					data_3.setVisible(false);
					data_4.setVisible(false);
					data_5.setVisible(false);
					data_6.setVisible(false);
					data_7.setVisible(false);
					data_8.setVisible(false);
					dashLabel_1.setVisible(false);
					dashLabel_2.setVisible(false);
					dashLabel_3.setVisible(false);
					dashLabel_4.setVisible(false);
					dashLabel_5.setVisible(false);
					dashLabel_6.setVisible(false);
					dashLabel_7.setVisible(false);
					
					break;
				case 1:
					
					data_1.setVisible(true);
					data_2.setVisible(false);
					data_3.setVisible(false);
					data_4.setVisible(false);
					data_5.setVisible(false);
					data_6.setVisible(false);
					data_7.setVisible(false);
					data_8.setVisible(false);
					dashLabel_1.setVisible(false);
					dashLabel_2.setVisible(false);
					dashLabel_3.setVisible(false);
					dashLabel_4.setVisible(false);
					dashLabel_5.setVisible(false);
					dashLabel_6.setVisible(false);
					dashLabel_7.setVisible(false);
					
					break;
				case 2:
					
					data_1.setVisible(true);
					data_2.setVisible(true);
					data_3.setVisible(false);
					data_4.setVisible(false);
					data_5.setVisible(false);
					data_6.setVisible(false);
					data_7.setVisible(false);
					data_8.setVisible(false);
					dashLabel_1.setVisible(true);
					dashLabel_2.setVisible(false);
					dashLabel_3.setVisible(false);
					dashLabel_4.setVisible(false);
					dashLabel_5.setVisible(false);
					dashLabel_6.setVisible(false);
					dashLabel_7.setVisible(false);
					
					break;
				case 3:
					
					data_1.setVisible(true);
					data_2.setVisible(true);
					data_3.setVisible(true);
					data_4.setVisible(false);
					data_5.setVisible(false);
					data_6.setVisible(false);
					data_7.setVisible(false);
					data_8.setVisible(false);
					dashLabel_1.setVisible(true);
					dashLabel_2.setVisible(true);
					dashLabel_3.setVisible(false);
					dashLabel_4.setVisible(false);
					dashLabel_5.setVisible(false);
					dashLabel_6.setVisible(false);
					dashLabel_7.setVisible(false);
					
					break;
				case 4:
					
					data_1.setVisible(true);
					data_2.setVisible(true);
					data_3.setVisible(true);
					data_4.setVisible(true);
					data_5.setVisible(false);
					data_6.setVisible(false);
					data_7.setVisible(false);
					data_8.setVisible(false);
					dashLabel_1.setVisible(true);
					dashLabel_2.setVisible(true);
					dashLabel_3.setVisible(true);
					dashLabel_4.setVisible(false);
					dashLabel_5.setVisible(false);
					dashLabel_6.setVisible(false);
					dashLabel_7.setVisible(false);
					
					break;
				case 5:
					
					data_1.setVisible(true);
					data_2.setVisible(true);
					data_3.setVisible(true);
					data_4.setVisible(true);
					data_5.setVisible(true);
					data_6.setVisible(false);
					data_7.setVisible(false);
					data_8.setVisible(false);
					dashLabel_1.setVisible(true);
					dashLabel_2.setVisible(true);
					dashLabel_3.setVisible(true);
					dashLabel_4.setVisible(true);
					dashLabel_5.setVisible(false);
					dashLabel_6.setVisible(false);
					dashLabel_7.setVisible(false);
					
					break;
				case 6:
					
					data_1.setVisible(true);
					data_2.setVisible(true);
					data_3.setVisible(true);
					data_4.setVisible(true);
					data_5.setVisible(true);
					data_6.setVisible(true);
					data_7.setVisible(false);
					data_8.setVisible(false);
					dashLabel_1.setVisible(true);
					dashLabel_2.setVisible(true);
					dashLabel_3.setVisible(true);
					dashLabel_4.setVisible(true);
					dashLabel_5.setVisible(true);
					dashLabel_6.setVisible(false);
					dashLabel_7.setVisible(false);
					
					break;
				case 7:
					
					data_1.setVisible(true);
					data_2.setVisible(true);
					data_3.setVisible(true);
					data_4.setVisible(true);
					data_5.setVisible(true);
					data_6.setVisible(true);
					data_7.setVisible(true);
					data_8.setVisible(false);
					dashLabel_1.setVisible(true);
					dashLabel_2.setVisible(true);
					dashLabel_3.setVisible(true);
					dashLabel_4.setVisible(true);
					dashLabel_5.setVisible(true);
					dashLabel_6.setVisible(true);
					dashLabel_7.setVisible(false);
					
					break;
				default:
					
					data_1.setVisible(true);
					data_2.setVisible(true);
					data_3.setVisible(true);
					data_4.setVisible(true);
					data_5.setVisible(true);
					data_6.setVisible(true);
					data_7.setVisible(true);
					data_8.setVisible(true);
					dashLabel_1.setVisible(true);
					dashLabel_2.setVisible(true);
					dashLabel_3.setVisible(true);
					dashLabel_4.setVisible(true);
					dashLabel_5.setVisible(true);
					dashLabel_6.setVisible(true);
					dashLabel_7.setVisible(true);
					
					break;
				}

			}

		});

		dataLengthComboBox.setBounds(96, 27, 60, 20);
		add(dataLengthComboBox);

		dataLabel.setBounds(180, 11, 46, 14);
		add(dataLabel);
		data_1 = new JTextField();
		data_1.setBounds(180, 26, 25, 20);
		add(data_1);
		data_1.setColumns(10);
		dashLabel_1.setBounds(211, 29, 9, 17);
		add(dashLabel_1);
		data_2 = new JTextField();
		data_2.setColumns(10);
		data_2.setBounds(218, 26, 25, 20);
		add(data_2);
		dashLabel_2.setBounds(249, 29, 9, 17);
		add(dashLabel_2);
		data_3 = new JTextField();
		data_3.setColumns(10);
		data_3.setBounds(261, 26, 25, 20);
		add(data_3);
		dashLabel_3.setBounds(292, 29, 9, 17);
		add(dashLabel_3);
		data_4 = new JTextField();
		data_4.setColumns(10);
		data_4.setBounds(301, 26, 25, 20);
		add(data_4);
		dashLabel_4.setBounds(332, 29, 9, 17);
		add(dashLabel_4);
		data_5 = new JTextField();
		data_5.setColumns(10);
		data_5.setBounds(345, 26, 25, 20);
		add(data_5);
		dashLabel_5.setBounds(376, 29, 9, 17);
		add(dashLabel_5);
		data_6 = new JTextField();
		data_6.setColumns(10);
		data_6.setBounds(387, 26, 25, 20);
		add(data_6);
		dashLabel_6.setBounds(418, 29, 9, 17);
		add(dashLabel_6);
		data_7 = new JTextField();
		data_7.setColumns(10);
		data_7.setBounds(433, 26, 25, 20);
		add(data_7);
		dashLabel_7.setBounds(464, 29, 9, 17);
		add(dashLabel_7);
		data_8 = new JTextField();
		data_8.setColumns(10);
		data_8.setBounds(476, 26, 25, 20);
		add(data_8);

		cycleTimeLabel.setBounds(0, 58, 74, 14);
		add(cycleTimeLabel);

		cycleTimeTextField = new JTextField();
		cycleTimeTextField.setBounds(10, 75, 86, 20);
		add(cycleTimeTextField);
		cycleTimeTextField.setColumns(10);

		Key_value = new JTextField();
		Key_value.setBounds(10, 120, 86, 20);
		add(Key_value);
		Key_value.setColumns(10);
		
		msLabel.setBounds(103, 77, 25, 17);
		add(msLabel);

		messageTypeLabel.setBounds(180, 58, 114, 14);
		add(messageTypeLabel);
		
		// The check box is shared through Globals and starts disabled and selected, so
		// transmitAction passes RTR as 1 unless other code changes it.
		Globals.RTRCheckBox.setBounds(300, 75, 110, 23);
		add(Globals.RTRCheckBox);
		Globals.RTRCheckBox.setEnabled(false);
		Globals.RTRCheckBox.setSelected(true);
		
		messageTypeComboBox.setBounds(180, 75, 99, 20);
		add(messageTypeComboBox);
		
		// Starts disabled and selected. Its listener enables the cycle-time field only while the
		// box is selected.
		Globals.TimeCheckBox.setBounds(6, 97, 97, 23);
		add(Globals.TimeCheckBox);
		Globals.TimeCheckBox.setEnabled(false);
		Globals.TimeCheckBox.setSelected(true);
		
		Globals.TimeCheckBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(Globals.TimeCheckBox.isSelected()){
					cycleTimeTextField.setEnabled(true);	
				}
				else{
					cycleTimeTextField.setEnabled(false);
				}
			}
		});
		
		// Starts disabled and unselected. Its listener enables the key field only while the box is
		// selected.
		Globals.keyCheckBox.setBounds(9, 138, 97, 23);
		add(Globals.keyCheckBox);
		Globals.keyCheckBox.setEnabled(false);
		Globals.keyCheckBox.setSelected(false);
		
		Globals.keyCheckBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(Globals.keyCheckBox.isSelected()){
					Key_value.setEnabled(true);	
				}
				else{
					Key_value.setEnabled(false);
				}
			}
		});
		transmitButton.setBounds(277, 127, 108, 34);
		add(transmitButton);

		cancelButton.setBounds(393, 127, 108, 34);
		add(cancelButton);

		cancelButton.addActionListener(new cancelAction());
		transmitButton.addActionListener(new transmitAction());
		
		/****** ComboBox List******/
		messageTypeComboBox.addItem("Standard");
		messageTypeComboBox.addItem("Extended");
		messageTypeComboBox.setSelectedItem("Standard");
		
		// Adding the first item to an empty JComboBox selects it, which fires the length listener.
		// That is why this comes after data_1 to data_8 are created.
		int [] dataLengthValues = {0,1,2,3,4,5,6,7,8};
		for(int i:dataLengthValues){
			dataLengthComboBox.addItem(i);
		}
		// Index 1 shows data_1 only, with every dash hidden.
		dataLengthComboBox.setSelectedIndex(1);		// default data length = 1
		
		// Every editable field on the panel gets its own listener except the comment field.
		IDTextField.addFocusListener(new txtfld_Select());
		data_1.addFocusListener(new txtfld_Select());
		data_2.addFocusListener(new txtfld_Select());
		data_3.addFocusListener(new txtfld_Select());
		data_4.addFocusListener(new txtfld_Select());
		data_5.addFocusListener(new txtfld_Select());
		data_6.addFocusListener(new txtfld_Select());
		data_7.addFocusListener(new txtfld_Select());
		data_8.addFocusListener(new txtfld_Select());
		cycleTimeTextField.addFocusListener(new txtfld_Select());
		Key_value.addFocusListener(new txtfld_Select());
	}
}
