/*
 * Renders a table cell holding an ImageIcon as a centered icon and passes other non-string values
 * to the default renderer. For string values it leaves the label untouched.
 */
package lorveLin;

import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class IconAwareCellRenderer extends DefaultTableCellRenderer implements Serializable {
	protected void setValue(Object value) {
		if (value instanceof ImageIcon) {
			setIcon((Icon) value);
			setHorizontalAlignment(SwingConstants.CENTER);
		}
		else if(!(value instanceof String)) {
			super.setValue(value);
		}
		
	}
}
