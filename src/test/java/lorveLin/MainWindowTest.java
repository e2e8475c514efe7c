/*
 * Checks the main window through the Gui helpers and the app's static size accessors: Project
 * Properties renaming and screen size, the live preview, the background picture, the work-area
 * toggle, and the save prompt on close. The preview is checked in two ways: its width is read from
 * the top scroll pane's preferred size, and its content is compared by painting the TablePanel
 * view into a 300 by 200 offscreen image on the event thread. Pixel rows of two such images are
 * then scanned by marked, so a later drawing can be located against an earlier one.
 */
package lorveLin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

/** Project Properties, the live preview, the background picture, the work area and closing. */
class MainWindowTest
{
	static int previewWidth(LorveLin app)
	{
		return LorveLin.getTopScroll(app).getPreferredSize().width;
	}

	/** Whether the component lies whole inside each of its parents up to the window, so it shows and can be clicked. */
	static boolean inside(Component c, Window window)
	{
		for (; c.getParent() != window; c = c.getParent())
			if (!new Rectangle(c.getParent().getSize()).contains(c.getBounds())) return false;
		return true;
	}

	@Test
	void projectPropertiesRenameTheProjectAndSetTheScreenSizeUnlessCancelled()
	{
		LorveLin app = CategoryTest.project("Cast");
		Gui.select("Cast");
		// The expected width is the small screen width times the scale factor, cut to an int, plus
		// 21; the same rule is checked again after the switch to 1280 wide.
		assertEquals((int) (LorveLin.getSmallWidth() * LorveLin.getScaleFactor()) + 21, previewWidth(app));
		Gui.menu("Project Properties");
		ProjectPropertiesDialog d = Gui.window(ProjectPropertiesDialog.class);
		// Any visible button clipped by one of its parents would be returned here instead of null.
		assertNull(Gui.find(d, AbstractButton.class, b -> b.isVisible() && !inside(b, d)));
		Gui.onEdt(() -> Gui.find(d, JTextField.class, f -> true).setText("Renamed"));
		Gui.press(d, "HDTV (1280x720px)");
		Gui.press(d, "Ok");
		Gui.until(() -> "Renamed".equals(app.getMovieTree().getModel().getRoot().toString()));
		// With HDTV chosen, 1280 * 0.35714285714285715 is about 457.14, so the expected width is
		// 457 + 21 = 478.
		assertEquals((int) (1280 * 0.35714285714285715) + 21, previewWidth(app));

		Gui.menu("Project Properties");
		ProjectPropertiesDialog again = Gui.window(ProjectPropertiesDialog.class);
		Gui.press(again, "EDTV (853x480px)");
		// Cancel must keep the HDTV size from the first dialog, so the large width stays 1280 and
		// not 853.
		Gui.press(again, "Cancel");
		Gui.until(() -> !again.isShowing());
		assertEquals(1280, LorveLin.getLargeWidth());
		assertEquals(0.35714285714285715, LorveLin.getSecondaryScale());
	}

	static BufferedImage preview(LorveLin app)
	{
		TablePanel panel = (TablePanel) LorveLin.getTopScroll(app).getViewport().getView();
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Gui.onEdt(() -> {
			// The panel is sized by hand because it is painted offscreen rather than laid out in a
			// shown window, and the image is 300 by 200.
			panel.setSize(300, 200);
			panel.paint(image.getGraphics());
		});
		return image;
	}

	@Test
	void previewDrawsTheRowsTypedIntoTheTable()
	{
		RowList t = TableTest.table();
		LorveLin app = Gui.app;
		int[] start = new int[1];
		Gui.onEdt(() -> {
			app.updateTablePanel();
			start[0] = LorveLin.getTopScroll(app).getViewport().getView().getPreferredSize().height;
		});
		// Even before any name is typed, the preview is at least as tall as the scaled small
		// screen height.
		assertTrue(start[0] >= LorveLin.getSmallHeight() * LorveLin.getScaleFactor());
		int[] empty = preview(app).getRGB(0, 0, 300, 200, null, 0, 300);
		Gui.onEdt(() -> {
			t.editCellAt(0, 2);
			((JTextField) t.getEditorComponent()).setText("Ann Example");
			t.getCellEditor().stopCellEditing();
		});
		// Any changed pixel in the 300 by 200 area counts, so this only proves that the typed name
		// reached the preview once editing stopped.
		assertFalse(Arrays.equals(empty, preview(app).getRGB(0, 0, 300, 200, null, 0, 300)));
	}

	/** Whether a pixel row of the picture holds text, or differs from the same row of the other picture. */
	static boolean marked(BufferedImage image, BufferedImage other, int y)
	{
		for (int x = 0; x < image.getWidth(); x++)
			if (other == null ? (image.getRGB(x, y) & 0xff) > 128 : image.getRGB(x, y) != other.getRGB(x, y)) return true;
		return false;
	}

	@Test
	void stackedPairsOnASlideDrawEachRowBelowTheOneBefore()
	{
		LorveLin app = Gui.newProject("Stacked");
		RowList t = CategoryTest.slide(app, "Cast", "Roles and Names", "Single or Multi Center");
		Gui.onEdt(() -> {
			String[][] rows = {{"Hero", "Ann"}, {"Villain", "Bob"}};
			for (int row = 0; row < 2; row++)
			{
				t.setValueAt(rows[row][0], row, 1);
				t.setValueAt(rows[row][1], row, 2);
				t.setValueAt("0", row, 3);
				t.setValueAt("0", row, 4);
			}
			app.updateTablePanel();
		});
		BufferedImage both = preview(app);
		Gui.onEdt(() -> {
			// Blanking the second row leaves a preview of the first row alone, so the rows where
			// both and first differ are where the second pair is drawn.
			t.setValueAt(" ", 1, 1);
			t.setValueAt(" ", 1, 2);
			app.updateTablePanel();
		});
		BufferedImage first = preview(app);
		// the first row's role line, then its names line; the second row starts below where that begins
		int namesTop = 0;
		while (!marked(first, null, namesTop)) namesTop++;
		while (marked(first, null, namesTop)) namesTop++;
		while (!marked(first, null, namesTop)) namesTop++;
		// secondTop becomes the first pixel row where the two-pair preview differs from the
		// one-pair preview. It must lie below the top of the first pair's names line.
		int secondTop = 0;
		while (!marked(both, first, secondTop)) secondTop++;
		assertTrue(secondTop > namesTop, secondTop + " " + namesTop);
	}

	@Test
	void backgroundPictureAndWorkAreaToggle()
	{
		LorveLin app = Gui.newProject("Toggles");
		Gui.menu("Program Background Image");
		// The first toggle removes the BackgroundPanel from the content pane and the second puts
		// it back; each until waits for that change to show.
		Gui.until(() -> Arrays.stream(app.getContentPane().getComponents()).noneMatch(c -> c instanceof BackgroundPanel));
		Gui.menu("Program Background Image");
		Gui.until(() -> Arrays.stream(app.getContentPane().getComponents()).anyMatch(c -> c instanceof BackgroundPanel));

		// The button labelled "~" hides the top scroll pane, and pressing it again shows it.
		Gui.press(app, "~");
		Gui.until(() -> !LorveLin.getTopScroll(app).isVisible());
		Gui.press(app, "~");
		Gui.until(() -> LorveLin.getTopScroll(app).isVisible());
	}

	@Test
	void closingWithUnsavedWorkAsksToSave()
	{
		LorveLin app = Gui.newProject("Closing");
		Gui.onEdt(() -> app.setModified(true));
		// The close is queued with later, as for the delete question in TableTest, so the save
		// question can then be answered with Gui.answer.
		Gui.later(() -> app.windowClosing(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
		assertEquals("Would you like to save the file before exiting?", Gui.answer("Cancel"));
		// Answering Cancel keeps the window open even with unsaved work.
		assertTrue(app.isShowing());
	}
}
