/*
 * Tests saving and opening projects through the menus, file choosers and message dialogs of the
 * shared running program. saveAs writes into a fresh temporary directory and returns the path with
 * the .vt the program adds. open first starts another project, so waiting for the saved root name
 * proves the file was read. finalized builds a .vtl from a saved .vt by decrypting its serialized
 * text with a DES cipher and writing it back after a licence text and a public key.
 */
package lorveLin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

/** Save, Save As and Open of project files (.vt) and finalized files (.vtl). */
class FileTest
{
	static File saveAs(String name) throws Exception
	{
		File file = new File(Files.createTempDirectory("vt").toFile(), name);
		Gui.menu("Save As...");
		Gui.choose(file);
		assertEquals("File Saved.", Gui.answer("OK"));
		// The chosen name has no extension; the program is expected to add .vt.
		return new File(file + ".vt");
	}

	static void open(File file, String project)
	{
		Gui.newProject("Other");
		Gui.menu("Open");
		Gui.choose(file);
		// Polls because the chooser's approval runs later on the event thread.
		Gui.until(() -> project.equals(Gui.app.getMovieTree().getModel().getRoot().toString()));
	}

	static void pickColor(ProjectPropertiesDialog d, String button, Color color)
	{
		Gui.press(d, button);
		// The colour chooser's dialog is found as a shown JDialog that holds a JColorChooser.
		JDialog chooser = Gui.window(JDialog.class, w -> Gui.find(w, JColorChooser.class, c -> true) != null);
		Gui.onEdt(() -> Gui.find(chooser, JColorChooser.class, c -> true).setColor(color));
		Gui.press(chooser, "OK");
		Gui.until(() -> !chooser.isShowing());
	}

	@Test
	void aSavedProjectOpensAgainWithItsCategoriesSettingsAndRowsAndSaveWritesToIt() throws Exception
	{
		TableTest.table("Hero Ann", "Villain Bob");
		LorveLin app = Gui.app;
		Gui.menu("Project Properties");
		ProjectPropertiesDialog d = Gui.window(ProjectPropertiesDialog.class);
		pickColor(d, "Change Font Color", Color.YELLOW);
		pickColor(d, "Change Background Color", Color.BLUE);
		Gui.press(d, "Ok");
		File saved = saveAs("credits");
		open(saved, "Table");
		// The opened root node holds the project settings, so these colours come from the file and
		// not from the dialog used before saving.
		ProjectPropertiesDialog opened = ((TreeNodeTableLink) app.getMovieTree().getModel().getRoot()).getDetails();
		assertEquals(Color.YELLOW, opened.getFontColor());
		assertEquals(Color.BLUE, opened.getBackgroundColor());
		assertEquals("Cast", CategoryTest.categories(app));
		Gui.select("Cast");
		assertEquals(1, app.getMovieTree().getSelectedNode().getInfo().getLayoutType());
		RowList t = app.getMovieTree().getSelectedNode().getTable();
		// The last row listed has neither a role nor a name.
		assertEquals("Hero Ann, Villain Bob, null null, ", TableTest.rows(t));

		// Column 2 of row 1 is the second row's name, so Villain Bob should come back as Villain
		// Carl after saving and reopening.
		Gui.onEdt(() -> t.setValueAt("Carl", 1, 2));
		Gui.menu("Save");
		assertEquals("File Saved.", Gui.answer("OK"));
		open(saved, "Table");
		Gui.select("Cast");
		assertEquals("Hero Ann, Villain Carl, null null, ", TableTest.rows(app.getMovieTree().getSelectedNode().getTable()));
	}

	@Test
	void newAndOpenGoAheadOnlyWhenTheUnsavedProjectIsSavedOrDropped() throws Exception
	{
		LorveLin app = CategoryTest.project("Cast");
		// Marking the project as modified makes New, Open and closing ask about saving.
		Gui.onEdt(() -> app.setModified(true));
		String question = "Would you like to save the file before opening a new one?";
		Gui.menu("New");
		assertEquals(question, Gui.answer("Cancel"));
		Gui.menu("Open");
		assertEquals(question, Gui.answer("Cancel"));
		// Yes, then the save is cancelled in its file chooser
		Gui.menu("Open");
		assertEquals(question, Gui.answer("Yes"));
		JDialog saving = Gui.window(JDialog.class, w -> Gui.find(w, JFileChooser.class, c -> true) != null);
		// Cancelling the save chooser leaves the open undone and the project unchanged, as the
		// category check below shows.
		Gui.later(() -> Gui.find(saving, JFileChooser.class, c -> true).cancelSelection());
		Gui.until(() -> !saving.isShowing());
		assertEquals("Cast", CategoryTest.categories(app));
		// Called through later because the question it raises is modal.
		Gui.later(() -> app.windowClosing(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
		assertEquals("Would you like to save the file before exiting?", Gui.answer("Cancel"));

		Gui.menu("New");
		// No drops the changes, and the new project's properties dialog follows.
		assertEquals(question, Gui.answer("No"));
		Gui.press(Gui.window(ProjectPropertiesDialog.class), "Ok");
		Gui.until(() -> CategoryTest.categories(app).isEmpty());
	}

	@Test
	void aProjectWhosePictureNoLongerReadsStillOpens() throws Exception
	{
		File picture = new File(Files.createTempDirectory("picture").toFile(), "logo.png");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
		LorveLin app = Gui.newProject("Logo");
		Gui.click("Add Category");
		CategoryPropertiesDialog d = Gui.window(CategoryPropertiesDialog.class);
		Gui.onEdt(() -> Gui.find(d, JTextField.class, f -> true).setText("Studio"));
		Gui.press(d, "Graphic Only");
		// The picture button has no text to press by, so it is found by its action command.
		Gui.later(Gui.find(d, JButton.class, b -> "butCategoryGraphic".equals(b.getActionCommand()))::doClick);
		Gui.choose(picture);
		Gui.press(d, "Center");
		Gui.press(d, "Ok");
		Gui.until(() -> CategoryTest.categories(app).equals("Studio"));
		File saved = saveAs("logo");
		// Overwriting the picture with text makes it unreadable as an image, while the saved
		// project still refers to it.
		Files.writeString(picture.toPath(), "not a picture");
		open(saved, "Logo");
		assertEquals("Studio", CategoryTest.categories(app));
	}

	static Cipher cipher(int mode) throws Exception
	{
		// Uses DES in ECB mode with PKCS5 padding; finalized takes one instance to decrypt and a
		// new one to encrypt.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes())));
		return cipher;
	}

	/** A finalized file as the finalize page hands it back: licence text and key, then the project. Its licence is not valid. */
	static File finalized(File project) throws Exception
	{
		String contents;
		// The .vt file is read as one serialized String under this cipher.
		try (ObjectInputStream in = new ObjectInputStream(new CipherInputStream(new FileInputStream(project), cipher(Cipher.DECRYPT_MODE))))
		{
			contents = (String) in.readObject();
		}
		// Appending l turns the .vt path into a .vtl path in the same directory.
		File vtl = new File(project.getPath() + "l");
		try (ObjectOutputStream out = new ObjectOutputStream(new CipherOutputStream(new FileOutputStream(vtl), cipher(Cipher.ENCRYPT_MODE))))
		{
			// Written in this order: licence text, a newly generated DSA public key, then the
			// project text.
			out.writeObject("no licence");
			out.writeObject(KeyPairGenerator.getInstance("DSA").generateKeyPair().getPublic());
			out.writeObject(contents);
		}
		return vtl;
	}

	@Test
	void aFinalizedFileOpensReadOnly() throws Exception
	{
		CategoryTest.project("Cast");
		LorveLin app = Gui.app;
		File vtl = finalized(saveAs("final"));
		Gui.newProject("Other");
		Gui.menu("Open");
		Gui.choose(vtl);
		assertTrue(Gui.answer("OK").contains("because it has been Finalized"));
		Gui.until(() -> "Categories".equals(app.getMovieTree().getModel().getRoot().toString()));
		assertTrue(app.isFinalized());
		// Clicking Add Category on a finalized project must leave the categories as they were, as
		// checked below.
		Gui.click("Add Category");
		Gui.select("Cast");
		// Cells of a finalized project's table must not be editable.
		assertFalse(app.getMovieTree().getSelectedNode().getTable().isCellEditable(0, 1));
		assertEquals("Cast", CategoryTest.categories(app));
		Gui.menu("Save");
		assertEquals("You cannot re-save a finalized file.", Gui.answer("OK"));
	}

	@Test
	void finalizeSavesAndOpensTheFinalizePageForThatFile() throws Exception
	{
		CategoryTest.project("Cast");
		File file = new File(Files.createTempDirectory("vt").toFile(), "to finalize");
		Gui.menu("Finalize Credits");
		// This message comes before the save chooser, so the file exists before the finalize page
		// is requested.
		assertEquals("Before finalizing the file, you must save the file.", Gui.answer("OK"));
		Gui.choose(file);
		// The expected message carries the saved path, with .vt added and URL-encoded in UTF-8 as
		// a query value.
		assertEquals("Cannot open browser :(, please direct your internet browser to http://www.vendor.example/Finalize.jsp?path="
			+ URLEncoder.encode(file.getPath() + ".vt", "UTF-8"), Gui.answer("OK"));
		// A nonzero length shows that the save wrote the file.
		assertTrue(new File(file + ".vt").length() > 0);
	}
}
