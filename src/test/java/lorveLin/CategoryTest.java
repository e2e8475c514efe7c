/*
 * Drives category editing in the shared running program through the Gui helpers and checks each
 * result as the labels of the tree root's children, joined by spaces. project opens a project
 * named Categories and adds each label through the properties dialog. slide adds one Slide
 * category and returns its row table. The tests cover buttons, menus, tree actions, duplicate
 * names, property edits, dialog choices and drag and drop, which calls the tree's drop with a
 * made-up event.
 */
package lorveLin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;
import org.junit.jupiter.api.Test;

/** Categories: add, delete, move, properties, the Categories view and drag and drop. */
class CategoryTest
{
	/** Fills in the Category Properties dialog that is open: label, the given choices, Center position, Ok. */
	static void fillIn(String label, String... choices)
	{
		// Takes the first text field in the dialog as the label field; each choice is pressed by
		// its button text, and press fails the test when no shown button has that text.
		CategoryPropertiesDialog d = Gui.window(CategoryPropertiesDialog.class);
		Gui.onEdt(() -> Gui.find(d, JTextField.class, f -> true).setText(label));
		for (String choice : choices) Gui.press(d, choice);
		Gui.press(d, "Center");
		Gui.press(d, "Ok");
	}

	/** Adds a Slide category with this label and the given choices through its dialog, and selects it. */
	static RowList slide(LorveLin app, String label, String... choices)
	{
		Gui.click("Add Category");
		CategoryPropertiesDialog d = Gui.window(CategoryPropertiesDialog.class);
		Gui.onEdt(() -> {
			Gui.find(d, JTextField.class, f -> true).setText(label);
			Gui.find(d, JComboBox.class, c -> true).setSelectedItem("Slide");
		});
		for (String choice : choices) Gui.press(d, choice);
		Gui.press(d, "Ok");
		// Waits until the label is the root's only child, so slide suits only a project that has
		// no categories yet.
		Gui.until(() -> categories(app).equals(label));
		Gui.select(label);
		return app.getMovieTree().getSelectedNode().getTable();
	}

	static LorveLin project(String... categories)
	{
		LorveLin app = Gui.newProject("Categories");
		for (String label : categories)
		{
			Gui.click("Add Category");
			fillIn(label);
			// Each new category is expected to appear as the last child of the root.
			Gui.until(() -> children(app, app.getMovieTree().getModel().getRoot()).endsWith(label));
		}
		return app;
	}

	static String children(LorveLin app, Object node)
	{
		StringBuilder b = new StringBuilder();
		// Labels are joined by spaces, so a label that contains a space reads as two words, as
		// with "Cast Cast 2" below.
		for (int i = 0; i < ((TreeNode) node).getChildCount(); i++) b.append(((TreeNode) node).getChildAt(i)).append(' ');
		return b.toString().trim();
	}

	static String categories(LorveLin app)
	{
		return children(app, app.getMovieTree().getModel().getRoot());
	}

	@Test
	void buttonsAddMoveAndDeleteCategories()
	{
		LorveLin app = project("Cast", "Crew", "Music");
		Gui.select("Music");
		Gui.click("Move Category Up");
		// Moving Music up once turns "Cast Crew Music" into "Cast Music Crew". Moving Cast down
		// then gives "Music Cast Crew", and the delete removes Cast, which is still selected.
		Gui.until(() -> categories(app).equals("Cast Music Crew"));
		Gui.select("Cast");
		Gui.click("Move Category Down");
		Gui.until(() -> categories(app).equals("Music Cast Crew"));
		Gui.click("Delete Category");
		assertEquals("Are you sure that you want to delete the selected item?", Gui.answer("Yes"));
		Gui.until(() -> categories(app).equals("Music Crew"));
	}

	@Test
	void menuAndTreePopupEditCategoriesAndTheRootCannotBeDeleted()
	{
		LorveLin app = project("Cast");
		Gui.menu("Add Category");
		fillIn("Crew");
		Gui.until(() -> categories(app).equals("Cast Crew"));
		Gui.select("Crew");
		Gui.menu("Move Selected Category Up");
		Gui.until(() -> categories(app).equals("Crew Cast"));
		// invokeAndWait suits the move, which opens no dialog. The delete goes through later
		// because its confirmation is modal and would hold up a waiting call until it is answered.
		Gui.onEdt(() -> app.getMovieTree().actionPerformed(new java.awt.event.ActionEvent(app, 0, "miMoveNodeDown")));
		Gui.until(() -> categories(app).equals("Cast Crew"));
		Gui.later(() -> app.getMovieTree().actionPerformed(new java.awt.event.ActionEvent(app, 0, "miDeleteCategory")));
		Gui.answer("Yes");
		Gui.until(() -> categories(app).equals("Cast"));
		// The root carries the project name, here Categories, and an attempt to delete it is
		// refused with a message.
		Gui.select("Categories");
		Gui.menu("Delete Selected Category");
		assertEquals("You cannot delete the selected item.", Gui.answer("OK"));
	}

	@Test
	void aTakenNameIsRefusedAndAskedAgain()
	{
		LorveLin app = project("Cast");
		Gui.click("Add Category");
		fillIn("Cast");
		// After the refusal the same dialog is expected to come back, so the second fillIn finds
		// it and the new name is accepted.
		assertEquals("A Duplicate Category Name (Cast) already exists.", Gui.answer("OK"));
		fillIn("Cast 2");
		Gui.until(() -> categories(app).equals("Cast Cast 2"));
	}

	/** Runs a properties edit of the shown category and checks that the preview is built anew for it, not left stale. */
	static void assertPreviewRebuilt(LorveLin app, Runnable edit)
	{
		Component before = LorveLin.getTopScroll(app).getViewport().getView();
		edit.run();
		// A different view object after the edit shows that the preview was rebuilt.
		assertNotSame(before, LorveLin.getTopScroll(app).getViewport().getView());
	}

	@Test
	void categoryPropertiesFromButtonAndMenuRenameAndRefreshTheShownCategory()
	{
		LorveLin app = project("Cast");
		Gui.select("Cast");
		assertPreviewRebuilt(app, () -> {
			Gui.click("Category Properties");
			fillIn("Actors");
			Gui.until(() -> categories(app).equals("Actors"));
		});
		assertPreviewRebuilt(app, () -> {
			Gui.menu("Selected Category Properties");
			fillIn("Players");
			Gui.until(() -> categories(app).equals("Players"));
		});
	}

	@Test
	void aFontSizeFieldFallsBackToItsDefaultAndNoToATableChangeKeepsTheDialogOpenWithItsChoices()
	{
		LorveLin app = project("Cast");
		Gui.select("Cast");
		Gui.click("Category Properties");
		CategoryPropertiesDialog d = Gui.window(CategoryPropertiesDialog.class);
		HintTextField size = Gui.find(d, HintTextField.class, f -> true);
		Gui.onEdt(() -> {
			// After all the text is replaced with a non-number, the field is expected to show its
			// hint.
			size.selectAll();
			size.replaceSelection("x");
		});
		assertEquals(size.getHint(), size.getText());

		Gui.press(d, "(in alphabetical order)");
		Gui.press(d, "Roles and Names");
		Gui.press(d, "Center");
		Gui.press(d, "Ok");
		// Answering No must leave the properties dialog open; the empty event-thread call lets
		// that answer be handled before isShowing is checked.
		assertEquals("Are you sure that you want to change the Names Only Table to a Roles and Names Table?", Gui.answer("No"));
		Gui.onEdt(() -> {});
		assertTrue(d.isShowing());
		Gui.press(d, "Names Only");
		Gui.press(d, "Ok");
		Gui.until(() -> !d.isShowing());
		// After the refused change and the switch back to Names Only, the stored layout type is
		// expected to be 0 and alphabetical order is kept.
		assertEquals(0, app.getMovieTree().getSelectedNode().getInfo().getLayoutType());
		assertTrue(app.getMovieTree().getSelectedNode().getInfo().isAlphabetical());
	}

	/** Drops the selected category on the row of the target, as a mouse drag would. */
	static void drag(LorveLin app, String category, String target)
	{
		Gui.select(category);
		Gui.onEdt(() -> {
			CategoryTree tree = app.getMovieTree();
			Transferable node = tree.getSelectedNode();
			int row = 0;
			while (!target.equals(tree.getPathForRow(row).getLastPathComponent().toString())) row++;
			java.awt.Rectangle r = tree.getRowBounds(row);
			// The event overrides getTransferable to hand over the selected node itself, so drop
			// runs without a real drag.
			tree.drop(new DropTargetDropEvent(tree.getDropTarget().getDropTargetContext(),
				new Point(r.x + 2, r.y + 2), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE)
			{
				public Transferable getTransferable() { return node; }
			});
		});
	}

	@Test
	void dragAndDropMovesCategoriesAndSubcategoriesNeedTheCategoriesView()
	{
		LorveLin app = project("Cast", "Crew", "Music");
		// Dropping Cast on the root moves it to the end.
		drag(app, "Cast", "Categories");
		Gui.until(() -> categories(app).equals("Crew Music Cast"));
		// Before the Categories View setting is changed, this drop leaves the order as it was.
		drag(app, "Music", "Crew");
		Gui.until(() -> categories(app).equals("Crew Music Cast"));

		Gui.menu("Categories View");
		CategoryViewDialog view = Gui.window(CategoryViewDialog.class);
		// The radio button that is not yet selected is the one switched on here.
		JRadioButton allowsChildren = Gui.find(view, JRadioButton.class, b -> !b.isSelected());
		Gui.later(allowsChildren::doClick);
		Gui.press(view, "Ok");
		Gui.until(() -> !view.isShowing());
		drag(app, "Music", "Crew");
		Gui.until(() -> categories(app).equals("Crew Cast"));
		// Music is now the only child of Crew, which is the root's first child.
		assertEquals("Music", children(app, ((TreeNode) app.getMovieTree().getModel().getRoot()).getChildAt(0)));
	}
}
