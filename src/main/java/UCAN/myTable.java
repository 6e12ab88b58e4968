/*
 * Swing table used for both the receive and the transmit views over a model passed in by the
 * caller. It centres every column, stripes rows and draws Boolean cells as check boxes. It turns
 * CAN messages into rows using Globals.ID_Format and Globals.data_Format, updating rows whose ID
 * matches or appending a new one. Column 7 is the only editable column, and toggling it starts or
 * pauses the TXMsg at the same index in Globals.TX, so row order must follow that list.
 */
package UCAN;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class myTable extends JTable
{
	public myTable(Object[][] rows, Object[] columns ,DefaultTableModel model,short [] width)
	{
		model.setColumnIdentifiers(columns);
		this.setModel(model);
		this.setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		// width must have at least as many entries as the columns just set.
		setColumnWidth(width);
		this.setCellSelectionEnabled(false);
		setRowSelectionAllowed(true);
		this.setAutoscrolls(true);
	}

	public TableCellRenderer getCellRenderer(int row, int column) 
	{
		// The choice is made per cell from its value, so a Boolean in any column gets a check box
		// despite the shared centred renderer.
		if (this.getValueAt(row, column) instanceof Boolean) 
		{
			return super.getDefaultRenderer(Boolean.class);
		} 
		else 
		{
			return super.getCellRenderer(row, column);
		}
	}
	
	public TableCellEditor getCellEditor(int row, int column) 
	{
		if (this.getValueAt(row, column) instanceof Boolean) 
		{
			return super.getDefaultEditor(Boolean.class);
		} 
		else 
		{
			return super.getCellEditor(row, column);
		}
	}
	
	public boolean isCellEditable(int data, int columns) 
	{
		if(columns ==7)
		{
			return(true);
		}
		else
		{
			return(false);
		}
	}
	
	public void setValueAt(Object value, int row, int column)
	{
		super.setValueAt(value, row, column);
		// The Running cell of a transmit row: ticking it starts that message, clearing it pauses it.
		if(column == 7 && (Boolean)value != Globals.TX.get(row).isRunning)
		{
			if((Boolean)value)
			{
				Globals.TX.get(row).start();
			}
			else
			{
				Globals.TX.get(row).pause();
			}
		}
	}
	
	public Component prepareRenderer(TableCellRenderer r, int data, int columns) 
	 {
	  Component c = super.prepareRenderer(r, data, columns);
	  // Row 0 is white and rows then alternate with light grey.
	  if (data % 2 == 0) 
	  {
	   c.setBackground(Color.WHITE);
	  } 
	  else 
	  {
	   c.setBackground(Color.LIGHT_GRAY);
	  }
	  return c;
	 }
	
	public void setColumnWidth(short [] width)
	{
		int columnCount = this.getColumnCount();
		
		// One centred renderer instance is shared by every column.
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		for(int i = 0; i<columnCount;i++)
		{
			this.getColumnModel().getColumn(i).setPreferredWidth(width[i]);
			this.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
		}
	}
	
	public String dataToString(byte [] data)
	{
		return new String(data);
	}
	
	/**
	 * With b = {0x41, 0x42} and Len 2: hex gives "41-42", decimal "65-66" and ASCII "'A'  -  'B'".
	 * Masking with 0xFF makes a byte 0xFF print as FF or 255, not -1. Len 0 returns "", and Len
	 * past b.length throws.
	 */
	private String data_prep(byte[] b, int Len)
	{
		String data ="";
		
		for(short c=0;c<Len;c++)
		{
			switch(Globals.data_Format)
			{
			case 0:
				data = data + String.format("%02X",b[c]&0xFF);
				break;
			case 1:
				data = data + String.format("%d",b[c]&0xFF);
				break;
			case 2:
				data = data + '\''+(char)(b[c]&0xFF) +'\'';
			}
			
			if(c<(Len -1))
			{
				if(Globals.data_Format ==2)
				{
					data = data + "  -  ";
				}
				else
				{
					data = data +'-';
				}
			}			
		}	
		
		return data;
	}
	
	private String [] ID_prep(long ID)
	{
		String [] CAN_ID = new String[3];
			
		// For ID 291, index 1 is "0x123" and index 2 is "291". %02X pads only to two digits, so ID
		// 5 gives "0x05". Index 0 takes the active format and stays null for any other ID_Format
		// value.
		CAN_ID[1] = "0x"+String.format("%02X",ID);
		CAN_ID[2] = String.format("%d",ID);
		
		switch(Globals.ID_Format)
		{
		case 0:
			CAN_ID[0] = CAN_ID[1];
			break;
		case 1:
			CAN_ID[0] = CAN_ID[2];
			break;
		}
		
		return CAN_ID;
	}
	
	
	public void addRowReceive(RXMsg m)
	{
		 int rowCount = this.getRowCount();
		 boolean found = false;
		 String data = data_prep(m.data,m.dataLength);
		 String [] CANID = ID_prep(m.canID);
	     Object [] canMessageArray = {CANID[0], m.RTR, m.dataLength,data, 0,m.count};
	     
	     // A row matches if column 0 equals either format of the ID, so rows written before a
	     // format change are still found and rewritten in the new format. Every matching row is
	     // updated.
	     for(int i = 0 ; i< rowCount;i++)
	     {	
	    	if(this.getValueAt(i,0).equals(CANID[1]) ||this.getValueAt(i,0).equals(CANID[2]))
	    	{
	    		 Globals.model_receive.setValueAt(CANID[0],i,0);
		         Globals.model_receive.setValueAt(m.dataLength,i,2);
		    	 Globals.model_receive.setValueAt(m.RTR,i,1);
		    	 Globals.model_receive.setValueAt(data,i,3);
		    	 Globals.model_receive.setValueAt(m.count,i,5);
		    	 // Column 4 gets the gap between the message's last two times divided by 1000. A
		    	 // new row starts it at 0.
		    	 Globals.model_receive.setValueAt((m.Now_time-m.Last_time)/1000,i,4);
		    	 found =true;
	    	}	
	     }
	     if(found ==false)
	     {
	    	 Globals.model_receive.addRow(canMessageArray);
	     }	  
	}
	
	public void addRowTransmit(TXMsg m)
	{
		 int rowCount = this.getRowCount();
		 boolean found = false;
		 
		 String data = data_prep(m.data,m.Dlength);
		 String [] CANID = ID_prep(m.ID);
			
		 // A new row shows the period divided by 1000 in column 4. Later updates overwrite it with
		 // the time gap instead.
		 Object [] canMessageArray = {CANID[0], m.RTR ==1?"RTR":"Data", m.Dlength,data, m.timer_Per_ms/1000,0,m.trigger,m.isRunning};
	     
	     for(int i = 0 ; i< rowCount;i++)
	     {	
	    	if(this.getValueAt(i,0).equals(CANID[1]) ||this.getValueAt(i,0).equals(CANID[2]))
	    	{
	    		 Globals.model_transmit.setValueAt(CANID[0],i,0);
		    	 Globals.model_transmit.setValueAt(m.RTR ==1?"RTR":"Data",i,1);
		    	 Globals.model_transmit.setValueAt(m.Dlength,i,2);
		    	 Globals.model_transmit.setValueAt(data,i,3);
		    	 Globals.model_transmit.setValueAt(m.count,i,5);
		    	 Globals.model_transmit.setValueAt(m.isRunning,i,7);
		    	 Globals.model_transmit.setValueAt((m.Now_time-m.Last_time)/1000,i,4);
		    	 found =true;
	    	}	
	     }
	     if(found ==false)
	     {
	    	 Globals.model_transmit.addRow(canMessageArray);
	    	 // rowCount was taken before addRow, so it is the index of the row just added. This
	    	 // replaces the 0 placed in column 5 with the current count.
	    	 Globals.model_transmit.setValueAt(m.count,rowCount,5);
	     }
	}
}
