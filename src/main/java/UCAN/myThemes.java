/*
 * Restyles the whole window with a dark or a light look by writing colors, opacity, menu selection
 * and an icon straight into the shared Swing components held as static fields of Globals. The
 * class keeps no state of its own. Both methods set most of the same properties, so switching
 * themes replaces the earlier values wherever the two overlap. Every component touched must
 * already exist in Globals before either method runs, or the first missing one stops the method
 * with a NullPointerException partway through.
 */
package UCAN;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.border.LineBorder;

/**
 * Has no fields; an instance serves only to call the two theme methods.
 */
public class myThemes {
	public void themeBlack() {
		Globals.statusPanel.setBackground(Color.DARK_GRAY);
		Globals.menuBar.setBackground(Color.DARK_GRAY);
		Globals.toolBar.setBackground(Color.DARK_GRAY);
		Globals.file.setForeground(Color.WHITE);
		Globals.edit.setForeground(Color.WHITE);
		Globals.CAN.setBackground(Color.DARK_GRAY);
		Globals.CAN.setForeground(Color.WHITE);
		Globals.help.setForeground(Color.WHITE);
		Globals.transmit.setForeground(Color.WHITE);
		Globals.statusConnection.setForeground(Color.WHITE);
		Globals.bitRate.setForeground(Color.WHITE);
		Globals.lbKeyPress.setForeground(Color.WHITE);
		Globals.statusLabel.setForeground(Color.WHITE);
		
		Globals.canid_decimal.setBackground(Color.DARK_GRAY);
		Globals.canid_decimal.setForeground(Color.WHITE);
		// Swing paints a component's background only when it is opaque, so opacity is switched on
		// before the color here and for the other items given setOpaque below; without it the dark
		// background would not show.
		Globals.canid_format.setOpaque(true);
		Globals.canid_format.setBackground(Color.DARK_GRAY);
		Globals.canid_format.setForeground(Color.WHITE);
		Globals.canid_hexa.setBackground(Color.DARK_GRAY);
		Globals.canid_hexa.setForeground(Color.WHITE);
		Globals.connect.setBackground(Color.DARK_GRAY);
		Globals.connect.setForeground(Color.WHITE);
		Globals.data_ascii.setBackground(Color.DARK_GRAY);
		Globals.data_ascii.setForeground(Color.WHITE);
		Globals.data_decimal.setBackground(Color.DARK_GRAY);
		Globals.data_decimal.setForeground(Color.WHITE);
		Globals.data_format.setOpaque(true);
		Globals.data_format.setBackground(Color.DARK_GRAY);
		Globals.data_format.setForeground(Color.WHITE);
		Globals.data_hexa.setBackground(Color.DARK_GRAY);
		Globals.data_hexa.setForeground(Color.WHITE);
		Globals.disconnect.setBackground(Color.DARK_GRAY);
		Globals.disconnect.setForeground(Color.WHITE);
		Globals.edit_message.setBackground(Color.DARK_GRAY);
		Globals.edit_message.setForeground(Color.WHITE);
		Globals.exit.setBackground(Color.DARK_GRAY);
		Globals.exit.setForeground(Color.white);
		Globals.new_message.setBackground(Color.DARK_GRAY);
		Globals.new_message.setForeground(Color.WHITE);
		Globals.open.setBackground(Color.DARK_GRAY);
		Globals.open.setForeground(Color.WHITE);
		Globals.reset.setBackground(Color.DARK_GRAY);
		Globals.reset.setForeground(Color.WHITE);
		Globals.save.setBackground(Color.DARK_GRAY);
		Globals.save.setForeground(Color.WHITE);
		Globals.saveas.setBackground(Color.DARK_GRAY);
		Globals.saveas.setForeground(Color.WHITE);
		Globals.send_message.setBackground(Color.DARK_GRAY);
		Globals.send_message.setForeground(Color.WHITE);
		Globals.themeBlack.setBackground(Color.DARK_GRAY);
		Globals.themeBlack.setForeground(Color.WHITE);
		Globals.themeMenu.setOpaque(true);
		Globals.themeMenu.setBackground(Color.DARK_GRAY);
		Globals.themeMenu.setForeground(Color.WHITE);
		Globals.themeWhite.setBackground(Color.DARK_GRAY);
		Globals.themeWhite.setForeground(Color.WHITE);
		Globals.setting.setOpaque(true);
		Globals.setting.setBackground(Color.DARK_GRAY);
		Globals.setting.setForeground(Color.WHITE);
		Globals.titleLabel.setForeground(Color.WHITE);
		
		// The two theme items get opposite selection states, so the menu marks only the theme just
		// applied.
		Globals.themeWhite.setSelected(false);
		Globals.themeBlack.setSelected(true);
		
		// Only the field is replaced here, and nothing in this method installs the border on a
		// component, so it takes effect only where other code reads Globals.mainFrameBorder.
		Globals.mainFrameBorder = new LineBorder(Color.DARK_GRAY, 4);

        Globals.txPanel.setBackground(Color.DARK_GRAY);
        Globals.txPanel.getTextField();
        Globals.txPanel.getLabel();
        Globals.txPanel.getButton();
        Globals.TimeCheckBox.setBackground(Color.DARK_GRAY);
        Globals.TimeCheckBox.setForeground(Color.WHITE);
        Globals.keyCheckBox.setBackground(Color.DARK_GRAY);
        Globals.keyCheckBox.setForeground(Color.WHITE);
        Globals.RTRCheckBox.setBackground(Color.DARK_GRAY);
        Globals.RTRCheckBox.setForeground(Color.WHITE);
        
        Globals.update_firmware.setBackground(Color.DARK_GRAY);
        Globals.update_firmware.setForeground(Color.WHITE);
        Globals.ufPanel.setBackground(Color.DARK_GRAY);
        Globals.ufPanel.get_elements();
        Globals.ufPathLabel.setBackground(Color.DARK_GRAY);
    	Globals.ufPathLabel.setForeground(Color.WHITE);
        Globals.ufPortlabel.setBackground(Color.DARK_GRAY);
        Globals.ufPortlabel.setForeground(Color.WHITE);
		
		// The leading slash makes the lookup start at the classpath root rather than the
		// myStatusBar package. If the image is absent, getResource returns null and building the
		// ImageIcon throws. The white variant is used here and the plain one in themeWhite.
		Globals.resizeLabel.setIcon(new ImageIcon(myStatusBar.class.getResource("/dots3_white.png")));
        
        // The loop runs to the array's current length, so it covers however many labels were
        // created, and an empty array leaves nothing to do.
        for(int i = 0; i<Globals.labelTxPanel.length; i++) {
        	Globals.labelTxPanel[i].setForeground(Color.WHITE);
        }
        
        // In this theme the buttons get a light background with dark text, the reverse of the
        // panel around them.
        for(int i = 0; i<Globals.buttonTxPanel.length; i++) {
        	Globals.buttonTxPanel[i].setBackground(Color.LIGHT_GRAY);
        	Globals.buttonTxPanel[i].setForeground(Color.DARK_GRAY);
        }
	}
	
	/**
	 * Applies the light look. Unlike themeBlack, it uses LIGHT_GRAY rather than white for the
	 * status panel, the transmit and firmware panels and their check boxes and labels, so those
	 * areas differ in shade from the white menu bar and toolbar.
	 */
	public void themeWhite() {
		Globals.statusPanel.setBackground(Color.LIGHT_GRAY);
		Globals.menuBar.setBackground(Color.WHITE);
		Globals.toolBar.setBackground(Color.WHITE);
		Globals.file.setForeground(Color.BLACK);
		Globals.edit.setForeground(Color.BLACK);
		Globals.CAN.setForeground(Color.BLACK);
		Globals.help.setForeground(Color.BLACK);
		Globals.transmit.setForeground(Color.BLACK);
		Globals.statusConnection.setForeground(Color.BLACK);
		Globals.bitRate.setForeground(Color.BLACK);
		Globals.lbKeyPress.setForeground(Color.BLACK);
		Globals.statusLabel.setForeground(Color.BLACK);
		// Labels get pure black, while the menu items and buttons below get DARK_GRAY text on
		// white.
		Globals.titleLabel.setForeground(Color.BLACK);	
		
		Globals.canid_decimal.setBackground(Color.white);
		Globals.canid_decimal.setForeground(Color.DARK_GRAY);
		// Opacity is set here as well as in themeBlack, so this method still shows its backgrounds
		// when it is the first theme ever applied.
		Globals.canid_format.setOpaque(true);
		Globals.canid_format.setBackground(Color.white);
		Globals.canid_format.setForeground(Color.DARK_GRAY);
		Globals.canid_hexa.setBackground(Color.white);
		Globals.canid_hexa.setForeground(Color.DARK_GRAY);
		Globals.connect.setBackground(Color.white);
		Globals.connect.setForeground(Color.DARK_GRAY);
		Globals.data_ascii.setBackground(Color.white);
		Globals.data_ascii.setForeground(Color.DARK_GRAY);
		Globals.data_decimal.setBackground(Color.white);
		Globals.data_decimal.setForeground(Color.DARK_GRAY);
		Globals.data_format.setOpaque(true);
		Globals.data_format.setBackground(Color.white);
		Globals.data_format.setForeground(Color.DARK_GRAY);
		Globals.data_hexa.setBackground(Color.white);
		Globals.data_hexa.setForeground(Color.DARK_GRAY);
		Globals.disconnect.setBackground(Color.white);
		Globals.disconnect.setForeground(Color.DARK_GRAY);
		Globals.edit_message.setBackground(Color.white);
		Globals.edit_message.setForeground(Color.DARK_GRAY);
		Globals.exit.setBackground(Color.white);
		Globals.exit.setForeground(Color.DARK_GRAY);
		Globals.new_message.setBackground(Color.white);
		Globals.new_message.setForeground(Color.DARK_GRAY);
		Globals.open.setBackground(Color.white);
		Globals.open.setForeground(Color.DARK_GRAY);
		Globals.reset.setBackground(Color.white);
		Globals.reset.setForeground(Color.DARK_GRAY);
		Globals.save.setBackground(Color.white);
		Globals.save.setForeground(Color.DARK_GRAY);
		Globals.saveas.setBackground(Color.white);
		Globals.saveas.setForeground(Color.DARK_GRAY);
		Globals.send_message.setBackground(Color.white);
		Globals.send_message.setForeground(Color.DARK_GRAY);
		Globals.themeBlack.setBackground(Color.white);
		Globals.themeBlack.setForeground(Color.DARK_GRAY);
		Globals.themeMenu.setOpaque(true);
		Globals.themeMenu.setBackground(Color.white);
		Globals.themeMenu.setForeground(Color.DARK_GRAY);
		Globals.themeWhite.setBackground(Color.white);
		Globals.themeWhite.setForeground(Color.DARK_GRAY);
		Globals.setting.setOpaque(true);
		Globals.setting.setBackground(Color.white);
		Globals.setting.setForeground(Color.DARK_GRAY);
		
		// Reverses the selection made by themeBlack, so only the light item shows as chosen.
		Globals.themeWhite.setSelected(true);
		Globals.themeBlack.setSelected(false);
		
		// Switches back to the plain dots image for the light status panel, with the same
		// classpath-root lookup and the same failure on a missing image as in themeBlack.
		Globals.resizeLabel.setIcon(new ImageIcon(myStatusBar.class.getResource("/dots3.png")));
		
		Globals.txPanel.setBackground(Color.LIGHT_GRAY);
        Globals.TimeCheckBox.setBackground(Color.LIGHT_GRAY);
        Globals.TimeCheckBox.setForeground(Color.BLACK);
        Globals.keyCheckBox.setBackground(Color.LIGHT_GRAY);
        Globals.keyCheckBox.setForeground(Color.BLACK);
        Globals.RTRCheckBox.setBackground(Color.LIGHT_GRAY);
        Globals.RTRCheckBox.setForeground(Color.BLACK);
        
        Globals.update_firmware.setBackground(Color.white);
        Globals.update_firmware.setForeground(Color.DARK_GRAY);
        Globals.ufPanel.setBackground(Color.LIGHT_GRAY);
        Globals.ufPanel.get_elements();
        Globals.ufPathLabel.setBackground(Color.LIGHT_GRAY);
    	Globals.ufPathLabel.setForeground(Color.BLACK);
        Globals.ufPortlabel.setBackground(Color.LIGHT_GRAY);
        Globals.ufPortlabel.setForeground(Color.BLACK);
        
        for(int i = 0; i<Globals.labelTxPanel.length; i++) {
        	Globals.labelTxPanel[i].setForeground(Color.BLACK);
        }
        
        // Buttons end up white on the light gray panel, just as themeBlack gives them a lighter
        // shade than their dark panel, so in both themes the buttons stand out from the panel
        // around them.
        for(int i = 0; i<Globals.buttonTxPanel.length; i++) {
        	Globals.buttonTxPanel[i].setBackground(Color.WHITE);
        	Globals.buttonTxPanel[i].setForeground(Color.BLACK);
        }
	}
}
