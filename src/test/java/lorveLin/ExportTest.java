/*
 * Exports the credits through the movie menu items and decodes the written file with jcodec to
 * check frame size, frame count and where light pixels fall. export walks the dialogs in the order
 * the program shows them: an optional message, the movie options, the file chooser, another
 * optional message, then the progress window. Each test first builds its project with the table,
 * category and Gui helpers.
 */
package lorveLin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.AWTUtil;
import org.junit.jupiter.api.Test;

/** Movie export through the QuickTime stand-in, read back with jcodec. Without a licence every frame carries the PREVIEW mark. */
class ExportTest
{
	/** Exports the credits, answering a message before the options and one after the file when told to, and returns the first frame and the frame count. */
	static Object[] export(String menuItem, boolean messageBefore, boolean messageAfter) throws Exception
	{
		File movie = new File(Files.createTempDirectory("movie").toFile(), "credits.mov");
		Gui.menu(menuItem);
		if (messageBefore) Gui.answer("OK");
		Gui.press(Gui.window(MovieOptionsDialog.class), "Ok");
		Gui.choose(movie);
		if (messageAfter) assertTrue(Gui.answer("OK").contains("Expert Level Rendering"));
		JFrame progress = Gui.window(JFrame.class, f -> f.getTitle().equals("Creating Credits"));
		// The export is treated as finished once the progress window's button is enabled, so the
		// file is complete before it is read.
		Gui.until(() -> Gui.find(progress, JButton.class, b -> true).isEnabled());
		Gui.press(progress, "Ok");
		Gui.until(() -> !progress.isShowing());
		FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(movie));
		int frames = 0;
		BufferedImage first = null;
		// Counts every frame but converts only the first one to an image.
		for (Picture p; (p = grab.getNativeFrame()) != null; frames++) if (first == null) first = AWTUtil.toBufferedImage(p);
		return new Object[] {first, frames};
	}

	/** Counts light pixels in rows from..to of the frame. */
	static int light(BufferedImage frame, int from, int to)
	{
		int count = 0;
		for (int y = from; y < to; y++)
			for (int x = 0; x < frame.getWidth(); x++) if ((frame.getRGB(x, y) & 0xff) > 128) count++;
		return count;
	}

	@Test
	void fullPreviewWritesAMovieOfTheCreditsWithThePreviewMark() throws Exception
	{
		TableTest.table("Hero Ann", "Villain Bob");
		Object[] result = export("Full Size Preview", false, false);
		BufferedImage first = (BufferedImage) result[0];
		assertEquals(640, first.getWidth());
		assertEquals(480, first.getHeight());
		assertTrue((int) result[1] > 100);
		// In the first frame, light pixels must appear in rows 220 to 259, a band around the
		// middle of the 480 rows, and nowhere above row 200 or from row 280 down.
		assertTrue(light(first, 220, 260) > 0);
		assertEquals(0, light(first, 0, 200) + light(first, 280, 480));
	}

	@Test
	void quickPreviewWithExpertRenderingWritesHalfSizeFrames() throws Exception
	{
		TableTest.table("Hero Ann");
		// The menu item toggles the setting, so the finally block toggles it back for later tests
		// that share the running program.
		Gui.menu("Expert Level Rendering (More compression options)");
		try
		{
			BufferedImage first = (BufferedImage) export("Quick Preview", true, true)[0];
			assertEquals(320, first.getWidth());
			assertEquals(240, first.getHeight());
		}
		finally { Gui.menu("Expert Level Rendering (More compression options)"); }
	}

	/** A project with a song listing slide whose one song has a title and, when given, a writer that is then cleared. */
	static void songSlide(String project, String writer)
	{
		RowList t = CategoryTest.slide(Gui.newProject(project), "Music", "Song Listing");
		Gui.onEdt(() -> t.setValueAt("Theme", 0, 1));
		if (writer != null)
			for (String text : new String[] {writer, ""})
				Gui.onEdt(() -> {
					t.editCellAt(0, 2);
					((JTextField) t.getEditorComponent()).setText(text);
					t.getCellEditor().stopCellEditing();
				});
	}

	@Test
	void anEmptiedSongCreditTakesNoLineOnTheSlide() throws Exception
	{
		songSlide("Songs", null);
		BufferedImage untouched = (BufferedImage) export("Quick Preview", true, false)[0];
		songSlide("Songs", "Ann Writer");
		BufferedImage emptied = (BufferedImage) export("Quick Preview", true, false)[0];
		// The whole 320 by 240 first frame must match that of a slide whose writer was never set.
		assertArrayEquals(untouched.getRGB(0, 0, 320, 240, null, 0, 320), emptied.getRGB(0, 0, 320, 240, null, 0, 320));
	}

	@Test
	void aSlideWithoutNamesBecomesATitleCard() throws Exception
	{
		CategoryTest.slide(Gui.newProject("Ending"), "Thanks", "Center");
		// A slide without names is expected to give exactly 30 frames.
		assertEquals(30, export("Quick Preview", true, false)[1]);
	}

	@Test
	void aMovieThatCannotBeWrittenIsReportedAndNotShownAsCreated() throws Exception
	{
		TableTest.table("Hero Ann");
		// A directory named credits.mov, with another directory inside it, sits where the movie
		// should go, so writing the movie fails.
		File folder = new File(Files.createTempDirectory("movie").toFile(), "credits.mov");
		assertTrue(new File(folder, "inside").mkdirs());
		Gui.menu("Full Size Preview");
		Gui.press(Gui.window(MovieOptionsDialog.class), "Ok");
		Gui.choose(folder);
		assertEquals("There was an error creating the movie, please try to render it again.", Gui.answer("OK"));
		JFrame progress = Gui.window(JFrame.class, f -> f.getTitle().equals("Creating Credits"));
		Gui.until(() -> Gui.find(progress, JButton.class, b -> true).isEnabled());
		// After the failure, no label mentioning Credits Created may appear in the progress
		// window.
		assertNull(Gui.find(progress, JLabel.class, l -> l.getText().contains("Credits Created")));
		Gui.press(progress, "Ok");
	}

	@Test
	void anEmptyProjectHasNothingToCreate()
	{
		Gui.newProject("Empty");
		Gui.menu("Full Size Preview");
		assertEquals("There is nothing to create!", Gui.answer("OK"));
	}
}
