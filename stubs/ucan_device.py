#!/usr/bin/env python3
"""Stand-in for the USB-to-CAN adapter (a device, not rebuilt here).

It makes a pseudo-terminal, links its port at the path given on the command line and speaks
the adapter's serial protocol on it, every command and frame ending with CR:
  C / O          close / open the CAN channel, answered CR
  S<n>           set the bit rate, n = 0..8, answered CR (BEL for another n)
  tIIIL.. / TIIIIIIIIL.. / rIIIL / RIIIIIIIIL   a frame to send on the bus: printed on standard
                 output and answered z / Z + CR while the channel is open, BEL while it is closed
Anything else is answered BEL. Each frame line typed on standard input (same form) is sent to
the program as a frame received from the bus while the channel is open.

Use: python3 stubs/ucan_device.py /tmp/ucan0   then start the program with -Ducan.port=/tmp/ucan0
"""
import os
import pty
import re
import select
import sys
import tty

FRAME = re.compile(r"^(t[0-9A-Fa-f]{3}|T[0-9A-Fa-f]{8})([0-8])([0-9A-Fa-f]*)$|^(r[0-9A-Fa-f]{3}|R[0-9A-Fa-f]{8})([0-8])$")


def is_frame(line):
	match = FRAME.match(line)
	return match is not None and (match.group(1) is None or len(match.group(3)) == 2 * int(match.group(2)))


def answer(command, channel):
	"""Returns the reply to one command and the channel state after it."""
	if command == "C":
		return "\r", False
	if command == "O":
		return "\r", True
	if re.fullmatch(r"S[0-8]", command):
		return "\r", channel
	if command[:1] in ("t", "T", "r", "R") and is_frame(command) and channel:
		print(command, flush=True)
		return ("z" if command[0] in "tr" else "Z") + "\r", channel
	return "\a", channel


def main():
	link = sys.argv[1]
	master, slave = pty.openpty()
	tty.setraw(slave)
	if os.path.lexists(link):
		os.remove(link)
	os.symlink(os.ttyname(slave), link)
	print("adapter stand-in on " + link, file=sys.stderr, flush=True)
	channel = False
	pending = ""
	inputs = [master, sys.stdin]
	try:
		while True:
			ready, _, _ = select.select(inputs, [], [])
			if master in ready:
				pending += os.read(master, 1024).decode("ascii", "replace")
				while "\r" in pending:
					command, pending = pending.split("\r", 1)
					reply, channel = answer(command.strip("\n"), channel)
					os.write(master, reply.encode("ascii"))
			if sys.stdin in ready:
				line = sys.stdin.readline()
				if not line:
					inputs.remove(sys.stdin)
				elif channel and is_frame(line.strip()):
					os.write(master, (line.strip() + "\r").encode("ascii"))
	except KeyboardInterrupt:
		pass
	finally:
		os.remove(link)


if __name__ == "__main__":
	main()
