package zalderen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFile
{
    File  fileObj                    ;
    Date dateObj =  new Date();
    SimpleDateFormat DateFormatObj  ;
    
    public LogFile()
    {
        this.dateObj = new Date();
        this.DateFormatObj = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z");
    }
    
    public int createLogFile()
    {
        //set the logfile name
        fileObj = new File(" [" +DateFormatObj.format(dateObj)+"] "+
                " SerialPortLog.txt "  );

        try {
            if (fileObj.createNewFile()) {
                System.out.println("File is created!");
            } else {
                System.out.println("File already exists.");
            }
        } catch (IOException  e) {
            System.out.println("File Already Exist");
            return 0;
        }
        
        // Returns 1 whether the file was created or already existed, and 0 if it could not be created.
        return 1;
    }
    
    public int writeIntoLogFile(String TextToWrite)
    {
        // createLogFile must run first to set fileObj; append mode keeps earlier lines, and the
        // writer is closed even when write or flush fails.
        try (FileWriter FileWriterObj = new FileWriter(fileObj, true))
        {
            // Refreshes dateObj so each line carries its own write time.
            dateTime();
            FileWriterObj.write(" ["+DateFormatObj.format(dateObj)+"] "
                    +"  -  " +TextToWrite +"\n");

            FileWriterObj.flush();
            FileWriterObj.close();
            
        }
        catch(IOException e)
        {
            System.out.println("IOException in FileWriterObj");
            return 0;
        }
        return 1;
    }
    
    public void dateTime()
    {
        dateObj =  new Date();
    }
    public int deleteLogFile()
    {
        if (fileObj.delete()) {
            System.out.println("File is deleted!");
        } else {
            System.out.println("File could not be deleted.");
        }
        return 1;
    }
}
