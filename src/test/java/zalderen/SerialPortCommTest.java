/*
 * Starts an external python3 printer script that creates a port file and echoes written bytes,
 * then checks SerialPortComm against it: a round trip with reconnect, refused connects, and a
 * short reply. Every call is expected to return 1 on success and 0 on failure.
 */
package zalderen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SerialPortCommTest
{
    static Process printerObj;
    static String portName;

    @BeforeClass
    public static void startPrinter() throws Exception
    {
        File dir = Files.createTempDirectory("printer").toFile();
        portName = new File(dir, "ttyPRINTER").getPath();
        printerObj = new ProcessBuilder("python3", "stubs/printer.py", portName).inheritIO().start();
        // Polls up to 50 times at 100 ms, about five seconds, for the port file; if it never
        // appears, setup continues without error.
        for (int i = 0; i < 50 && !new File(portName).exists(); i++)
        {
            Thread.sleep(100);
        }
        // Set before gnu.io is first used, so that RXTX lists the stand-in's port.
        System.setProperty("gnu.io.rxtx.SerialPorts", portName);
    }

    @AfterClass
    public static void stopPrinter()
    {
        printerObj.destroy();
    }

    @Test
    public void roundTripThenConnectAgain()
    {
        SerialPortComm commObj = new SerialPortComm();
        assertEquals(1, commObj.connectPort(portName));
        assertEquals(1, commObj.writePort("G28 X0"));
        byte[] buff = new byte[6];
        assertEquals(1, commObj.readPort(buff, 6));
        assertEquals("G28 X0", new String(buff));
        assertEquals(1, commObj.writePort("M117 Hi!"));
        buff = new byte[8];
        assertEquals(1, commObj.readPort(buff, 8));
        assertEquals("M117 Hi!", new String(buff));
        assertEquals(1, commObj.disconnectPort());
        assertEquals(1, commObj.connectPort(portName));
        assertEquals(1, commObj.disconnectPort());
        // A second disconnect in a row must still report 1.
        assertEquals(1, commObj.disconnectPort());
    }

    @Test
    public void connectFailsForMissingOrHeldPort()
    {
        SerialPortComm missingObj = new SerialPortComm();
        assertEquals(0, missingObj.connectPort(portName + "-missing"));
        assertEquals(1, missingObj.disconnectPort());
        SerialPortComm holderObj = new SerialPortComm();
        assertEquals(1, holderObj.connectPort(portName));
        // While holderObj keeps the port open, another instance must be refused.
        assertEquals(0, new SerialPortComm().connectPort(portName));
        holderObj.disconnectPort();
    }

    @Test(timeout = 5000)
    public void shortReplyTimesOut()
    {
        SerialPortComm commObj = new SerialPortComm();
        commObj.connectPort(portName);
        commObj.writePort("M1");
        byte[] buff = new byte[5];
        // Only two echoed bytes arrive for a five-byte request, so readPort must give up and
        // return 0; the 5000 ms timeout fails the test if it blocks.
        assertEquals(0, commObj.readPort(buff, 5));
        assertEquals("M1", new String(buff, 0, 2));
        commObj.disconnectPort();
    }
}
