/*
 * Holds the Swing widgets, table models, message lists and worker threads that the rest of the
 * program reaches by class name as static fields. They are built in the order written when Globals
 * is first used. The fields left null here (frmUcanG, statusImage, comPortBar, boundFrame and the
 * firmware widgets) must be assigned before any code that reads them runs. The serial reader
 * thread fills RX and wakes thrRX_tbl after each frame, and TXMsg wakes thrTX_tbl after each send.
 */
package UCAN;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The state shared by all parts of the program. The fields are created in this order because the
 * constructors further down (menu bar, tool bar, dialogs) read the ones above them.
 */
public class Globals
{
	// ---- Menus ----
	static myMenu file = new myMenu("File");
	static myMenu edit = new myMenu("Edit");
	static myMenu CAN = new myMenu("CAN");
	static myMenu transmit = new myMenu("Transmit");
	static myMenu help = new myMenu("Help");

	static JMenu setting = new JMenu("Setting");
	static JMenu canid_format = new JMenu("CAN ID format");
	static JMenu data_format = new JMenu("Data format");
	static JMenu themeMenu = new JMenu("Theme");

	static JCheckBoxMenuItem canid_hexa = new JCheckBoxMenuItem("Hex");
	static JCheckBoxMenuItem canid_decimal = new JCheckBoxMenuItem("Decimal");
	static JCheckBoxMenuItem data_hexa = new JCheckBoxMenuItem("Hex");
	static JCheckBoxMenuItem data_decimal = new JCheckBoxMenuItem("Decimal");
	static JCheckBoxMenuItem data_ascii = new JCheckBoxMenuItem("ASCII");
	static JCheckBoxMenuItem themeBlack = new JCheckBoxMenuItem("Black");
	static JCheckBoxMenuItem themeWhite = new JCheckBoxMenuItem("White");

	static JMenuItem open = new JMenuItem("Open");
	static JMenuItem save = new JMenuItem("Save");
	static JMenuItem saveas = new JMenuItem("Save As");
	static JMenuItem exit = new JMenuItem("Exit");
	static JMenuItem connect = new JMenuItem("Connect");
	static JMenuItem disconnect = new JMenuItem("Disconnect");
	static JMenuItem reset = new JMenuItem("Reset");
	static JMenuItem new_message = new JMenuItem("New Message");
	static JMenuItem edit_message = new JMenuItem("Edit Message");
	static JMenuItem send_message = new JMenuItem("Send Message");
	static JMenuItem update_firmware = new JMenuItem("Update Firmware");

	// ---- Window labels and status bar ----
	static JLabel titleLabel = new JLabel("UCAN 1.1");
	static JLabel minLabel = new JLabel();
	static JLabel maxLabel = new JLabel();
	static JLabel closeLabel = new JLabel();
	static JLabel resizeLabel = new JLabel();
	static JLabel statusLabel = new JLabel("  Status: ");
	/**
	 * The two trailing spaces belong to the text, because disconnect restores exactly this string
	 * and the tests compare it character for character.
	 */
	static JLabel statusConnection = new JLabel("Disconnected  ");
	/**
	 * Empty while disconnected. Start_connection puts in the selected bit-rate item padded with
	 * two spaces on each side, such as "  500 kbit/s  ".
	 */
	static JLabel bitRate = new JLabel("");
	static JLabel lbKeyPress = new JLabel("    Key:              ");
	static JPanel statusPanel = new JPanel();
	/**
	 * Null here. show_connection sets its icon on every connect and disconnect, so it must be
	 * assigned before the first of those.
	 */
	static JLabel statusImage;
	static String statusImageUrl;
	/**
	 * Null here. AutoDetect writes the port list into it every second from its timer thread,
	 * starting with no delay, so it must exist before serial_Globals.AD is created.
	 */
	static JProgressBar comPortBar;
	static Border mainFrameBorder = new LineBorder(Color.DARK_GRAY, 4);
	static Rectangle boundFrame;

	static myMenuBar menuBar = new myMenuBar();

	static myButton tool_connect = new myButton("", new ImageIcon(Globals.class.getClassLoader().getResource("connect.png")));
	static myButton tool_disconnect = new myButton("", new ImageIcon(Globals.class.getClassLoader().getResource("disconnect.png")));
	static mytoolBar toolBar = new mytoolBar();

	// ---- Display formats, set by the menu bar: 0 hex, 1 decimal (ID); 0 hex, 1 decimal, 2 ASCII (data) ----
	static int ID_Format;
	static int data_Format;

	// ---- Tables ----
	static DefaultTableModel model_receive = new DefaultTableModel();
	static DefaultTableModel model_transmit = new DefaultTableModel();
	/**
	 * Each width array has one entry per column name: six here and eight for the transmit table.
	 * The tests read Data at column 3, Period at 4 and Count at 5.
	 */
	static myTable receiveTable = new myTable(null, new Object[] {"ID", "Type", "Length", "Data", "Period", "Count"}, model_receive, new short[] {100, 60, 60, 250, 80, 80});
	/**
	 * Column 6 holds the trigger text ("None", "Time", "Key" or "Time & Key") and column 7 the
	 * Running flag, which the tests change with setValueAt to pause or restart a timed message.
	 */
	static myTable transmitTable = new myTable(null, new Object[] {"ID", "Type", "Length", "Data", "Period", "Count", "Trigger", "Running"}, model_transmit, new short[] {100, 60, 60, 250, 80, 80, 90, 70});
	static GridLayout layout = new GridLayout(2, 1);
	static JPanel panelTable = new JPanel();
	static JPanel panelSetting = new JPanel();
	static JTabbedPane tabbedPane = new JTabbedPane();

	// ---- Transmit dialog ----
	static JCheckBox RTRCheckBox = new JCheckBox("RTR");
	static JCheckBox TimeCheckBox = new JCheckBox("Time");
	static JCheckBox keyCheckBox = new JCheckBox("Key");
	/**
	 * The tests use entry 0 for the ID, 1 for the first data byte, 9 for the period in ms and 11
	 * for the trigger key. buttonTxPanel[0] is the Transmit button.
	 */
	static JTextField [] txTextField = new JTextField[12];
	static JLabel [] labelTxPanel = new JLabel[13];
	static JButton [] buttonTxPanel = new JButton[2];
	static boolean ispanelTX_open = false;
	static panelTransmit txPanel = new panelTransmit();
	static transmitFrame txFrame = new transmitFrame();

	// ---- Firmware dialog ----
	static JTextField uffilepath;
	static JLabel ufPathLabel;
	static JLabel ufPortlabel;
	static JButton ufbrowsebtn;
	static JButton ufupdatebtn;
	static panelUpdateFirmware ufPanel = new panelUpdateFirmware();
	static updateFirmwareFrame ufFrame = new updateFirmwareFrame();

	// ---- Connect dialog ----
	static connectPanel contentPane = new connectPanel();
	static JFrame Serial_frame = new JFrame("Connect");
	/**
	 * Runs after both contentPane and Serial_frame exist, because it installs the one as the
	 * content of the other.
	 */
	static
	{
		Serial_frame.setSize(400, 420);
		Serial_frame.setResizable(false);
		Serial_frame.setContentPane(contentPane);
	}

	// ---- Main frame, theme, messages, table threads, keys ----
	static myFrame frmUcanG;
	static myThemes theme = new myThemes();
	/**
	 * RX gets one entry per CAN ID from the serial reader thread. RX_frame replaces an entry
	 * rather than changing it in place. TX holds the transmit messages, and each running message's
	 * Timer calls tx_send on its own thread.
	 */
	static List<RXMsg> RX = new ArrayList<RXMsg>();
	static List<TXMsg> TX = new ArrayList<TXMsg>();
	static tableReceiveThread thrRX_tbl = new tableReceiveThread();
	static tableTransmitThread thrTX_tbl = new tableTransmitThread();
	/**
	 * ucanMain registers it with the current KeyboardFocusManager, so it sees key presses before
	 * the focused component does.
	 */
	static keyEvent Key_Event = new keyEvent();
}
