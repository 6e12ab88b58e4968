/*
 * Offers a fixed-layout panel for flashing an Intel HEX file to an ATmega328P board with avrdude.
 * The constructor places a path field, a port list filled from Serial_connection.Get_Ports, and
 * Browse and Update buttons. Browse fills the path field from a file chooser. Update reads that
 * field, picks a port from the list or from serial_Globals.selectedPort, closes a configured
 * serial connection and starts avrdude. get_elements publishes the components through Globals
 * fields.
 */
package UCAN;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class panelUpdateFirmware extends JPanel
{
	private JTextField filepath;
	
	private JLabel 		pathLabel = new JLabel("Path of HEX file:");
	
	private JLabel 		Portlabel = new JLabel("COM Port:"); 
	
	private JButton		browsebtn = new JButton("Browse");
	
	private JButton		updatebtn = new JButton("Update");

	private JFileChooser filechooser = new JFileChooser();
	
	private String selectedPath = new String();
	
	private String selectedcom = new String();
	
	private DefaultListModel<String> model = new DefaultListModel<>();

	private JList list;
	
	private LineBorder connectListBorder = new LineBorder(Color.DARK_GRAY, 1);	
	
	
	public panelUpdateFirmware()
	{
		// With no layout manager every component needs setBounds, or it stays zero-sized and
		// unseen.
		setLayout(null);
		
		filepath = new JTextField();
		pathLabel.setBounds(10,11,120,14);
		add(pathLabel);
		Portlabel.setBounds(10,50,100,14);
		add(Portlabel);
		filepath.setBounds(10,30,330,20);
		add(filepath);
		filepath.setColumns(10);
		browsebtn.setBounds(240,60,100,20);
		add(browsebtn);
		browsebtn.addActionListener( new browseaction());
		updatebtn.setBounds(240,120,100,20);
		add(updatebtn);
		updatebtn.addActionListener(new updateaction());
		
		list = new JList(model);
		list.setBounds(10,70,200,70);
		list.setBorder(connectListBorder);
		add(list);
		
		// Ports are listed only here, so ones that appear later are not shown.
		List<String> coms = Serial_connection.Get_Ports();
		model.clear();
		for(int cnt = 0; cnt < coms.size(); cnt++) model.addElement(coms.get(cnt));
		
		
	}
	
	public void get_elements()
	{
		Globals.uffilepath 		= filepath;
		Globals.ufPathLabel 	= pathLabel;
		Globals.ufPortlabel 	= Portlabel;
		Globals.ufbrowsebtn 	= browsebtn;
		Globals.ufupdatebtn 	= updatebtn;
	}
	
	
	class browseaction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String InitPath = filepath.getText();
			// The chooser opens in the folder of the typed path, cut at its last backslash:
			// C:\fw\app.hex gives C:\fw.
			if ( !InitPath.isEmpty() && InitPath.lastIndexOf("\\") >= 0)
			{
				String dir = InitPath.substring(0,InitPath.lastIndexOf("\\"));
				filechooser.setCurrentDirectory(new File(dir));
			}
			int result = filechooser.showOpenDialog(panelUpdateFirmware.this);
			if( result == JFileChooser.APPROVE_OPTION)
			{
				selectedPath = filechooser.getSelectedFile().getPath();
				filepath.setText(selectedPath);
			}
		}
	}
	
	class updateaction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
	{
		
		// Reading the field instead of selectedPath lets a typed path be used as well as a browsed
		// one.
		selectedPath = filepath.getText();
		// A list selection wins; otherwise the port chosen elsewhere in serial_Globals is used.
		if ( list.isSelectionEmpty() )
		{
			if (serial_Globals.selectedPort != "")
				selectedcom = serial_Globals.selectedPort;
			else 
				selectedcom = "";
		}
		else 	 
		{
			selectedcom = list.getSelectedValue().toString();
		}
		if (selectedcom == null) {
			if (serial_Globals.selectedPort != "")
				selectedcom = serial_Globals.selectedPort;
		}
		
		// With no file or no port the click does nothing.
		if ("".equals(selectedPath) || selectedcom == "") {
			return;
		}
		
		// avrdude must open the same port, so a configured connection is closed first.
		if ( serial_Globals.state == serial_Globals.connection_state.UCANConfig_ok)
			Serial_connection.disconnect();
		
		String avrdude_Path = new File("").getAbsolutePath();
		
		// For port COM3 and file C:\fw\a.hex this gives -PCOM3 and -U"flash:w:C:\fw\a.hex:i",
		// writing Intel HEX over the Arduino bootloader at 115200 baud without a chip erase (-D).
		String cmd = String.format("avrdude.exe -Cavrdude.conf -v -patmega328p -carduino -P%s -b115200 -D -U\"flash:w:%s:i\"", selectedcom , selectedPath);
		
		try
		{
			// The process is started and not waited for, so this handler returns at once. Nothing
			// reads avrdude's output, so it is discarded: a full pipe would stop avrdude mid-flash.
			new ProcessBuilder((avrdude_Path + "\\" + cmd).split("\\s+")).directory(new File(avrdude_Path)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		}
		catch (IOException e1)
		{
			System.out.println("HEY Buddy ! U r Doing Something Wrong ");
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, "Nothing was flashed: " + e1.getMessage(), "Update Firmware Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	}
}
