/*
 * Checks the credits table of a new project that has one Roles and Names category. table builds
 * that project, types the given rows on the event thread and returns the RowList. rows renders
 * columns 1 and 2 of every row as one string, so each test compares the whole table at once. The
 * tests cover the move and delete cells, the Table Tab Order dialog, and copying, pasting and
 * dragging rows through the table's TableRowClipboard.
 */
package lorveLin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import org.junit.jupiter.api.Test;

/** The credits table of a Roles and Names category: Role is column 1, Name column 2, then Lead, Tail, up, down, delete. */
class TableTest
{
	static RowList table(String... rows)
	{
		LorveLin app = Gui.newProject("Table");
		Gui.click("Add Category");
		CategoryTest.fillIn("Cast", "Roles and Names");
		Gui.until(() -> CategoryTest.categories(app).equals("Cast"));
		Gui.select("Cast");
		RowList t = app.getMovieTree().getSelectedNode().getTable();
		Gui.onEdt(() -> {
			for (int i = 0; i < rows.length; i++)
			{
				// Each row string is split on spaces, so "Hero Ann" sets Role to Hero and Name to
				// Ann; a string without a space throws an ArrayIndexOutOfBoundsException.
				t.setValueAt(rows[i].split(" ")[0], i, 1);
				t.setValueAt(rows[i].split(" ")[1], i, 2);
			}
		});
		return t;
	}

	static String rows(RowList t)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < t.getRowCount(); i++) b.append(t.getValueAt(i, 1)).append(' ').append(t.getValueAt(i, 2)).append(", ");
		return b.toString();
	}

	@Test
	void typingAddsARowAndTheRowButtonsSwapAndDelete()
	{
		RowList t = table("Hero Ann", "Villain Bob");
		// The table keeps one empty row after the typed ones, rendered as "null null".
		assertEquals("Hero Ann, Villain Bob, null null, ", rows(t));
		// Editing column 5 of row 1 swaps it with the row above, and column 6 of row 0 swaps it
		// with the row below, so the two calls undo each other.
		Gui.onEdt(() -> t.editCellAt(1, 5));
		assertEquals("Villain Bob, Hero Ann, null null, ", rows(t));
		Gui.onEdt(() -> t.editCellAt(0, 6));
		assertEquals("Hero Ann, Villain Bob, null null, ", rows(t));
		Gui.later(() -> t.editCellAt(0, 7));
		assertEquals("Are you sure that you want to delete this row?", Gui.answer("Yes"));
		Gui.until(() -> rows(t).equals("Villain Bob, null null, "));
		// Delete on the trailing empty row leaves the table as it was.
		Gui.onEdt(() -> t.editCellAt(1, 7));
		assertEquals("Villain Bob, null null, ", rows(t));
	}

	static int tabFromFirstColumn(RowList t)
	{
		Gui.onEdt(() -> {
			t.changeSelection(0, 0, false, false);
			// Runs the action that TAB is bound to in this input map, as a Tab key press would,
			// and then reads where the selected column landed.
			t.getActionMap().get(t.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("TAB")))
				.actionPerformed(new ActionEvent(t, 0, ""));
		});
		return t.getSelectedColumn();
	}

	@Test
	void tabOrderDialogTakesAColumnOutOfTheTabStops()
	{
		RowList t = table("Hero Ann");
		assertEquals(1, tabFromFirstColumn(t));
		Gui.menu("Table Tab Order");
		TabOrderDialog d = Gui.window(TabOrderDialog.class);
		assertNull(Gui.find(d, JCheckBox.class, b -> b.getText().equals("Title")));
		// From column 0, Tab first reaches Role at column 1. Once Role is taken out of the tab
		// stops, it goes to Name at column 2.
		Gui.press(d, "Role");
		Gui.press(d, "Ok");
		Gui.until(() -> !d.isShowing());
		assertEquals(2, tabFromFirstColumn(t));
	}

	@Test
	void copyAndPasteCellsAndDragRows()
	{
		RowList t = table("Hero Ann", "Villain Bob", "Guard Cy");
		Gui.onEdt(() -> {
			t.setRowSelectionInterval(0, 0);
			t.setColumnSelectionInterval(1, 2);
			// Copies Role and Name of row 0, then pastes them starting at Role in row 3, the empty
			// row. That fills row 3 and leaves a new empty row after it.
			t.getActionForKeyStroke(KeyStroke.getKeyStroke("ctrl C")).actionPerformed(new ActionEvent(t, 0, "Copy"));
			t.setRowSelectionInterval(3, 3);
			t.setColumnSelectionInterval(1, 1);
			t.getActionForKeyStroke(KeyStroke.getKeyStroke("ctrl V")).actionPerformed(new ActionEvent(t, 0, "Paste"));
		});
		assertEquals("Hero Ann, Villain Bob, Guard Cy, Hero Ann, null null, ", rows(t));

		TableRowClipboard rows = (TableRowClipboard) t.getTransferHandler();
		Gui.onEdt(() -> {
			t.setRowSelectionInterval(0, 0);
			// A drag is replayed by hand: row 0 is exported and dropped on row 2, inserting it
			// above Guard Cy. Finishing as a MOVE removes the original row 0, so Villain Bob comes
			// first.
			java.awt.datatransfer.Transferable dragged = rows.createTransferable(t);
			t.setRowSelectionInterval(2, 2);
			rows.importData(t, dragged);
			rows.exportDone(t, dragged, TransferHandler.MOVE);
		});
		assertEquals("Villain Bob, Hero Ann, Guard Cy, Hero Ann, null null, ", rows(t));
	}
}
