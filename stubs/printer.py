# Stand-in for the printer, which is a device and is not rebuilt: a pseudo-terminal that sends back
# every byte it receives. Usage: python3 stubs/printer.py /tmp/ttyPRINTER (runs until it is killed).
import os
import sys
import tty

master, slave = os.openpty()
tty.setraw(slave)
link = sys.argv[1]
if os.path.lexists(link):
    os.remove(link)
os.symlink(os.ttyname(slave), link)
# slave stays open here, so the port can be opened and closed many times while this runs.
while True:
    os.write(master, os.read(master, 1024))
