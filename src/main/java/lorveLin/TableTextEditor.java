/*
 * Edits table cells in a HintTextField, one field shared by every cell this editor handles.
 * Starting an edit loads the cell's text, a selecting click clears it, and an edit that stops
 * empty puts the hint text back into the field.
 */
package lorveLin;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**Table Cell Editor that replaces the default Cell Editor with a Hint Text Field.*/
public class TableTextEditor extends AbstractCellEditor implements TableCellEditor{
    /**
     * One field serves every cell; it is restyled and refilled each time editing starts.
     */
    private HintTextField textFieldHint;

    /**Creates a new Table Text Editor
    @param    relevantHint    the hint text that is relevant to this particular Table Editor
    @param multiLine T/F - whether or not need JTextArea
    */
    public TableTextEditor(String relevantHint, boolean multiLine){
        super();
        textFieldHint = new HintTextField(relevantHint, multiLine);
        textFieldHint.resetKeyCount();
    }
    
   //  Implement the one CellEditor method that AbstractCellEditor doesn't.
    public Component getTableCellEditorComponent(
        JTable table, Object value, boolean isSelected, int row, int column)
    {
    	textFieldHint.setFont(RowList.font);
    	textFieldHint.setBorder(null);
        // Assumes the cell value is a String; any other value type fails this cast.
        textFieldHint.setText((String)value);
        return textFieldHint;
    }

    //  Implement the one method defined by TableCellEditor.
    public Object getCellEditorValue() {
        // JTable reads this value when editing stops and stores it in the cell.
        return textFieldHint.getText();
    }
    
  //do something so that default text gone when user clicks in box
	public boolean shouldSelectCell(EventObject anEvent) {
	    boolean returnValue;
	    returnValue = super.shouldSelectCell(anEvent);
        // Clearing on selection removes the hint, so typing starts from an empty field.
        textFieldHint.setText("");
	    return returnValue;
	    }

    //a user could leave the field empty, so every time editing stops with empty text, the text is set back to the hint
    public boolean stopCellEditing() {
        // JTable stores the value during super.stopCellEditing, so an empty entry is saved as
        // empty text before the field is reset to its hint below.
        boolean returnValue = super.stopCellEditing();
        if (textFieldHint.getText().equals("")) //if text is empty
        { textFieldHint.setText(textFieldHint.getHint());
        	textFieldHint.resetKeyCount();
        }
        return returnValue;
    }
}
