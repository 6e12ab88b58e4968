package UCAN;

public class tableReceiveThread extends Thread
{
	/**
	 * This pushes each RX entry into the receive table, then suspends until resumed.
	 */
	public void run()
	{
		int i = 0;
		while (true)
		{
			// after each resume, all rows are added again from the start
			if (i >= Globals.RX.size())
			{
				i = 0;
				suspend();
				continue;
			}
			Globals.receiveTable.addRowReceive(Globals.RX.get(i));
			i++;
		}
	}
}
