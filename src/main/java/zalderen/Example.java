/*
 * Sends the second argument over the serial port named by the first, reads a reply of the length
 * the third gives, and logs both directions; a failed connect stops the run before anything is
 * sent.
 */
package zalderen;

// What a host program does with the library: java zalderen.Example <port> <text to send> <reply bytes>
public class Example
{
    public static void main(String[] args)
    {
        LogFile logFileObj = new LogFile();
        logFileObj.createLogFile();

        SerialPortComm serialPortCommObj = new SerialPortComm();
        if(serialPortCommObj.connectPort(args[0]) == 0)
        {
            System.out.println("Could not connect to [ " + args[0] + " ]");
            return;
        }

        serialPortCommObj.writePort(args[1]);
        logFileObj.writeIntoLogFile("Sent: " + args[1]);

        // With "6" as args[2] the buffer holds six bytes; a non-numeric value throws
        // NumberFormatException before any read.
        byte[] buff = new byte[Integer.parseInt(args[2])];
        serialPortCommObj.readPort(buff, buff.length);
        logFileObj.writeIntoLogFile("Received: " + new String(buff));

        serialPortCommObj.disconnectPort();
    }
}
