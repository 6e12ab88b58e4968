package UCAN;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: the program started once, as ucanMain starts it, with the adapter stand-in from
 * stubs/ on a pseudo-terminal named by the setting ucan.port.
 */
class testProgram
{
	/**
	 * The process id keeps this path apart from other test runs going on at the same time.
	 */
	static final String PORT = "/tmp/ucan-test-" + ProcessHandle.current().pid();
	static final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();	// printed by the stand-in
	static PrintWriter bus;	// frames the stand-in sends to the program

	static
	{
		try
		{
			// stderr goes to the test output, while stdin and stdout stay piped for bus and
			// frames.
			Process device = new ProcessBuilder("python3", "stubs/ucan_device.py", PORT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			bus = new PrintWriter(device.getOutputStream(), true);
			Thread out = new Thread(() -> {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(device.getInputStream())))
				{
					for (String line; (line = r.readLine()) != null; )
					{
						frames.add(line);
					}
				}
				catch (Exception e)
				{
				}
			});
			// A daemon thread, so the reader does not keep the JVM alive after the tests end.
			out.setDaemon(true);
			out.start();
			Runtime.getRuntime().addShutdownHook(new Thread(device::destroy));
			waitFor(() -> new File(PORT).exists());
			System.setProperty("ucan.port", PORT);
			ucanMain.main(new String[0]);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	// Disconnected, with no message left and hex formats, as after a start.
	static void fresh() throws Exception
	{
		onEdt(() -> {
			// disconnect returns at once when not connected. Each message is paused before TX is
			// cleared so that no timer keeps sending.
			Serial_connection.disconnect();
			Globals.TX.forEach(TXMsg::pause);
			Globals.TX.clear();
			Globals.RX.clear();
			Globals.model_receive.setRowCount(0);
			Globals.model_transmit.setRowCount(0);
			// Clearing the item first makes doClick select it again, so the menu action runs and
			// the formats return to hex even if hex was already chosen.
			Globals.canid_hexa.setSelected(false);
			Globals.canid_hexa.doClick();
			Globals.data_hexa.setSelected(false);
			Globals.data_hexa.doClick();
		});
		// Cleared after the disconnect, so frames from the previous test can't reach the next one.
		frames.clear();
	}

	// CAN > Connect, the stand-in's port picked in the list, 500 kbit/s, Connect.
	static void connect() throws Exception
	{
		onEdt(() -> Globals.connect.doClick());
		// AutoDetect fills the list on its next tick, up to a second after the dialog opens.
		waitFor(() -> all(Globals.contentPane, JList.class).get(0).getModel().getSize() > 0);
		onEdt(() -> {
			all(Globals.contentPane, JList.class).get(0).setSelectedValue(PORT, false);
			Globals.contentPane.bitrateComboBox.setSelectedItem("500 kbit/s");
			button(Globals.contentPane, "Connect").doClick();
		});
	}

	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Polls every 20 ms for up to five seconds, and a timeout fails the test with an
		// AssertionError.
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	static String nextFrame() throws InterruptedException
	{
		// Returns null after three seconds with no frame, which the tests use to check that
		// nothing more was sent.
		return frames.poll(3, TimeUnit.SECONDS);
	}

	// Clicks the button later on the EDT, then returns the message of the error dialog it opens
	// and closes that dialog.
	static String errorOf(AbstractButton b) throws Exception
	{
		// Uses invokeLater because the modal dialog would hold an invokeAndWait call until the
		// dialog closed.
		SwingUtilities.invokeLater(b::doClick);
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class).isEmpty())
				{
					String message = all((JDialog) w, JOptionPane.class).get(0).getMessage().toString();
					onEdt(w::dispose);
					return message;
				}
			}
			Thread.sleep(20);
		}
		return null;
	}

	static JButton button(Container c, String text)
	{
		// Throws NoSuchElementException when no button has that text.
		return all(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
			{
				found.add(type.cast(child));
			}
			if (child instanceof Container)
			{
				// Searches depth first through every nested container, so the results follow the
				// order of the component tree.
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}
}
