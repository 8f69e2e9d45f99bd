/*
 * Runs main twice, once with -h after a file name and once with --help alone, while capturing
 * standard output. It expects the usage text once per run, no frames and no app module, and it
 * restores System.out in a finally block so a failing run cannot leave output redirected.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Job 1: a help flag anywhere prints the usage and opens no window.
 */
public class UsageTest {

	@Test
	public void helpFlagAnywherePrintsUsageWithoutWindow() {
		PrintStream myOut = System.out;
		ByteArrayOutputStream myBuffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(myBuffer, true));
		try {
			Application.main(new String[] {"model.xml", "-h"});
			Application.main(new String[] {"--help"});
		} finally {
			System.setOut(myOut);
		}
		String myText = myBuffer.toString();
		assertTrue(myText.startsWith("Usage: java -jar venice.jar [FILENAME]"));
		// Splitting on "Usage:" gives one more piece than there are matches, so the value 2 means
		// the usage text was printed exactly twice.
		assertEquals(2, myText.split("Usage:").length - 1);
		assertEquals(0, Frame.getFrames().length);
		assertNull(Command.getAppModule());
	}
}
