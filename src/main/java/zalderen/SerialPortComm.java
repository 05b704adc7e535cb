/*
 * Opens a named serial port through the gnu.io API at fixed line settings, then sends strings and
 * reads fixed-length replies over the port's streams. connectPort must succeed first, because it
 * sets the input and output streams that readPort and writePort use without checking them.
 * disconnectPort closes the streams and the port, and connectPort also calls it to undo a
 * half-finished connection. Every method returns 1 on success and 0 on failure, printing a message
 * to standard output.
 */
package zalderen;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class SerialPortComm
{
    private SerialPort serialPortObj;
    
    
    
    private InputStream inputStreamObj;
    private OutputStream outputStreamObj;
    
    CommPortIdentifier portIdentifier =null;
    CommPort port ;
    String portName;
    
    public SerialPortComm()
    {
        this.serialPortObj = null;
        this.inputStreamObj = null;
        this.outputStreamObj = null;
        this.port =null;
        this.portName = null;
        
    }
    public int connectPort(String portNameToSet)
    {
        portName = portNameToSet;
        
        try
        {
            // An unknown name throws NoSuchPortException, so this method returns 0 before any
            // ownership check or open is tried.
            this.portIdentifier= CommPortIdentifier.getPortIdentifier(portName)    ;
        }
        catch(NoSuchPortException e)
        {
            System.out.println(" [ " + portName + " ] " +
                    "Dose not exist");
            return 0;
        }
        
        // Ownership is checked before opening, so a port held by another owner returns 0 at once
        // instead of waiting out the open timeout.
        if(this.portIdentifier.isCurrentlyOwned())
        {
            System.out.println(portName +"Port ss CURRENTLY IN USE" );
            return 0;
        }
        else
        {
            int timeOut =2000; //in milliseconds
            
            try
            {
                // The class name is registered as the port owner, and open waits up to 2000 ms for
                // the port to become free.
                this.port = this.portIdentifier.open(this.getClass().getName(), timeOut);
            }
            catch(PortInUseException e)
            {
                System.out.println("PortInUseException");
            }
            
            // If open threw above, port keeps its earlier value, which is null after construction
            // or disconnectPort, so this check fails and 0 is returned.
            if(this.port instanceof SerialPort)
            {
                //port is already open
                this.serialPortObj= (SerialPort) this.port;

                try
                {
                    // Fixed at 115200 baud, 8 data bits, 1 stop bit, no parity; a failure here
                    // closes the port and returns 0.
                    this.serialPortObj.setSerialPortParams(115200, SerialPort.DATABITS_8,
                                        SerialPort.STOPBITS_1, SerialPort.PARITY_NONE); // HARDCODED COMPORT SETTINGS
                    // read() gives up after 100 ms with -1, so readPort's 1000 ms window is kept.
                    this.serialPortObj.enableReceiveTimeout(100);
                }
                catch(UnsupportedCommOperationException e)
                {
                    System.out.println("UnsupportedCommOperationException");
                    this.disconnectPort();
                    return 0;
                }
                
                try
                {
                    this.inputStreamObj = this.serialPortObj.getInputStream();
                }
                catch(IOException e)
                {
                    System.out.println("IO EXCEPTION in [ serialPortObj.getOutputStream() ] ");
                    this.disconnectPort();
                    return 0;
                }
                
                try
                {
                    this.outputStreamObj = this.serialPortObj.getOutputStream();
                }
                 catch(IOException e)
                {
                    System.out.println("IO EXCEPTION in [ serialPortObj.getOutputStream() ] ");
                    this.disconnectPort();
                    return 0;
                }
                
                System.out.println("Connection with PRINTER is SUCCESSFULL");
              
            }
            else
            {
                System.out.println("Connection with PRINTER is FAILED Not SerialPort");
                return 0;
            }
            
        }
        return 1;
    }
    
    public int disconnectPort()
    {
        // A failing close returns 0 straight away, so the port below is then neither closed nor
        // reset.
        if( null != this.inputStreamObj)
        {
           try
            {
               this.inputStreamObj.close();
            }
            catch(IOException e)
            {
                System.out.println("inputStream close FAILED");
                return 0;
            }
        }

        if( null != this.outputStreamObj)
        {           
            try
            {
               this.outputStreamObj.close();
            }
            catch(IOException e)
            {
                System.out.println("outputStream close FAILED");
                return 0;
            }
    
        }
        
        //closing port, if one is open
        if( null != this.port)
        {
            this.port.close();
        }
        
        this.port = null;
        this.serialPortObj= null;
        System.out.println("Disconnected");
        return 1;
    }
    
    public int readPort(byte[] buff, int length)
    {
        
        int readByteCount =0;
        int readByte ;
        final int timeOutCommand = 1000;
        long startTime =0;
        long endTime   =0;
        
        // The 1000 ms window starts here and covers the whole reply, not the gap between single
        // bytes.
        startTime = System.currentTimeMillis();
        

        do
        {
            try
            {
                // Blocks for at most the 100 ms receive timeout set in connectPort, so when the
                // line is idle the clock is checked about every 100 ms.
                readByte = this.inputStreamObj.read();
            }
            catch(IOException e)
            {
                System.out.println(" [Read_Reply()] IOException Found");
                return 0;
            }
            
            if(readByte >=0 && readByte <=255)
            {
                // buff needs room for at least length bytes; a negative read result (end of
                // stream, or the 100 ms receive timeout) is not stored and does not count.
                buff[readByteCount] = (byte)readByte;
                readByteCount++;
                System.out.println("[Read_Reply()] Receieve Byte :" +(char)readByte);
                
                // Example: with length 4 the fourth stored byte returns 1 here; if only three
                // arrive within 1000 ms, the loop ends and 0 is returned, with those three bytes
                // left in buff.
                if(readByteCount == length)
                {
                    System.out.println(" [Read_Reply()] Total Byte receieved complete.");

                    //LEAVE FUNTION IMEDIATE
                    return 1;
                }
            }
            
            endTime = System.currentTimeMillis();
        }
        while((endTime-startTime)<timeOutCommand);
        
        System.out.println(" [Read_Reply()] Timeout Happened");
        
        // This test is reached only after the time window has run out; a full count normally
        // returns from inside the loop instead.
        if(readByteCount ==length)
            return 1;
        
        return 0;
        
    }
    
    public int writePort(String Data)
    {
        String DataWithStopString = null;
        InputStream inputString = null;
        OutputStream WriterObj = this.outputStreamObj;
        int readByte;
        
        // The appended '!' marks the end of the data for the copy loop below.
        DataWithStopString = Data + "!";
        
        //convert the string value to inutstream object
        try
        {
            // getBytes gives UTF-8 bytes, so a character outside ASCII is sent as several bytes
            // and printed below one byte at a time.
            inputString = new ByteArrayInputStream(DataWithStopString.getBytes("UTF-8"));
        }
        catch(UnsupportedEncodingException e)
        {
            System.out.println("[writePort()] Found UnsupportedEncodingException caught");
            return 0;
        }
        
        try
        {
            // write bytes until the '!' stop marker appended at the end
            while((readByte= inputString.read()) != '!' || inputString.available() > 0)
            {
                // The loop stops only on a '!' with nothing left after it, so a '!' inside Data is
                // still sent and the appended marker is not. Example: "A!B" becomes A ! B !, and
                // the bytes A, ! and B are written.
                WriterObj.write(readByte);
                System.out.println("[writePort()] Char Written: " +(char)readByte);
            }
        }
        catch(IOException e)
        {
            System.out.println("[writePort()] Found ioexception");
            return 0;
        }
        
    return 1;
    }
    
}
