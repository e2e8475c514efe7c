/*
 * Moves or copies JTable rows as comma-separated text, one line per row, through a string-based
 * transfer handler. exportText records the selected row indices in cutRows. importText inserts
 * the parsed rows into the target model and remembers where it put them and how many in
 * insertIndex and insertCount. clearSource then deletes the original rows when the transfer was a
 * move. The three calls must run in that order on one instance, since each reads the state the
 * previous one left, and clearSource always resets that state.
 */
package lorveLin;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TableRowClipboard extends StringTransferHandler {
    /**
     * Selected row indices at export, ascending as JTable returns them; null means no rows are
     * pending removal.
     */
    private int[] cutRows    = null;
    //  Track inserted rows to correctly remove cut rows
    private int insertIndex  = -1;
    private int insertCount  = 0;

    @Override
    protected String exportText(JComponent c) {
        JTable table = (JTable) c;

        //  Prevent out of sync data when using celEditors
        if ( table.isEditing() )
        {
            table.getCellEditor().stopCellEditing();
        }

        cutRows = table.getSelectedRows();
        int columnCount = table.getColumnCount();
        StringBuffer buff = new StringBuffer();

        // Example: selected rows (a, b) and (c, null) give a,b then a newline then c, with no
        // trailing newline.
        for (int i = 0; i < cutRows.length; i++) {
            for (int j = 0; j < columnCount; j++) {
                Object val =  table.getValueAt(cutRows[i], j);
                buff.append(val == null ? "" : val.toString());
                if (j != columnCount - 1) {
                    buff.append(",");
                }
            }
            if (i != cutRows.length - 1) {
                buff.append("\n");
            }
        }
        return buff.toString();
    }

    @Override
    protected void importText(JComponent c, String str) {
        JTable target = (JTable)c;

        //  Prevent out of sync data when using celEditors
        if ( target.isEditing() )
        {
            target.getCellEditor().stopCellEditing();
        }

        DefaultTableModel model = (DefaultTableModel)target.getModel();
        int index = target.getSelectedRow();

        //  Prevent import on top of selected rows
        if (cutRows != null
                && index >= cutRows[0] -1
                && index <= cutRows[cutRows.length -1]) {
            // Clearing cutRows here means the later clearSource deletes nothing, so the rows stay
            // where they were.
            cutRows = null;

            return;
        }

        // Example with 10 rows: a selection on row 4 becomes 5, then 4 after the decrement below,
        // so the rows go in at row 4; with no selection the index becomes 10, then 9.
        int max = model.getRowCount();
        if (index < 0) {
            index = max;
        } else {
            index++;
            if (index > max) {
                index = max;
            }
        }

        //  Paste rows on selected
        index--;
        insertIndex = index;
        String[] values = str.split("\n");
        insertCount = values.length;
        int cols = target.getColumnCount();


        for (int i = 0; i < values.length && i < cols; i++) {
            // Each line is split on commas into the cells of one new row, so a value containing a
            // comma spans extra cells.
            model.insertRow(index++, values[i].split(","));
        }
    }

    @Override
    protected void clearSource(JComponent c, boolean remove) {
        JTable source = (JTable)c;

        if (remove && cutRows != null) {

            //  Remove rows after a successful paste
            DefaultTableModel model = (DefaultTableModel)source.getModel();

            //  If rows were inserted before delete point adjust the
            //  delete indices to account for the inserted rows.
            if (insertCount > 0)
            {
                for (int i = 0; i < cutRows.length; i++)
                {
                    // Example: cut rows 5 and 6, with two rows inserted at index 2, become 7 and 8
                    // before deletion.
                    if (cutRows[i] > insertIndex) cutRows[i] += insertCount;
                }
            }

            //  Delete rows in descending order
            for (int i = cutRows.length -1; i >= 0; i--) {
                // Removing from the highest index down keeps the lower indices valid after each
                // removal.
                model.removeRow(cutRows[i]);
            }
        }
        //  Always reset after successful paste
        cutRows = null;
        insertCount = 0;
        insertIndex = -1;
    }

}
