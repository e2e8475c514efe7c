/*
 * Adds spreadsheet-style copy and paste of tab-separated text to a RowList table. The constructor
 * binds Ctrl+C and Ctrl+V, while the table has focus, to this listener under the commands "Copy"
 * and "Paste", and actionPerformed branches on that command. Copy turns a contiguous rectangular
 * selection into lines of tab-separated cells and puts the text on the system clipboard. Paste
 * reads the clipboard as a string and writes it cell by cell, starting at the first selected cell,
 * without writing into the row-number column.
 */
package lorveLin;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class TableClipboardHandler implements ActionListener  {
    /**
     * Holds the clipboard line currently being pasted; it is only read inside the paste loop.
     */
    private String currentLine;
    private Clipboard clipboard;
    /**
     * The last copied text, passed to setContents as both the contents and the clipboard owner.
     */
    private StringSelection data; 

    private RowList table;

    public TableClipboardHandler(RowList table) {
        super();
        this.table = table;

        // The false argument makes the stroke fire on key press rather than on release.
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
        KeyStroke paste= KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false);  

        //Identifying the copy KeyStroke
        table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
        //Identifying the Paste KeyStroke
        table.registerKeyboardAction(this,"Paste",paste, JComponent.WHEN_FOCUSED);

        // Fetched here so that paste works even before anything has been copied.
        this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().compareTo("Copy")==0)
        {
            
            StringBuffer sbf=new StringBuffer();
            // Check to ensure we have selected only a contiguous block of
            // cells
            int numcols = table.getSelectedColumnCount();
            int numrows = table.getSelectedRowCount();
            int[] rowsSelected = table.getSelectedRows();
            int[] columnsSelected = table.getSelectedColumns();
            // A selection is contiguous when the span from its first to its last index equals the
            // count minus one. For example, rows 2,3,4 give 4-2 == 3-1 and pass, while rows 2,4
            // give 2 != 1 and are rejected, as is an empty selection.
            if (numrows == 0 || numcols == 0 || !((numrows-1 == rowsSelected[rowsSelected.length-1] - rowsSelected[0] &&
                  numrows == rowsSelected.length) && (numcols-1 == columnsSelected[columnsSelected.length-1] - columnsSelected[0] &&
                  numcols == columnsSelected.length)))
            {
              JOptionPane.showMessageDialog(null, "Invalid Copy Selection", 
                "Invalid Copy Selection", 
                JOptionPane.ERROR_MESSAGE);
              return;
            }
            for (int i = 0; i < numrows; i++)
            {
              for (int j = 0; j < numcols; j++)
              {
                // The cast expects the table to hold Strings, and a null cell is copied as an
                // empty field.
                String val = (String) table.getValueAt(rowsSelected[i], columnsSelected[j]);
                if (val == null)
                {
                  val = "";
                }
                sbf.append(val);
                // Tabs go only between cells; every row, including the last, ends with a newline.
                if (j < numcols-1)
                    sbf.append("\t");
              }
              sbf.append("\n");
            }
            // Copy to clipboard
            this.data = new StringSelection(sbf.toString());
            this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            this.clipboard.setContents(this.data, this.data);
        }
        if (e.getActionCommand().compareTo("Paste")==0)
        {
            try{
                // With nothing selected, indexing [0] throws ArrayIndexOutOfBoundsException, which
                // the outer catch swallows, so the paste does nothing.
                int startRow = table.getSelectedRows()[0];
                int startColumn = table.getSelectedColumns()[0];

                try
                {
                  Transferable content = this.clipboard.getContents(this);
                  String pasteText = (String) content.getTransferData(DataFlavor.stringFlavor);
                  int j = 0;
                  // StringTokenizer skips empty tokens, so blank lines do not advance the target
                  // row j.
                  StringTokenizer lines = new StringTokenizer(pasteText,"\n");
                  while (lines.hasMoreTokens())
                  {
                    this.currentLine = lines.nextToken();
                    String[] cells = this.currentLine.split("\t");
                    for (int tokenIndex = 0; tokenIndex < cells.length; tokenIndex++)
                    {
                        // A token that falls on the row-number column is dropped rather than
                        // shifted, so the remaining tokens keep their column positions.
                        if (startColumn+tokenIndex != this.table.getRowNumberColumn()){ //never paste into the row number column
                      try {
                          table.setValueAt(cells[tokenIndex], startRow+j, startColumn+tokenIndex);
                      } catch (ArrayIndexOutOfBoundsException ex) {//If the text copied is larger than what you'd expect from left to right, than don't accept overflow
                          // Forcing tokenIndex to the array length ends this line's loop and
                          // discards its remaining cells. Later lines are still tried, and rows
                          // below the table fail the same way.
                          tokenIndex = cells.length;
                      }
                    }}
                    j++;
                  }
                }catch(Exception ex){ex.printStackTrace();}
            }catch(ArrayIndexOutOfBoundsException ex)//ignore exception
            {
            }
        }
    }
}
