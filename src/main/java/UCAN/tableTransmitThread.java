package UCAN;

public class tableTransmitThread extends Thread
{
	/**
	 * This pushes each TX entry into the transmit table, then suspends until resumed.
	 */
	public void run()
	{
		int i = 0;
		while (true)
		{
			// after each resume, all rows are added again from the start
			if (i >= Globals.TX.size())
			{
				suspend();
				i = 0;
				continue;
			}
			Globals.transmitTable.addRowTransmit(Globals.TX.get(i));
			i++;
		}
	}
}
