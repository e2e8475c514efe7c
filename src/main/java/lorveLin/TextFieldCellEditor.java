/*
 * Edits table cells in a borderless text field using RowList's shared font, and hands back
 * the typed text as the cell's new value.
 */
package lorveLin;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

@SuppressWarnings("serial")
public class TextFieldCellEditor extends AbstractCellEditor implements TableCellEditor {
	JTextField editor;
	
	public TextFieldCellEditor(){
		editor = new JTextField();		
	}
	public Component getTableCellEditorComponent(JTable table,  Object value, boolean isSelected, int row, int column) {
		editor.setFont(RowList.font);
		editor.setBorder(null);
		// Cell values must be Strings or null; any other type fails this cast.
		editor.setText((String)value);
		return editor;
	}
	public Object getCellEditorValue() {
		return editor.getText();
	}
}
