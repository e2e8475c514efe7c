package lorveLin;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the program's windows the way a user would: finds shown windows and presses buttons. */
class Gui
{
	static LorveLin app;
	static StartupDialog startup;

	/** Starts the program as vt.exe does, with the update host pointed at a closed local port, and waits for the startup dialog. */
	static synchronized LorveLin start()
	{
		if (app == null)
		{
			System.setProperty("https.proxyHost", "localhost");
			System.setProperty("https.proxyPort", "1");
			new Thread(() -> LorveLin.main(new String[] {"kljdoi"})).start();
			startup = window(StartupDialog.class);
			app = window(LorveLin.class);
		}
		return app;
	}

	/** New Credits (or the program's newMovie once started), then names the project in Project Properties and presses Ok. */
	static LorveLin newProject(String name)
	{
		start();
		if (startup.isShowing()) press(startup, "New Credits");
		else later(app::newMovie);
		ProjectPropertiesDialog properties = window(ProjectPropertiesDialog.class);
		onEdt(() -> find(properties, JTextField.class, f -> true).setText(name));
		press(properties, "Ok");
		until(() -> name.equals(String.valueOf(app.getMovieTree().getModel().getRoot())));
		return app;
	}

	static void until(BooleanSupplier condition)
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) sleep(50);
		onEdt(() -> {});
		assertTrue(condition.getAsBoolean());
	}

	static <T extends Window> T window(Class<T> type)
	{
		return window(type, w -> true);
	}

	@SuppressWarnings("unchecked")
	static <T extends Window> T window(Class<T> type, Predicate<T> test)
	{
		onEdt(() -> {});
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && test.test((T) w)) return (T) w;
			sleep(50);
		}
		return fail("no " + type.getSimpleName() + " shown");
	}

	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
	{
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
			if (c instanceof Container)
			{
				T found = find((Container) c, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks the button with this text later on the event thread, so a modal dialog it opens does not block. */
	static void press(Container root, String text)
	{
		onEdt(() -> {});
		AbstractButton b = find(root, AbstractButton.class, x -> x.isShowing() && text.equals(x.getText()));
		if (b == null) fail("no button " + text);
		later(b::doClick);
	}

	/** Chooses a menu item of the main window by its text. */
	static void menu(String text)
	{
		for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++)
			for (Component c : app.getJMenuBar().getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
				{
					later(((JMenuItem) c)::doClick);
					return;
				}
		fail("no menu item " + text);
	}

	/** Clicks the main window's picture button that has this tool tip. */
	static void click(String toolTip)
	{
		IconButton b = find(app, IconButton.class, x -> toolTip.equals(x.getToolTipText()));
		later(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
	}

	/** Waits for a message or question, answers it with this button and returns its text. */
	static String answer(String button)
	{
		JDialog d = window(JDialog.class, w -> find(w, JOptionPane.class, p -> true) != null);
		String message = String.valueOf(find(d, JOptionPane.class, p -> true).getMessage());
		press(d, button);
		return message;
	}

	/** Waits for a file chooser, picks this file and approves it. */
	static void choose(java.io.File file)
	{
		JDialog d = window(JDialog.class, w -> find(w, JFileChooser.class, c -> true) != null);
		JFileChooser chooser = find(d, JFileChooser.class, c -> true);
		later(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	static void select(String label)
	{
		onEdt(() -> {
			CategoryTree tree = app.getMovieTree();
			for (int row = 0; row < tree.getRowCount(); row++)
				if (label.equals(tree.getPathForRow(row).getLastPathComponent().toString())) tree.setSelectionRow(row);
		});
	}

	static void later(Runnable r) { SwingUtilities.invokeLater(r); }

	static void onEdt(Runnable r)
	{
		try { SwingUtilities.invokeAndWait(r); }
		catch (Exception e) { throw new AssertionError(e); }
	}

	static void sleep(long ms)
	{
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
	}
}
