/*
 * Builds the main window's custom menu bar from menus and items held in Globals, places them with
 * a SpringLayout, loads their icons from the classpath and wires each item to one of the inner
 * listener classes. The listeners act on shared state in Globals and serial_Globals. They switch
 * the CAN ID and data display formats and then resume the receive and transmit table threads. They
 * also open dialogs centred over the main frame and drive the serial connection. The constructor
 * starts both formats at hex, so the check items and the format flags agree before any click.
 */
package UCAN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.SpringLayout;

public class myMenuBar extends JMenuBar
{
	/**
	 * Ends the whole JVM with status 0, whatever windows or threads are still running.
	 */
	class exitAction implements ActionListener   // exit the application
	{
		public void actionPerformed(ActionEvent e) 
		{
			System.exit(0);
		}
	}
	
	class themeBlackAction implements ActionListener   // Choose theme black
	{
		public void actionPerformed(ActionEvent e) 
		{
			Globals.theme.themeBlack();
			
		}
	}
	
	class themeWhiteAction implements ActionListener   // Choose theme white
	{
		public void actionPerformed(ActionEvent e) 
		{
			Globals.theme.themeWhite();
		}
	}
	class updateFirmware implements ActionListener   // show firmware update frame
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The frame is shown first and then moved. Each coordinate is main position plus half
			// the size difference: for a main frame at x=100 and 1000 wide, with a 400-wide
			// dialog, x = 100 + (1000-400)/2 = 400.
			Globals.ufFrame.setVisible(true);
			
			int x = Globals.frmUcanG.getLocation().x  + ((Globals.frmUcanG.getWidth() - Globals.ufFrame.getWidth())/2);
			int y = Globals.frmUcanG.getLocation().y  + ((Globals.frmUcanG.getHeight() - Globals.ufFrame.getHeight())/2);
			
			Globals.ufFrame.setLocation(x, y);	
		}
	}
	
	/**
	 * Makes the two ID check items behave like radio buttons. Selecting one clears the other and
	 * sets ID_Format (0 hex, 1 decimal), which myTable.ID_prep reads. Clicking the item that is
	 * already ticked unticks it in Swing, so the else branch ticks it again and one item always
	 * stays selected.
	 */
	class CANID_checkAction implements ActionListener // CAN ID format menu
	{
		public void actionPerformed(ActionEvent e) 
		{
			if(e.getSource() == Globals.canid_decimal) // decimal item
			{
				if(Globals.canid_decimal.isSelected() == true)
				{
					Globals.canid_hexa.setSelected(false);
					Globals.ID_Format = 1 ;
				}
				else
				{
					Globals.canid_decimal.setSelected(true);
				}			
			}
			else
			{
				if(e.getSource() == Globals.canid_hexa) // hexa item
				{
					if(Globals.canid_hexa.isSelected() == true)
					{
						Globals.canid_decimal.setSelected(false);
						Globals.ID_Format = 0 ;
					}
					else
					{
						Globals.canid_hexa.setSelected(true);
					}						
				}
			}
			
			// Runs after every click, including a re-tick that changed nothing.
			Globals.thrRX_tbl.resume();
			
			Globals.thrTX_tbl.resume();
		}
	}
	
	/**
	 * Same radio-style rule across three items. data_Format becomes 0 hex, 1 decimal or 2 ASCII,
	 * matching the cases in myTable.data_prep. Re-clicking the ticked item re-ticks it.
	 */
	class CANData_checkAction implements ActionListener // CAN data format menu
	{
		public void actionPerformed(ActionEvent e) 
		{
			if(e.getSource() == Globals.data_decimal) // decimal item
			{
				if(Globals.data_decimal.isSelected() == true)
				{
					Globals.data_hexa.setSelected(false);
					Globals.data_ascii.setSelected(false);
					Globals.data_Format = 1;
				}
				else
				{
					Globals.data_decimal.setSelected(true);
				}			
			}
			else
			{
				if(e.getSource() == Globals.data_hexa) // hexa item
				{
					if(Globals.data_hexa.isSelected() == true)
					{
						Globals.data_decimal.setSelected(false);
						Globals.data_ascii.setSelected(false);
						Globals.data_Format = 0;
					}
					else
					{
						Globals.data_hexa.setSelected(true);
					}						
				}
				else
				{
					if(e.getSource() == Globals.data_ascii) // ascii item
					{
						if(Globals.data_ascii.isSelected() == true)
						{
							Globals.data_decimal.setSelected(false);
							Globals.data_hexa.setSelected(false);
							Globals.data_Format = 2;
						}
						else
						{
							Globals.data_ascii.setSelected(true);
						}						
					}					
				}
				
			}
			
			Globals.thrRX_tbl.resume();
			
			Globals.thrTX_tbl.resume();
		}
	}
	
	
	class ConnectAction implements ActionListener   // show serial connection frame
	{
		public void actionPerformed(ActionEvent e) 
		{
			serial_Globals.AD.cancel();
			
			// center over main frame
			int x = Globals.frmUcanG.getLocation().x  + ((Globals.frmUcanG.getWidth() - Globals.Serial_frame.getWidth())/2);
			int y = Globals.frmUcanG.getLocation().y  + ((Globals.frmUcanG.getHeight() - Globals.Serial_frame.getHeight())/2);
			
			Globals.Serial_frame.setLocation(x, y);	
			
			// The frame is positioned before it is made visible, using the same centring formula
			// as the firmware dialog.
			Globals.Serial_frame.setVisible(true);
		}
	}
	
	class DisConnectAction implements ActionListener   // disconnect from serial port
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The flag is set before disconnect runs, so it already reads true while the
			// disconnect is in progress.
			serial_Globals.blDisConnect_btn = true;
			Serial_connection.disconnect();

		}
	}
	
	class transmitFrameAction implements ActionListener   // show transmit frame with default values
	{
		public void actionPerformed(ActionEvent e) 
		{
			Globals.txFrame.setVisible(true);
			
			// center over main frame
			int x = Globals.frmUcanG.getLocation().x  + ((Globals.frmUcanG.getWidth() - Globals.txFrame.getWidth())/2);
			int y = Globals.frmUcanG.getLocation().y  + ((Globals.frmUcanG.getHeight() - Globals.txFrame.getHeight())/2);
			
			Globals.txFrame.setLocation(x, y);	
			
			Globals.keyCheckBox.setSelected(false);
			Globals.RTRCheckBox.setSelected(false);
			Globals.TimeCheckBox.setSelected(false);
			
			// Indices 1 to 8 get "00" and 9 and 10 are cleared. The lines below then overwrite 9
			// with "500", so the end state is 0="000", 1-8="00", 9="500" (disabled), 10="" and
			// 11="" (disabled). txTextField must hold at least 12 fields.
			for(int i=1;i<11;i++)
			{
				if(i<9)
				{
					Globals.txTextField[i].setText("00");
				}
				else
				{
					Globals.txTextField[i].setText("");
				}				
			}
			
			Globals.txTextField[0].setText("000");
			Globals.txTextField[9].setText("500");
			Globals.txTextField[11].setText("");
			Globals.txTextField[9].setEnabled(false);
			Globals.txTextField[11].setEnabled(false);
		}
	}
	
	class ResetAction implements ActionListener  // reset tables and reconnect serial port
	{
		public void actionPerformed(ActionEvent e) 
		{
			Globals.RX.clear();
			// Each TX message is paused before the list is cleared, so none keeps running after
			// its entry is dropped.
			Globals.TX.forEach(TXMsg::pause);
			Globals.TX.clear();
			
			// Removing row 0 repeatedly empties the model, because the remaining rows shift up
			// after each removal.
			while(Globals.model_receive.getRowCount() > 0)
			{
				Globals.model_receive.removeRow(0);
			}
			
			while(Globals.model_transmit.getRowCount() > 0)
			{
				Globals.model_transmit.removeRow(0);
			}
			
			// Disconnects first and then starts a new connection, so the reset ends on a fresh
			// connection.
			Serial_connection.disconnect();

			Serial_connection.Start_connection();
		}
	}
	
	public myMenuBar()
	{
		SpringLayout layout = new SpringLayout();
		// With SpringLayout, every child's position comes from the putConstraint calls below
		// rather than from the normal menu-bar flow.
		this.setLayout(layout);
		
		// Add menu
		Globals.CAN.add(Globals.connect);
		Globals.CAN.add(Globals.disconnect);
		Globals.CAN.add(Globals.reset);
		
		this.add(Globals.file);
		this.add(Globals.edit);
		this.add(Globals.CAN);
		this.add(Globals.transmit);
		this.add(Globals.help);
		
		this.add(Globals.titleLabel);
		this.add(Globals.minLabel);
		this.add(Globals.maxLabel);
		this.add(Globals.closeLabel);
		
		// Dieu chinh vi tri
		layout.putConstraint(SpringLayout.EAST, Globals.closeLabel, 5, SpringLayout.EAST,this );
		// The bar's south edge follows the close label plus 7 px, so the label sets the bar's
		// height.
		layout.putConstraint(SpringLayout.SOUTH, this, 7, SpringLayout.SOUTH,Globals.closeLabel );
		
		// Min, max and close are chained leftward from the right edge, each 1 px beside its
		// neighbour.
		layout.putConstraint(SpringLayout.EAST, Globals.maxLabel, 1, SpringLayout.WEST,Globals.closeLabel );
		layout.putConstraint(SpringLayout.EAST, Globals.minLabel, 1, SpringLayout.WEST,Globals.maxLabel );
		
		// The menus are chained left to right, each starting 1 px after the previous one ends.
		layout.putConstraint(SpringLayout.WEST, Globals.file, 1, SpringLayout.WEST,this );
		layout.putConstraint(SpringLayout.WEST, Globals.edit, 1, SpringLayout.EAST,Globals.file );
		layout.putConstraint(SpringLayout.WEST, Globals.CAN, 1, SpringLayout.EAST,Globals.edit );
		layout.putConstraint(SpringLayout.WEST, Globals.transmit, 1, SpringLayout.EAST,Globals.CAN );
		layout.putConstraint(SpringLayout.WEST, Globals.help, 1, SpringLayout.EAST,Globals.transmit );
		
		// The title's centre is fixed 300 px to the right of the Help menu, not centred on the
		// bar.
		layout.putConstraint(SpringLayout.HORIZONTAL_CENTER, Globals.titleLabel, 300, SpringLayout.EAST,Globals.help );
		
		Globals.file.add(Globals.open);
		Globals.file.add(Globals.save);
		Globals.file.add(Globals.saveas);
		Globals.file.add(Globals.setting);
		Globals.file.add(Globals.exit);
		
		Globals.transmit.add(Globals.new_message);
		Globals.transmit.add(Globals.edit_message);
		Globals.transmit.add(Globals.send_message);
		
		Globals.themeMenu.add(Globals.themeBlack);
		Globals.themeMenu.add(Globals.themeWhite);
		
		Globals.help.add(Globals.update_firmware);
		
		// Each image is looked up at the classpath root. A missing file yields a null URL here.
		Globals.open.setIcon(new ImageIcon(getClass().getClassLoader().getResource("folder_open.png")));
		Globals.save.setIcon(new ImageIcon(getClass().getClassLoader().getResource("save.png")));
		Globals.saveas.setIcon(new ImageIcon(getClass().getClassLoader().getResource("save_all.png")));
		Globals.exit.setIcon(new ImageIcon(getClass().getClassLoader().getResource("no.png")));
		
		Globals.connect.setIcon(new ImageIcon(getClass().getClassLoader().getResource("connect.png")));
		Globals.disconnect.setIcon(new ImageIcon(getClass().getClassLoader().getResource("disconnect.png")));
		Globals.reset.setIcon(new ImageIcon(getClass().getClassLoader().getResource("reset.png")));
		Globals.setting.setIcon(new ImageIcon(getClass().getClassLoader().getResource("setting.png")));
		
		Globals.new_message.setIcon(new ImageIcon(getClass().getClassLoader().getResource("mail_message_new.png")));
		Globals.edit_message.setIcon(new ImageIcon(getClass().getClassLoader().getResource("new_mail.png")));
		Globals.send_message.setIcon(new ImageIcon(getClass().getClassLoader().getResource("send_mail.png")));
		
		Globals.themeMenu.setIcon(new ImageIcon(getClass().getClassLoader().getResource("brush_purple.png")));

		Globals.canid_format.setIcon(new ImageIcon(getClass().getClassLoader().getResource("pgnum.png")));
		
		Globals.data_format.setIcon(new ImageIcon(getClass().getClassLoader().getResource("pgnum.png")));

		Globals.closeLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("closebutton.png")));
		Globals.maxLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("maxbutton.png")));
		Globals.minLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("minus.png")));
		
		Globals.update_firmware.setIcon(new ImageIcon(getClass().getClassLoader().getResource("UpdateFirmware_Img.png")));
		
		Globals.setting.add(Globals.canid_format);
		Globals.setting.add(Globals.data_format);
		Globals.setting.add(Globals.themeMenu);
		
		Globals.canid_format.add(Globals.canid_hexa);
		Globals.canid_format.add(Globals.canid_decimal);
		
		// The starting selection matches ID_Format 0 (hex), so the check state and the flag agree
		// before any click.
		Globals.canid_hexa.setSelected(true);
		Globals.ID_Format = 0 ;
		
		Globals.data_format.add(Globals.data_hexa);
		Globals.data_format.add(Globals.data_decimal);
		Globals.data_format.add(Globals.data_ascii);
		
		Globals.data_hexa.setSelected(true);
		Globals.data_Format = 0;
		
		Globals.themeBlack.addActionListener(new themeBlackAction());
		Globals.themeWhite.addActionListener(new themeWhiteAction());
		Globals.exit.addActionListener(new exitAction());
		
		Globals.connect.addActionListener(new ConnectAction());
		Globals.disconnect.addActionListener(new DisConnectAction());
		Globals.reset.addActionListener(new ResetAction());
		
		Globals.new_message.addActionListener(new transmitFrameAction());
		// The Send item reuses the toolbar's listener class, so it behaves the same as the
		// toolbar's send action.
		Globals.send_message.addActionListener(new mytoolBar.sendMessageAction());
		
		// Disconnect starts disabled.
		Globals.disconnect.setEnabled(false);
		
		// Each item gets its own listener instance. The handler tells items apart by event source,
		// so one class serves every item in a group.
		Globals.canid_decimal.addActionListener(new CANID_checkAction());
		Globals.canid_hexa.addActionListener(new CANID_checkAction());
		
		Globals.data_ascii.addActionListener(new CANData_checkAction());
		Globals.data_decimal.addActionListener(new CANData_checkAction());
		Globals.data_hexa.addActionListener(new CANData_checkAction());
		
		Globals.update_firmware.addActionListener(new updateFirmware());
	}
}
