/*
 * Checks that each logged message lands on its own line in call order with a bracketed timestamp,
 * and that deleteLogFile removes the file.
 */
package zalderen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class LogFileTest
{
    @Test
    public void linesAreTimestampedInOrderThenDeleteRemovesTheFile() throws Exception
    {
        LogFile logFileObj = new LogFile();
        logFileObj.createLogFile();
        logFileObj.writeIntoLogFile("first");
        logFileObj.writeIntoLogFile("second");
        // Lines are captured before deleting, because the file no longer exists afterwards.
        List<String> lines = Files.readAllLines(logFileObj.fileObj.toPath());
        logFileObj.deleteLogFile();
        assertFalse(logFileObj.fileObj.exists());
        assertEquals(2, lines.size());
        // Requires a leading space, a bracketed stamp containing no closing bracket, then spaces,
        // a dash and spaces before the message.
        assertTrue(lines.get(0), lines.get(0).matches(" \\[[^]]+\\] +- +first"));
        assertTrue(lines.get(1), lines.get(1).matches(" \\[[^]]+\\] +- +second"));
    }
}
