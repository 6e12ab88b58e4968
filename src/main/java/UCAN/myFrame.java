/*
 * Builds the undecorated main window: the Globals menu bar and tool bar, and a tabbed pane holding
 * the receive/transmit tables and the settings panel. Mouse handlers stand in for the missing
 * title bar: dragging the frame moves it, a double click toggles maximized, and the close,
 * maximize and minimize labels swap icons on hover and act on release. A resize label sets the
 * frame size while dragged. The static fields carry state from each press to the following drags,
 * so a drag handler expects a press on the same component first.
 */
package UCAN;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class myFrame extends JFrame{
	/**
	 * Press point inside the frame; dragging subtracts it from the cursor's screen position so the
	 * grabbed spot stays under the cursor. Example: pressed at (20, 5), cursor at (500, 300) puts
	 * the frame at (480, 295).
	 */
	static Point mouseDownCompCoords = null;
	/**
	 * Press point inside the resize label, in the label's own coordinates.
	 */
	static Point mouseDownCompCoords2 = null;
	static int xPoint = 0;
	static int yPoint = 0;
	/**
	 * Stays true while the resize label is held, so leaving the label mid-drag keeps the resize
	 * cursor.
	 */
	static boolean mousePressed = false;
	
	public myFrame(){
		
		setTitle("UCAN 1.1");
		setBounds(100, 100, 967, 610);
		// Also bounds the sizes the resize drag asks for, so a zero width or height from Math.max
		// ends up at this minimum.
		setMinimumSize(new Dimension(967, 610));		
		
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	    
		setJMenuBar(Globals.menuBar);		
	    	        
		getContentPane().add(Globals.toolBar, BorderLayout.NORTH);
		
		/* No window default decoration */
		this.setUndecorated(true);
		// setUndecorated only works before the frame is displayable, which holds here because the
		// constructor runs before it is shown.
		this.getRootPane().setBorder( Globals.mainFrameBorder);	
							
		/* Support Drag on the frame */
		this.addMouseListener(new MouseListener() {				
			public void mouseReleased(MouseEvent e) {	
				mouseDownCompCoords = null;				
		       }
		        
			public void mousePressed(MouseEvent e) {
				mouseDownCompCoords = e.getPoint();
		    	}

			public void mouseExited(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {	}
			public void mouseClicked(MouseEvent e) {				
				// Consuming the event means a double click toggles the state once, even if another
				// listener sees the same event.
				if (e.getClickCount() == 2 && !e.isConsumed()) {
		            e.consume();
		            if (getExtendedState() != JFrame.MAXIMIZED_BOTH) 
		            	setExtendedState(JFrame.MAXIMIZED_BOTH);
		            else 
		            	setExtendedState(JFrame.NORMAL);
		        }				
			}
		       });
		 
		
		this.addMouseMotionListener(new MouseMotionListener() {		
			public void mouseDragged(MouseEvent e) {
				// Dragging is ignored while maximized, so the window cannot be pulled off its
				// full-screen bounds.
				if (getExtendedState() != JFrame.MAXIMIZED_BOTH){
		           Point currCoords = e.getLocationOnScreen();
		           setLocation(currCoords.x - mouseDownCompCoords.x, currCoords.y - mouseDownCompCoords.y);
		           // The last frame origin set by dragging; 0 until the frame has been dragged.
		           xPoint = currCoords.x - mouseDownCompCoords.x;
		           yPoint = currCoords.y - mouseDownCompCoords.y;
				}
		       }
			public void mouseMoved(MouseEvent e) {}
		       });		 			
		
		
		Globals.closeLabel.addMouseListener(new MouseListener() {				
			public void mouseReleased(MouseEvent e) {
				// The device is reset before System.exit, since nothing runs after exit.
				Serial_connection.Device_Reset();
				Globals.closeLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("closebutton.png")) );
				Globals.closeLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("closebutton_pressed.png")));
				System.exit( 0 ); 
		       }
			public void mousePressed(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {     Globals.closeLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("closebutton.png")) );	}
			public void mouseEntered(MouseEvent e) {    Globals.closeLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("closebutton_hover.png")) );	}
			public void mouseClicked(MouseEvent e) {}
		       });		 			

		
		Globals.maxLabel.addMouseListener(new MouseListener() {				
			public void mouseReleased(MouseEvent e) {				
				Globals.maxLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("maxbutton.png")) );
				
				// Only the normal state goes to maximized; any other state goes back to normal.
				// boundFrame is read right after the maximize request.
				if (getExtendedState() == JFrame.NORMAL) {
					Globals.maxLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("maxbutton_pressed.png")));
					setExtendedState(JFrame.MAXIMIZED_BOTH);
					Globals.boundFrame = getBounds();
				}
		            else {
		                setExtendedState(JFrame.NORMAL);
		            }

		       }
			public void mousePressed(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {     Globals.maxLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("maxbutton.png")) );	}
			public void mouseEntered(MouseEvent e) {    Globals.maxLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("maxbutton_hover.png")) );	}
			public void mouseClicked(MouseEvent e) {}
		       });	
					
		
		Globals.minLabel.addMouseListener(new MouseListener() {				
			public void mouseReleased(MouseEvent e) {				
				Globals.minLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("maxbutton.png")) );	
				Globals.minLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("minus_pressed.png")));
				// Iconifying through setState replaces the minimize button of the removed title
				// bar.
				myFrame.this.setState( Frame.ICONIFIED );
		       }
			public void mousePressed(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {     Globals.minLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("minus.png")) );	}
			public void mouseEntered(MouseEvent e) {    Globals.minLabel.setIcon( new ImageIcon(getClass().getClassLoader().getResource("minus_hover.png")) );	}
			public void mouseClicked(MouseEvent e) {}
		       });		
		
		
		Globals.resizeLabel.addMouseListener(new MouseListener() {				
			public void mouseReleased(MouseEvent e) {	
				mouseDownCompCoords2 = null;		
				mousePressed = false;	
				myFrame.this.setCursor(Cursor.DEFAULT_CURSOR);
		    }			        
			public void mousePressed(MouseEvent e) {	    				
			    // Recorded here and cleared on release; the drag handler reads it for the offset.
			    mouseDownCompCoords2 = e.getPoint();
			    mousePressed = true;
			    myFrame.this.setCursor(Cursor.SE_RESIZE_CURSOR);
		    }
			public void mouseExited(MouseEvent e) {     
				if (!mousePressed){
					myFrame.this.setCursor(Cursor.DEFAULT_CURSOR);
				}
				
			}
			public void mouseEntered(MouseEvent e) {    
				myFrame.this.setCursor(Cursor.SE_RESIZE_CURSOR);

			}
			public void mouseClicked(MouseEvent e) {}
		       });	
		
		Globals.resizeLabel.addMouseMotionListener(new MouseMotionListener() {			
			public void mouseMoved(MouseEvent e) {}
			public void mouseDragged(MouseEvent e) {
				
	           // Resizing is ignored while maximized, matching the move handler above.
	           if (getExtendedState() != JFrame.MAXIMIZED_BOTH){
	           Point currCoords = e.getLocationOnScreen();
	           
	           // Width is cursor x minus press offset minus the frame's current x minus 60, at least 0
	           // (the minimum size then applies). Example: 1000 - 10 - 100 - 60 = 830.
	           setSize(new Dimension(Math.max(0, currCoords.x - mouseDownCompCoords2.x - getX() - 60) , Math.max(0, currCoords.y - mouseDownCompCoords2.y - getY() - 60)));
	           
	           // Prints, on each drag event, the width before the 60 subtraction.
	           System.out.println(currCoords.x - mouseDownCompCoords2.x - getX());

	           }
		       }
		} );
		
	    
		JScrollPane scrollPane_receive = new JScrollPane(Globals.receiveTable);		
		JScrollPane scrollPane_transmit = new JScrollPane(Globals.transmitTable);
		
		//set pane width to the width of the table panel.
		scrollPane_receive.setSize(new Dimension(Globals.panelTable.getWidth(), 100));
		scrollPane_transmit.setSize(new Dimension(Globals.panelTable.getWidth(), 100));
				
		// The layout is set before the two scroll panes are added, so it places both of them.
		Globals.panelTable.setLayout(Globals.layout);		
				
		Globals.panelTable.add(scrollPane_receive);
		Globals.panelTable.add(scrollPane_transmit);
			

		Globals.theme.themeBlack(); 
		
		// ---- Tabbed Pane -----
		Globals.tabbedPane.add("Receive/Transmit", Globals.panelTable );
		Globals.tabbedPane.add("Setting", Globals.panelSetting);
		
		// The tabbed pane takes the centre, leaving the north slot to the tool bar added earlier.
		getContentPane().add(Globals.tabbedPane, BorderLayout.CENTER);
				
		
	}
	
	


}
