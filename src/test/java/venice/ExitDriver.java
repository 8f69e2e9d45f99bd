package venice;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Starts the program as a user does, then leaves it through File > Exit ("menu") or by closing
 * the window; exits with 3 if the program is still running five seconds later.
 */
public class ExitDriver {

	public static void main(String[] args) throws Exception {
		Application.main(new String[0]);
		final GUI myGui = Command.getAppModule().getGui();
		SwingUtilities.invokeLater(() -> {
			if (args[0].equals("menu")) {
				myGui.mMenuToolBar.mExitMenuItem.doClick();
			} else {
				myGui.dispatchEvent(new WindowEvent(myGui, WindowEvent.WINDOW_CLOSING));
			}
		});
		Thread.sleep(5000);
		System.exit(3);
	}
}
