/*
 * Implements an editable Swing table whose rows hold up to seven free-text columns, a left and a
 * right numeric value column, two flag columns that move a row up or down, a delete column and an
 * optional row-number column, all named by model column index, where -1 means absent. The
 * constructors record those indexes, and setupTable builds the model, editors, renderers and Tab
 * handling. After that, clicks reach isCellEditable, which allows text edits, swaps rows or asks
 * to delete. Model updates reach tableChanged, which keeps a blank row at the bottom and refills
 * cleared value cells. tableType picks the value rules: in types 10 and 11 only some rows may edit
 * each value column, prepareRenderer greys out the rest, and addRow, tableChanged and
 * deleteSelectedRow keep the per-row values in step with row position. Data leaves through
 * buildRowString, getTableData and the value getters, and edits are reported to the shared main
 * window through updateTablePanel and setModified.
 */
package lorveLin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * JTable already registers itself on its model and selection model, so the overridden tableChanged
 * and valueChanged below receive those events. setupTable adds the key listener.
 */
public class RowList extends JTable
	implements KeyListener, ListSelectionListener, TableModelListener, Serializable {

	/**
	 * Static, so all RowList instances share one main window, and each constructor replaces it with
	 * the one passed last.
	 */
	private static LorveLin mainWindow;

	/**
	 * Selects the row rules: types 4 to 8 never gain rows in addRow, type 9 seeds value cells with
	 * "30", type 10 follows a two-row cycle and type 11 a three-row cycle. Any other value gets
	 * "2" in both value cells.
	 */
	private int tableType = -1;
	private DefaultTableModel model;
	/**
	 * Row drawn in the selection colour by prepareRenderer even when it is not selected.
	 * isCellEditable sets it to the row a flag click swapped with, and -1 means none.
	 */
	private int highlightRow = -1;
	private int leftValueColumn, rightValueColumn;
	private int firstFlagColumn, secondFlagColumn;
	private int deleteColumn;
	private int rowNumberColumn;
	/**
	 * Unused text columns hold -1, and every loop and check compares against these fields, so a
	 * column index of -1 never matches a real column.
	 */
	private int firstTextColumn, secondTextColumn, thirdTextColumn;
	private int fourthTextColumn, fifthTextColumn, sixthTextColumn;
	private int seventhTextColumn;
	/**
	 * Tab stop switches read by the Tab action. Text columns start as stops.
	 */
	private boolean stopAtFirstTextColumn = true;
	private boolean stopAtSecondTextColumn = true;
	private boolean stopAtThirdTextColumn = true;
	private boolean stopAtFourthTextColumn = true;
	private boolean stopAtFifthTextColumn = true;
	private boolean stopAtSixthTextColumn = true;
	private boolean stopAtSeventhTextColumn = true;
	/**
	 * Whether Tab stops on the left and right value columns; both start off.
	 */
	private boolean stopAtLeftValueColumn = false;
	private boolean stopAtRightValueColumn = false;
	/**
	 * Counter kept by valueChanged and reset there.
	 */
	private int selectionEventCount = 0;
	/**
	 * Set by swapRowValues and cleared by isCellEditable. While it is set, valueChanged leaves
	 * highlightRow alone.
	 */
	private boolean skipRefresh = false;
	/**
	 * Static and shared by all instances. Each setupTable call replaces it with an equal 13-point
	 * Courier font.
	 */
	public static Font font;

    /**
     * Constructor for tables with a first and a second text column. Text columns three to seven
     * are marked absent. Every switch branch calls setupTable with the same arguments, so
     * tableType has no effect on construction here.
     */
    public RowList(Object[][] rowList, String[] columnList,
    		    int rowNumberColumn,
    		    int secondTextColumn,
				int firstTextColumn,
    		    int leftValueColumn, int rightValueColumn,
    		    int firstFlagColumn, int secondFlagColumn,
    		    int deleteColumn, int tableType, LorveLin mainWindow) {
    	// super builds an initial model from the arrays, and setupTable then swaps in its own
    	// DefaultTableModel.
    	super(rowList, columnList);
    	this.mainWindow = mainWindow;
		this.tableType = tableType;
		this.thirdTextColumn = -1;
		this.fourthTextColumn = -1;
		this.fifthTextColumn = -1;
		this.sixthTextColumn = -1;
		this.seventhTextColumn = -1;
		this.leftValueColumn = leftValueColumn;
		this.rightValueColumn = rightValueColumn;
		this.firstTextColumn = firstTextColumn;
		this.secondTextColumn = secondTextColumn;
		switch(this.tableType){
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				setupTable(rowList, columnList,
						rowNumberColumn, leftValueColumn, rightValueColumn,
						firstFlagColumn, secondFlagColumn, deleteColumn);
				break;
			case 9:
				setupTable(rowList, columnList,
						rowNumberColumn, leftValueColumn, rightValueColumn,
						firstFlagColumn, secondFlagColumn, deleteColumn);
				break;
			default:
				setupTable(rowList, columnList,
		    		    rowNumberColumn, leftValueColumn, rightValueColumn,
		    		    firstFlagColumn, secondFlagColumn, deleteColumn);
				break;

		}
    }

    /**
     * Constructor for tables with only the second text column. firstTextColumn is set to -1, so it
     * is skipped by editors, Tab, copying and swapping.
     */
    public RowList(Object[][] rowList, String[] columnList,
		int rowNumberColumn,
		int secondTextColumn,
		int leftValueColumn, int rightValueColumn,
		int firstFlagColumn, int secondFlagColumn,
		int deleteColumn, int tableType, LorveLin mainWindow){

		super(rowList, columnList);
		this.mainWindow = mainWindow;
		this.tableType = tableType;
		this.thirdTextColumn = -1;
		this.fourthTextColumn = -1;
		this.fifthTextColumn = -1;
		this.sixthTextColumn = -1;
		this.seventhTextColumn = -1;
		this.firstTextColumn = -1;
		this.secondTextColumn = secondTextColumn;
		this.leftValueColumn = leftValueColumn;
		this.rightValueColumn = rightValueColumn;

		setupTable(rowList, columnList,
				rowNumberColumn, leftValueColumn, rightValueColumn,
				firstFlagColumn, secondFlagColumn, deleteColumn);
	}

    /**
     * Constructor for tables with text columns three to seven. The first and second text columns
     * are set to -1.
     */
    public RowList(Object[][] rowList, String[] columnList,
		int rowNumberColumn,
		int thirdTextColumn, int fourthTextColumn, int fifthTextColumn,
		int sixthTextColumn, int seventhTextColumn,
		int leftValueColumn, int rightValueColumn,
		int firstFlagColumn, int secondFlagColumn,
		int deleteColumn, int tableType, LorveLin mainWindow){

		super(rowList, columnList);
		this.mainWindow = mainWindow;
		this.tableType = tableType;
		this.thirdTextColumn = thirdTextColumn;
		this.fourthTextColumn = fourthTextColumn;
		this.fifthTextColumn = fifthTextColumn;
		this.sixthTextColumn = sixthTextColumn;
		this.seventhTextColumn = seventhTextColumn;
		this.firstTextColumn = -1;
		this.secondTextColumn = -1;
		this.leftValueColumn = leftValueColumn;
		this.rightValueColumn = rightValueColumn;

		setupTable(rowList, columnList,
				rowNumberColumn, leftValueColumn, rightValueColumn,
				firstFlagColumn, secondFlagColumn, deleteColumn);
	}

	/**
	 * Shared construction step. The text column fields must already be set, because
	 * setupColumnEditors reads them.
	 */
	private void setupTable(Object[][] rowList, String[] columnList,
							int rowNumberColumn, int leftValueColumn,
							int rightValueColumn, int firstFlagColumn,
							int secondFlagColumn, int deleteColumn){

		this.font = new Font("Courier", Font.PLAIN, 13);

		this.addKeyListener(this);
		new TableClipboardHandler(this);

		// A typed reference is kept so addRow and deleteSelectedRow can call setRowCount and
		// removeRow. setModel makes JTable listen to this model.
		model = new DefaultTableModel(rowList, columnList);
		this.setModel(model);

		// The value columns are stored again and the flag, delete and row-number columns for the
		// first time, since the constructors do not set them.
		this.leftValueColumn = leftValueColumn;
		this.rightValueColumn = rightValueColumn;
		this.firstFlagColumn = firstFlagColumn;
		this.secondFlagColumn = secondFlagColumn;
		this.deleteColumn = deleteColumn;
		this.rowNumberColumn = rowNumberColumn;

		this.setRowHeight(16);
		// Reordering is turned off, so view positions stay equal to model indexes. Later code
		// passes model indexes straight to JTable.getValueAt and setValueAt, which take view
		// indexes.
		this.getTableHeader().setReorderingAllowed(false);
		// rowList must have at least one row with a String in the left value column, or this line
		// throws. That string is passed to both value-column editors.
		setupColumnEditors((String)rowList[0][leftValueColumn]);

		((DefaultTableCellRenderer)getTableHeader().getDefaultRenderer())
				.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		this.getTableHeader().setPreferredSize(new Dimension(1, 20));
		installTabNavigation();
		// The finalized check runs once, at construction, so drag support and the row transfer
		// handler are installed only if the project was not finalized then.
		if(!mainWindow.isFinalized()){
			this.setDragEnabled(true);
			this.setTransferHandler(new TableRowClipboard());
		}
	}

	//assign text editors here
	private void setupColumnEditors(String timeValueString){
		// Each text column that is present gets its own TextFieldCellEditor. The -1 checks matter
		// because convertColumnIndexToView(-1) returns -1 and getColumn(-1) would throw.
		if(firstTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(firstTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}
		if(secondTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(secondTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}
		if(thirdTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(thirdTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}
		if(fifthTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(fifthTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}
		if(fourthTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(fourthTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}
		if(sixthTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(sixthTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}
		if(sixthTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(sixthTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}
		if(seventhTextColumn != -1){
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(seventhTextColumn))
					.setCellEditor(new TextFieldCellEditor());
		}

		// The value, flag and delete columns have no -1 check, so every caller must pass real
		// indexes for them.
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(leftValueColumn))
				.setCellEditor(new TableTextEditor(timeValueString, true));
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(rightValueColumn))
				.setCellEditor(new TableTextEditor(timeValueString, true));

		// Value columns are kept between 35 and 40 pixels wide, enough for a short number.
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(leftValueColumn))
				.setMaxWidth(40);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(leftValueColumn))
				.setMinWidth(35);

		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(rightValueColumn))
				.setMaxWidth(40);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(rightValueColumn))
				.setMinWidth(35);

		// Both flag columns and the delete column are drawn by IconAwareCellRenderer rather than
		// as text.
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(firstFlagColumn))
				.setCellRenderer(new IconAwareCellRenderer());
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(secondFlagColumn))
				.setCellRenderer(new IconAwareCellRenderer());
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(deleteColumn))
				.setCellRenderer(new IconAwareCellRenderer());

		// Only the row-number column is optional here. When present it is fixed at 25 pixels and
		// cannot be resized.
		if(rowNumberColumn != -1) {
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(rowNumberColumn))
					.setMaxWidth(25);
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(rowNumberColumn))
					.setMinWidth(25);
			this.getColumnModel()
					.getColumn(this.convertColumnIndexToView(rowNumberColumn))
					.setResizable(false);
		}

		// Flag and delete columns are fixed at 16 pixels and cannot be resized.
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(firstFlagColumn))
				.setMaxWidth(16);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(firstFlagColumn))
				.setMinWidth(16);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(firstFlagColumn))
				.setResizable(false);

		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(secondFlagColumn))
				.setMaxWidth(16);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(secondFlagColumn))
				.setMinWidth(16);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(secondFlagColumn))
				.setResizable(false);

		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(deleteColumn))
				.setMaxWidth(16);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(deleteColumn))
				.setMinWidth(16);
		this.getColumnModel()
				.getColumn(this.convertColumnIndexToView(deleteColumn))
				.setResizable(false);
	}

	public int getRowNumberColumn(){ return rowNumberColumn; }


	/**
	 * Applies the shared Courier font to every renderer except the combo box renderer, which is
	 * recognised by its class name string.
	 */
	public TableCellRenderer getCellRenderer(int row, int column){
		TableCellRenderer renderer = super.getCellRenderer(row, column);
		// Any renderer other than ComboBoxRenderer is cast to DefaultTableCellRenderer, so a
		// column using another renderer type must extend that class.
		if(!renderer.getClass().toString().equalsIgnoreCase("class lorveLin.ComboBoxRenderer"))
			((DefaultTableCellRenderer)renderer).setFont(this.font);
		return renderer;
	}

	//TAB moves on to the next text or value column that is set to stop the cursor
	private void installTabNavigation(){
	    // Fetches the action already bound to Tab, so the replacement can run the normal one-cell
	    // move first and then adjust where the selection lands.
	    InputMap im = getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		final Action action = getActionMap().get(im.get(tab));
	    Action tabAction = new AbstractAction(){
	    	
	    	// The selection has already moved one cell when this runs. The outer loop repeats
	    	// until the current column is a text or value column whose stop rule allows it.
	    	public void actionPerformed(ActionEvent e) {
				action.actionPerformed(e);
				RowList table = (RowList)e.getSource(); 
				int row = table.getSelectedRow(); 
				int column = table.getSelectedColumn();
				boolean skip = true; 
				while (skip) { 
					// Walks right until the column is one of the text or value columns. Unused
					// text columns are -1, so they never match an index reached by ++column.
					while (!(column == getFirstTextColumn()
							 || column == getSecondTextColumn()
							 || column == getThirdTextColumn()
							 || column == getFourthTextColumn()
							 || column == getFifthTextColumn()
							 || column == getSixthTextColumn()
							 || column == getSeventhTextColumn()
			    			 || column == getLeftValueColumn()
			    			 || column == getRightValueColumn())) {
						++column; 
						// The scan wraps to column 0 once the index reaches the last column, and
						// it moves down a row except on the final row. Tab at the bottom therefore
						// cycles within that row.
						if(column >= table.getColumnCount() - 1) {
						    column = 0; 
						    if(row != table.getRowCount() - 1){
								row++;
							} 
						}
					} 	

					// A text column ends the search if its stop switch is on. Otherwise the column
					// is stepped past and the scan resumes.
					if(column == getFirstTextColumn()) { 
						if(stopAtFirstTextColumn) {
							skip = false; 
						}else { 
							++column;
						}
					}else if(column == getSecondTextColumn()) { 
						if(stopAtSecondTextColumn) {
							skip = false; 
						}else {
							++column; 
						}
					}else if(column == getThirdTextColumn()) { 
						if(stopAtThirdTextColumn) {
							skip = false; 
						}else {
							++column; 
						}
					}else if(column == getFourthTextColumn()) { 
						if(stopAtFourthTextColumn) {
							skip = false; 
						}else {
							++column; 
						}
					}else if(column == getFifthTextColumn()) { 
						if(stopAtFifthTextColumn) {
							skip = false; 
						}else {
							++column; 
						}
					}else if(column == getSixthTextColumn()) { 
						if(stopAtSixthTextColumn) {
							skip = false; 
						}else{
							++column; 
						}
					}else if(column == getSeventhTextColumn()) { 
						if(stopAtSeventhTextColumn) {
							skip = false; 
						}else{
							++column; 
						}
					}else if(column == getLeftValueColumn()) { 
						if(stopAtLeftValueColumn) { 
							skip = false;
							// Type 11 example: on rows 1, 2, 4 and 5 (row % 3 equal to 1 or 2)
							// skip is set back to true, so the left value cell is a stop only on
							// rows 0, 3 and 6. This matches the cells isCellEditable lets the user
							// edit.
							if(tableType == 11){							
								if(row % 3 == 2){									
									if(column == getLeftValueColumn()){										
										skip = true; 
									}
								}else if(row % 3 == 1){
									if(column == getLeftValueColumn()) {									
										skip = true; 
									}
								}
							}else if(tableType == 10){
								if(row % 2 == 1){
									if(column == getLeftValueColumn()){										
										skip = true; 
									}
								}
							}
						}
						if(skip){
							++column; 
						}
					}else if(column == getRightValueColumn()){
						
						// The right value column mirrors the left. Type 11 skips rows where row %
						// 3 is 0 or 1, and type 10 skips even rows, leaving only cells that
						// isCellEditable marks as editable.
						if(stopAtRightValueColumn) { 
							skip = false; 
							if(tableType == 11){
								if(row % 3 == 0){									
									if(column == getRightValueColumn()){										
										skip = true; 
									}
								}else if(row % 3 == 1){
									if(column == getRightValueColumn()){										
										skip = true; 
									}
								}							
							}else if(tableType == 10){
								if(row % 2 == 0){
									if(column == getRightValueColumn()){										
										skip = true; 
									}
								}
							}
						}
						if(skip){
							++column; 
						}
					}
				}
				// Selects the chosen cell without toggling or extending the selection.
				table.changeSelection(row, column, false, false);
			}
		};
		// Rebinds the Tab key's action-map entry, so this table uses the custom action in place of
		// the default move.
		getActionMap().put(im.get(tab), tabAction);
	}

	/**
	 * Joins the text and value cells of one row in column order and ends with terminator. The
	 * row-number, flag and delete columns are left out.
	 */
	public String buildRowString(int row, String delimiter, String terminator){
		// Ends any active edit first, so text still in the editor is committed to the model before
		// it is read.
		if(isEditing()){
			getCellEditor().stopCellEditing();
		}
		String result = "";
		for(int i = 0; i < this.getColumnCount(); i++){
			if(i == firstTextColumn
					|| i == secondTextColumn
					|| i == thirdTextColumn
					|| i == fourthTextColumn
					|| i == fifthTextColumn
					|| i == sixthTextColumn
					|| i == seventhTextColumn
					|| i == leftValueColumn
					|| i == rightValueColumn){
				// String concatenation turns a null cell into the text "null".
				result += getValueAt(row, i) + delimiter;
			}
		}
		// Drops the delimiter after the last cell and adds the terminator. Example: cells "A",
		// "2", "0" with "," and "\n" give "A,2," before this line and "A,2,0\n" after it.
		result = result.substring(0, result.length() - delimiter.length()) + terminator;
		return result;
	}

	/**
	 * Stores value in the first text or value column after the given column and returns the column
	 * it used. A value whose trim is "null" writes nothing, and the method returns column + 1.
	 */
	public int setNextEditableValue(String value, int column, int row){
		column++;
		if(!value.trim().equals("null")){
			while(!isEditableColumn(column)){
				// The scan moves to the next row only after the index passes getColumnCount(). The
				// check comes before the increment, so after a wrap the scan resumes at column 1.
				if(column > getColumnCount()){
					column = 0;
					row++;
				}
				column++;
			}
			// Writing through JTable.setValueAt fires a model update, so tableChanged may append a
			// row or refill a value cell.
			setValueAt(value, row, column);
		}
		return column;
	}

	/**
	 * True for any text or value column, whatever the row, table type or finalized state. It
	 * differs from isCellEditable, which applies per-row rules.
	 */
	private boolean isEditableColumn(int column){
		if(column == seventhTextColumn
				|| column == secondTextColumn
				|| column == fifthTextColumn
				|| column == sixthTextColumn
				|| column == firstTextColumn
				|| column == leftValueColumn
				|| column == rightValueColumn
				|| column == thirdTextColumn
				|| column == fourthTextColumn){
			return true;
		}else{ return false; }
	}

	/**
	 * These getters cast the cell to String. The column must be present, because -1 makes
	 * getValueAt fail.
	 */
	public String getSecondTextValue(int row){
		return (String)getValueAt(row, secondTextColumn);
	}

	public String getFirstTextValue(int row){
		return (String)getValueAt(row, firstTextColumn);
	}
	
	public String getThirdTextValue(int row){
		return (String)getValueAt(row, thirdTextColumn);
	}
	
	public String getFourthTextValue(int row){
		return (String)getValueAt(row, fourthTextColumn);
	}

	public String getFifthTextValue(int row){
		return (String)getValueAt(row, fifthTextColumn);
	}

	public String getSixthTextValue(int row){
		return (String)getValueAt(row, sixthTextColumn);
	}
	
	public String getSeventhTextValue(int row){
		return (String)getValueAt(row, seventhTextColumn);
	}

	/**
	 * The cell must hold a String of decimal digits. Null or non-numeric text makes parseInt or
	 * the cast throw.
	 */
	public int getRightValue(int row) {
		return Integer.parseInt((String)getValueAt(row, rightValueColumn));
	}

	public int getLeftValue(int row) {
		return Integer.parseInt((String)getValueAt(row, leftValueColumn));
	}

	/**
	 * Appends one row and seeds its two value cells according to tableType. Types 4 to 8 never add
	 * rows.
	 */
	public void addRow(){
		// Hides the main window's editor before the model changes.
		mainWindow.setEditorVisible(false);
		switch(tableType){
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				break;
			default:
				// setRowCount pads the new row with null cells. The text cells stay empty, which
				// keeps it the blank row tableChanged expects at the bottom.
				model.setRowCount(model.getRowCount() + 1);
                int row = model.getRowCount() - 1;
                // The first matching rule wins: a fourth text column gives "0", type 9 gives "30",
                // types 11 and 10 follow their cycles, and every other type gives "2".
                if(this.getFourthTextColumn() > -1){
                    setValueAt("0", row, leftValueColumn);
                    setValueAt("0", row, rightValueColumn);
                }else if(tableType == 9){
                    setValueAt("30", row, leftValueColumn);
                    setValueAt("30", row, rightValueColumn);
				}else if(tableType == 11){
                	// Type 11 example: new row 3 (3 % 3 == 0) gets left "2" and right "0", row 5
                	// gets left "0" and right "2", and row 4 gets "0" in both. These are the cells
                	// isCellEditable leaves open for each position.
                	if( (getRowCount() - 1) % 3 == 0){
						setValueAt("2", row, leftValueColumn);
						setValueAt("0", row, rightValueColumn);
					}else if( (getRowCount() - 1) % 3 == 2){
						setValueAt("0", row, leftValueColumn);
						setValueAt("2", row, rightValueColumn);
					}else{
						setValueAt("0", row, leftValueColumn);
						setValueAt("0", row, rightValueColumn);
					}
				}else if(tableType == 10){
					// Type 10 alternates: even rows get left "2" and right "0", odd rows get left
					// "0" and right "2".
					if((getRowCount() - 1) % 2 == 0){
						setValueAt("2", row, leftValueColumn);
						setValueAt("0", row, rightValueColumn);
					}else if((getRowCount() - 1) % 2 == 1){
						setValueAt("0", row, leftValueColumn);
						setValueAt("2", row, rightValueColumn);
					}else{
						setValueAt("0", row, leftValueColumn);
						setValueAt("0", row, rightValueColumn);
					}
				}else{
                    setValueAt("2", row, leftValueColumn);
                    setValueAt("2", row, rightValueColumn);
                }
                // Returns focus to the table so keyboard input continues here.
                this.requestFocusInWindow();
				break;
		}
	}

	/**
	 * Asks before deleting. A -1 index, meaning no selection, does nothing.
	 */
	private void confirmDeleteRow(int selectedRow) {
		if(selectedRow == -1) {
			return;
		}
		// Selects the row first, because deleteSelectedRow works on the current selection.
		setRowSelectionInterval(selectedRow, selectedRow);
		if(this.getRowCount() != 1) {
		    // The last row, which tableChanged replaces whenever it gains text, is never deleted
		    // and gives no prompt.
		    if(this.getSelectedRow() != this.getRowCount() - 1) {
				if(JOptionPane.showConfirmDialog(this,
				        "Are you sure that you want to delete this row?",
				        "Row Delete", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				    deleteSelectedRow();
				    mainWindow.updateTablePanel();
				}
			}
		}else{
			// A table with one row keeps it and shows a warning instead.
			JOptionPane.showMessageDialog(this, "You cannot delete this row because it \n" +
			        " is the only row in the table.", "! Empty Table Warning !",
			                JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Removes the selected row. For types 10 and 11 the value cells stay tied to row position
	 * while the text shifts up.
	 */
	public void deleteSelectedRow() {
		// If the delete column was selected, the column selection moves to column 1.
		if(getSelectedColumn() == deleteColumn){ this.setColumnSelectionInterval(1,1); }
		int tempLeftValue = 2, tempRightValue = 2;
		int rowPointer = getSelectedRow();
		// The deleted row's value pair is saved so its position can get it back after the removal.
		if(tableType == 10 || tableType == 11){
			tempLeftValue = getLeftValue(getSelectedRow());
			tempRightValue = getRightValue(getSelectedRow());
		}		
		model.removeRow(getSelectedRow());		
		if(tableType == 10 || tableType == 11){
			// Example with rows 0 to 4 holding value pairs V0 to V4, deleting row 1: removal
			// leaves V0, V2, V3, V4. The loop copies each pair one row down, giving V0, _, V2, V3,
			// and then V1 is written back to row 1. Each position keeps its old pair, and V4 is
			// dropped.
			int outRow = getRowCount() - 1;			
			for(int i = outRow - 1; i > rowPointer - 1; i--){
				int left = getLeftValue(i);
				int right = getRightValue(i);
				setValueAt(String.valueOf(left), outRow, leftValueColumn);
				setValueAt(String.valueOf(right), outRow, rightValueColumn);
				outRow--;
			}
			setValueAt(String.valueOf(tempLeftValue), outRow, leftValueColumn);
			setValueAt(String.valueOf(tempRightValue), outRow, rightValueColumn);	
		}
		// Marks the project as changed, so callers need not do it after a delete.
		mainWindow.setModified(true);
	}

	/**
	 * Recolours each cell as it is drawn. Rows alternate white and light grey, and selected or
	 * highlighted cells are light blue.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
		Component c = super.prepareRenderer(renderer, row ,column);
		c.setFont(new Font("Courier", Font.PLAIN, 13));
		// Striping applies only to cells that are neither selected nor in highlightRow.
		if(isCellSelected(row, column) == false && highlightRow != row){
			if(row % 2 == 0){
                c.setBackground(new Color(255, 255, 255));
            }else{
                c.setBackground(new Color(233, 233, 233));
            }
		}else{
			if(isCellSelected(row, column)) {
				c.setBackground(new Color(207, 244, 255));
			}else if(highlightRow == row) {
				c.setBackground(new Color(207, 244, 255));
			}
		}
		// The foreground is reset to black on every call, because the component may be reused from
		// a greyed cell.
		c.setForeground(Color.BLACK);
		// In types 11 and 10, value cells locked by isCellEditable get dark grey text on dark
		// grey, which hides them. Type 11 hides the right cell on rows 0, 3, 6, the left on rows
		// 2, 5, 8, and both on rows 1, 4, 7.
		if(tableType == 11) {
			if(row % 3 == 0){
				if(column == rightValueColumn){
					c.setBackground(Color.DARK_GRAY);
					c.setForeground(Color.DARK_GRAY);
				}
			}else if(row % 3 == 2){
				if(column == leftValueColumn){
					c.setBackground(Color.DARK_GRAY);
					c.setForeground(Color.DARK_GRAY);
				}
			}else if(row % 3 == 1){
				if(column == rightValueColumn || column == leftValueColumn){
					c.setBackground(Color.DARK_GRAY);
					c.setForeground(Color.DARK_GRAY);
				}
			}
			// The right value cell of the second-to-last row gets the light-blue background, since
			// isCellEditable always lets it be edited.
			if(row == getRowCount() - 2 && column == rightValueColumn){
				c.setBackground(new Color(207, 244, 255));
			}
		}else if(tableType == 10){
			if(row % 2 == 0){
				if(column == rightValueColumn){
					c.setBackground(Color.DARK_GRAY);
					c.setForeground(Color.DARK_GRAY);
				}
			}else if(row % 2 == 1){
				if(column == leftValueColumn){
					c.setBackground(Color.DARK_GRAY);
					c.setForeground(Color.DARK_GRAY);
				}
			}
			if(row == getRowCount() - 2 && column == rightValueColumn){
				c.setBackground(new Color(207, 244, 255));
			}
		}		
		return c;
	}

	/**
	 * Besides deciding editability, this handles clicks on the flag and delete columns, which
	 * JTable reports here when a cell edit is attempted.
	 */
	public boolean isCellEditable(int row, int column) {
		// Nothing is editable, and no row moves or deletes, once the project is finalized.
		if(mainWindow.isFinalized()){ return false;}
		try {
			// Every column that is not a flag, delete, row-number or value column is editable.
			// Editing one clears the highlight.
			if(column != firstFlagColumn
			        && column != secondFlagColumn
			        && column != deleteColumn
			        && column != rowNumberColumn
			        && column != leftValueColumn
			        && column != rightValueColumn) {				
			    highlightRow = -1;
			    skipRefresh = false;
			    return true;
			}else if(column == leftValueColumn || column == rightValueColumn){
				// For type 11, the second-to-last row's right value is always open. Otherwise rows
				// with row % 3 == 0 open the left cell, row % 3 == 2 the right, and row % 3 == 1
				// neither.
				if(tableType == 11){					
					if(row == getRowCount() - 2 && column == rightValueColumn){
						return true;
					}else if(row % 3 == 0){
						if(column == leftValueColumn){
							return true;
						}else{
							return false;
						}
					}else if(row % 3 == 2){
						if(column == leftValueColumn){
							return false;
						}else{
							return true;
						}
					}else{
						return false;
					}
				}else if(tableType == 10){					
					if(row == getRowCount() - 2 && column == rightValueColumn){
						return true;
					}else if(row % 2 == 0){
						if(column == leftValueColumn){
							return true;
						}else{
							return false;
						}
					}else if(row % 2 == 1){
						if(column == leftValueColumn){
							return false;
						}else{
							return true;
						}
					}
				}else{
					return true;
				}
			}
			// Only flag, delete and row-number clicks reach this point. The current row's text
			// cells are read so swapRowValues can put them into the neighbouring row.
			TableModel tmodel = getModel();			
			Object deleteValue = null, secondTextValue = null,
			    firstTextValue = null, thirdTextValue = null, fourthTextValue = null, fifthTextValue = null, sixthTextValue = null,
				seventhTextValue = null;
			if(secondTextColumn != -1){ secondTextValue = tmodel.getValueAt(row, secondTextColumn); }
			if(firstTextColumn != -1){ firstTextValue = tmodel.getValueAt(row, firstTextColumn); }
			if(thirdTextColumn != -1){ thirdTextValue = tmodel.getValueAt(row, thirdTextColumn); }
			if(fourthTextColumn != -1){ fourthTextValue = tmodel.getValueAt(row, fourthTextColumn); }
			if(fifthTextColumn != -1){ fifthTextValue = tmodel.getValueAt(row, fifthTextColumn); }
			if(sixthTextColumn != -1){ sixthTextValue = tmodel.getValueAt(row, sixthTextColumn); }
			if(seventhTextColumn != -1){ seventhTextValue = tmodel.getValueAt(row, seventhTextColumn); }
			// Switches to whole-row selection, so the swapped rows show as full rows.
			this.setRowSelectionAllowed(true);
			this.setColumnSelectionAllowed(false);
			skipRefresh = false;
			// The first flag swaps this row with the one above and highlights the row it moved
			// into. Value cells are passed along, but swapRowValues ignores them for types 10 and
			// 11.
			if(column == firstFlagColumn) {				
				highlightRow = row - 1;
				swapRowValues(tmodel, highlightRow, row, deleteValue, secondTextValue, firstTextValue, thirdTextValue, fourthTextValue, 
					fifthTextValue, sixthTextValue, seventhTextValue, tmodel.getValueAt(row, leftValueColumn), 
					tmodel.getValueAt(row, rightValueColumn));
			}else if(column == secondFlagColumn){
				// The second flag swaps with the row below.
				highlightRow = row + 1;
				swapRowValues(tmodel, highlightRow, row, deleteValue, secondTextValue, firstTextValue, thirdTextValue, fourthTextValue, 
					fifthTextValue, sixthTextValue, seventhTextValue, tmodel.getValueAt(row, leftValueColumn), 
					tmodel.getValueAt(row, rightValueColumn));
			}else if(column == deleteColumn){
			    confirmDeleteRow(row);
			}
			// Flag, delete and row-number clicks never open an editor.
			return false;
		}catch(ArrayIndexOutOfBoundsException aioobe){
			highlightRow = -1;
			skipRefresh = false;
			this.repaint();
			return false;
		}
	}

	/**
	 * Copies the text and value cells of every row except the last into a String array, with nulls
	 * turned to "". The switch uses the tableType argument, not the field.
	 */
	public String[][] getTableData(int tableType) {
		String[][] output;
		int i = 0, j = 0, k = 0, l = 0;
		switch (tableType) {
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// Types 4 to 8 get one extra output row. Row 0 is pre-filled with the first row's
				// first and second text and "0", "0". The width, column count minus 4, assumes
				// exactly four columns are not copied.
				output = new String[getRowCount() + 1][getColumnCount() - 4];
				if(getValueAt(0, firstTextColumn) != null){
					output[0][0] = new String((String)getValueAt(0, firstTextColumn));
				}else{
					output[j][k] = "";
				}
				if(getValueAt(0, secondTextColumn) != null){
					output[0][1] = new String((String)getValueAt(0, secondTextColumn));
				}else{
					output[0][1] = "";
				}
				output[0][2] = "0";
				output[0][3] = "0";
				// For these types the first pass of the copy loop starts at model column 1 and
				// output slot 1.
				k++;
				l++;
				break;
			default:
				output = new String[getRowCount()][getColumnCount() - 4];
				break;
		}
		// The loop runs getRowCount() - 1 times, so the bottom row, which is normally blank, is
		// left out. j is the source and output row, and k is the output column.
		for (i = 0; i < getRowCount() - 1; j++, k = 0, l = 0) {
			for (; l < getColumnCount(); ) {
				// Only text and value columns are copied, each taking the next output slot in
				// model column order.
				if(l == firstTextColumn
						|| l == secondTextColumn
						|| l == thirdTextColumn
						|| l == fourthTextColumn
						|| l == fifthTextColumn
						|| l == sixthTextColumn
						|| l == seventhTextColumn
						|| l == leftValueColumn
						|| l == rightValueColumn){
					if(getValueAt(j, l) != null){
						output[j][k] = new String((String)getValueAt(j, l));
					}else{
						output[j][k] = "";
					}
					k++;
					l++;
				}else{
					l++;
				}
			}
			i++;
		}
		return output;
	}

	//moves the values of row into oldRow and puts the given values of oldRow into row
	private void swapRowValues(TableModel tmodel, int row, int oldRow,
			                   Object deleteValue, Object secondTextValue, Object firstTextValue,
			                   Object thirdTextValue, Object fourthTextValue, Object fifthTextValue,
							   Object sixthTextValue, Object seventhTextValue,
			                   Object leftValue, Object rightValue) {
		// A finalized project leaves every row as it is.
		if(mainWindow.isFinalized()){ return; }
		// For types 10 and 11 the value columns are not swapped, because their contents belong to
		// the row position. Only the text moves.
		if(leftValueColumn != -1 && tableType != 11 && tableType != 10){
			tmodel.setValueAt(tmodel.getValueAt(row, leftValueColumn), oldRow, leftValueColumn);
			tmodel.setValueAt(leftValue, row, leftValueColumn);
		}
		if(rightValueColumn != -1 && tableType != 11 && tableType != 10){
			tmodel.setValueAt(tmodel.getValueAt(row, rightValueColumn), oldRow, rightValueColumn);
			tmodel.setValueAt(rightValue, row, rightValueColumn);
		}
		// Each present text column takes row's current value into oldRow, and the old values
		// captured by the caller go into row.
		if(secondTextColumn != -1) {
			tmodel.setValueAt(tmodel.getValueAt(row, secondTextColumn), oldRow, secondTextColumn);
			tmodel.setValueAt(secondTextValue, row, secondTextColumn);
		}
		if(firstTextColumn != -1) {
			tmodel.setValueAt(tmodel.getValueAt(row, firstTextColumn), oldRow, firstTextColumn);
			tmodel.setValueAt(firstTextValue, row, firstTextColumn);
		}
		if(thirdTextColumn != -1) {
			tmodel.setValueAt(tmodel.getValueAt(row, thirdTextColumn), oldRow, thirdTextColumn);
			tmodel.setValueAt(thirdTextValue, row, thirdTextColumn);
		}
		if(fourthTextColumn != -1) {
			tmodel.setValueAt(tmodel.getValueAt(row, fourthTextColumn), oldRow, fourthTextColumn);
			tmodel.setValueAt(fourthTextValue, row, fourthTextColumn);
		}
		if(fifthTextColumn != -1) {
			tmodel.setValueAt(tmodel.getValueAt(row, fifthTextColumn), oldRow, fifthTextColumn);
			tmodel.setValueAt(fifthTextValue, row, fifthTextColumn);
		}
		if(sixthTextColumn != -1) {
			tmodel.setValueAt(tmodel.getValueAt(row, sixthTextColumn), oldRow, sixthTextColumn);
			tmodel.setValueAt(sixthTextValue, row, sixthTextColumn);
		}
		if(seventhTextColumn != -1) {
			tmodel.setValueAt(tmodel.getValueAt(row, seventhTextColumn), oldRow, seventhTextColumn);
			tmodel.setValueAt(seventhTextValue, row, seventhTextColumn);
		}
		// Selects both rows, and skipRefresh keeps valueChanged from treating this selection
		// change as the end of the highlight.
		setRowSelectionInterval(oldRow, row);
		skipRefresh = true;
		repaint();
		mainWindow.updateTablePanel();
	}

	public boolean getStopAtFirstTextColumn() {
		return stopAtFirstTextColumn;
	}

	public boolean getStopAtSecondTextColumn(){
		return stopAtSecondTextColumn;
	}

	public boolean getStopAtThirdTextColumn() {
		return stopAtThirdTextColumn;
	}
	
	public boolean getStopAtFourthTextColumn() {
		return stopAtFourthTextColumn;
	}

	public boolean getStopAtFifthTextColumn() {
		return stopAtFifthTextColumn;
	}
	
	public boolean getStopAtSixthTextColumn() {
		return stopAtSixthTextColumn;
	}
	
	public boolean getStopAtSeventhTextColumn() {
		return stopAtSeventhTextColumn;
	}

	public boolean getStopAtLeftValueColumn() {
		return stopAtLeftValueColumn;
	}

	public boolean getStopAtRightValueColumn(){
		return stopAtRightValueColumn;
	}

	/**
	 * Repaints at once, because prepareRenderer reads tableType to decide which value cells to
	 * grey out.
	 */
	public void setTableType(int tableType) {
		this.tableType = tableType;
		repaint();
	}

	public void setStopAtFirstTextColumn(boolean value) {
		stopAtFirstTextColumn = value;
	}

	public void setStopAtSecondTextColumn(boolean value){
		stopAtSecondTextColumn = value;
	}

	public void setStopAtThirdTextColumn(boolean value) {
		stopAtThirdTextColumn = value;
	}

	public void setStopAtFourthTextColumn(boolean value) {
		stopAtFourthTextColumn = value;
	}

	public void setStopAtFifthTextColumn(boolean value) {
		stopAtFifthTextColumn = value;
	}
	
	public void setStopAtSixthTextColumn(boolean value) {
		stopAtSixthTextColumn = value;
	}
	
	public void setStopAtSeventhTextColumn(boolean value) {
		stopAtSeventhTextColumn = value;
	}
	
	public void setStopAtLeftValueColumn(boolean value) {
		stopAtLeftValueColumn = value;
	}

	public void setStopAtRightValueColumn(boolean value){
		stopAtRightValueColumn = value;
	}
	
	public int getFirstTextColumn() {
		return firstTextColumn;
	}
	
	public int getSecondTextColumn(){
		return secondTextColumn;
	}
	
	public int getThirdTextColumn(){		
		return thirdTextColumn;
	}
	
	public int getFourthTextColumn(){		
		return fourthTextColumn;
	}
	
	public int getFifthTextColumn(){		
		return fifthTextColumn;
	}
	
	public int getSixthTextColumn(){		
		return sixthTextColumn;
	}
	
	public int getSeventhTextColumn(){		
		return seventhTextColumn;
	}
	
	public int getLeftValueColumn() {
		return leftValueColumn;
	}

	public int getRightValueColumn() {
		return rightValueColumn;
	}

	/**
	 * Runs JTable's own selection handling first, then the highlight bookkeeping, and always
	 * repaints.
	 */
	public void valueChanged(ListSelectionEvent e){
		super.valueChanged(e);
		// Highlight bookkeeping runs only while a row is highlighted and no swap has just set
		// skipRefresh.
		if(highlightRow > -1 && !skipRefresh) {
			selectionEventCount++;
			if(selectionEventCount == 4) {
				int row = highlightRow;
				highlightRow = -1;
				for(int column = 0; column < this.getColumnCount(); column++) {
					this.prepareRenderer(this.getCellRenderer(row, column), row, column);
					selectionEventCount = 0;
				}
			}else {
				selectionEventCount = 0;
			}
		}
		// The full repaint lets prepareRenderer redraw the highlighted row and the greyed cells
		// for the new selection.
		this.repaint();
	}

	/**
	 * After JTable processes the change, keeps a blank row at the bottom and refills value cells
	 * that were emptied.
	 */
	public void tableChanged(TableModelEvent e){
		super.tableChanged(e);
		try {
			// Row inserts from setRowCount and removals from removeRow skip this block.
			if(e.getType() == TableModelEvent.UPDATE) {																				
				// When any of the first three text columns in the bottom row holds non-blank text,
				// a row is appended. After the first addRow the bottom row is the new empty one,
				// so later checks in the same event add nothing.
				if(firstTextColumn != -1) {
				    if(this.getValueAt(getRowCount() - 1, firstTextColumn) != null){
						if(((String)this.getValueAt(getRowCount() - 1, firstTextColumn)).trim().compareTo("") != 0){
							this.addRow();
						}
					}
				}
				if(secondTextColumn != -1) {					
				    if(this.getValueAt(getRowCount() - 1, secondTextColumn) != null){
						if(((String)this.getValueAt(getRowCount() - 1, secondTextColumn)).trim().compareTo("") != 0){
							this.addRow();
						}
					}
				}
				if(thirdTextColumn != -1){					
					if(this.getValueAt(getRowCount() - 1, thirdTextColumn) != null){
						if(((String)this.getValueAt(getRowCount() - 1, thirdTextColumn)).trim().compareTo("") != 0){
							this.addRow();
						}
					}
				}
				// Uses the changed row (the event's first row), whichever row is selected.
				int selectedRow = e.getFirstRow();
				int column = e.getColumn();
				if(column == leftValueColumn || column == rightValueColumn){
					Object value = getValueAt(selectedRow, column);					
					// An emptied value cell gets the same default addRow gives that position.
					// Example: in type 11, clearing the left value on row 3 (3 % 3 == 0) writes
					// "2" back, and clearing either cell on row 4 writes "0". That write fires
					// another update, which finds the cell non-empty.
					if(value instanceof String && ((String)value).length() == 0){											
                    	if(this.getFourthTextColumn() > -1){
							setValueAt("0", selectedRow, column);
						}else if(tableType == 9){
							setValueAt("30", selectedRow, column);
						}else if(tableType == 11){							
							if(selectedRow % 3 == 0){
								if(column == leftValueColumn){
									if(selectedRow == 0){
										setValueAt("2", selectedRow, column);
									}else{
										setValueAt("2", selectedRow, column);
									}
								}else if(column == rightValueColumn){
									setValueAt("0", selectedRow, column);
								}
							}else if(selectedRow % 3 == 2){
								if(column == leftValueColumn){
									setValueAt("0", selectedRow, column);
								}else if(column == rightValueColumn){
									setValueAt("2", selectedRow, column);
								}
							}else{
								setValueAt("0", selectedRow, column);
							}
						}else if(tableType == 10){							
							if(selectedRow % 2 == 0){
								if(column == leftValueColumn){
									if(selectedRow == 0){
										setValueAt("2", selectedRow, column);
									}else{
										setValueAt("2", selectedRow, column);
									}
								}else if(column == rightValueColumn){
									setValueAt("0", selectedRow, column);
								}
							}else if(selectedRow % 2 == 1){
								if(column == leftValueColumn){
									setValueAt("0", selectedRow, column);
								}else if(column == rightValueColumn){
									setValueAt("2", selectedRow, column);
								}
							}else{
								setValueAt("0", selectedRow, column);
							}
						}else{
                    		if(column == leftValueColumn) {
								if (selectedRow == 0) {
									setValueAt("2", selectedRow, column);
								} else {
									setValueAt("2", selectedRow, column);
								}
							}else{
								setValueAt("2", selectedRow, column);
                    		}
						}
                	}
				}
			}
		}catch(NullPointerException npe){ return; }
	}

	/**
	 * Runs after JTable commits the editor's value to the model.
	 */
	public void editingStopped(ChangeEvent e){
		super.editingStopped(e);
		try {
			if(getSelectedRow() > -1 && getSelectedColumn() > -1){
				if(getValueAt(getSelectedRow(), getSelectedColumn()) != null){
					// Trims surrounding spaces from the edited cell. The cell is assumed to hold a
					// String, and a failed cast is only printed.
					setValueAt(((String)getValueAt(getSelectedRow(), getSelectedColumn())).trim(),
					    getSelectedRow(), getSelectedColumn());
				}
			}
		}catch(Exception ex){ ex.printStackTrace(); }
		// Refresh and modified marking happen even when trimming fails.
		mainWindow.updateTablePanel();
		mainWindow.setModified(true);
	}


	//keyListener functions
	public void keyTyped(KeyEvent e){}

	/**
	 * Handles only the Delete key. Other keys fall through to JTable's bindings.
	 */
	public void keyPressed(KeyEvent e){
		switch (e.getKeyCode()) {
			case KeyEvent.VK_DELETE:
				confirmDeleteRow(getSelectedRow());
				break;

			default:
		}
	}

	public void keyReleased(KeyEvent e){}
}
