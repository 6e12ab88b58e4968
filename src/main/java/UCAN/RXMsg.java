package UCAN;

/**
 * One CAN ID received from the bus, as the receive table shows it.
 */
public class RXMsg
{
	long canID;
	String RTR;		// "RTR" for a remote frame, "Data" otherwise
	int dataLength;
	byte [] data;
	int count = 1;
	float Now_time;		// stamp of the last frame, in ms
	float Last_time;	// stamp of the frame before it

	public RXMsg(long canID, String RTR, int dataLength, byte [] data, float time)
	{
		this.canID = canID;
		this.RTR = RTR;
		this.dataLength = dataLength;
		this.data = data;
		this.Now_time = time;
		this.Last_time = time;
	}
}
