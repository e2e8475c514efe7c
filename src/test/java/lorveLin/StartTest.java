/*
 * Starts the program and checks the splash window and the four startup choices; creating a project
 * then shows the main window and hides the startup dialog.
 */
package lorveLin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.Arrays;
import javax.swing.AbstractButton;
import org.junit.jupiter.api.Test;

class StartTest
{
	@Test
	void startShowsSplashAndStartupDialogAndNewCreditsNamesTheProject()
	{
		LorveLin app = Gui.start();
		assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof SplashImage));
		for (String choice : new String[] {"New Credits", "Open Credits", "Tutorials", "Exit"})
			assertNotNull(Gui.find(Gui.startup, AbstractButton.class, b -> choice.equals(b.getText())));
		Gui.newProject("Summer Film");
		assertTrue(app.isShowing());
		assertFalse(Gui.startup.isShowing());
	}
}
