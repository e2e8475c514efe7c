/*
 * Tree node for the category tree that is either a project node or a category node. A project node
 * holds a ProjectPropertiesDialog in details. A category node holds a CategoryPropertiesDialog in
 * info plus the RowList that edits its credits. refreshTable rebuilds that table from info's
 * layout type and position, carries over some cell values, and installs the table in the main
 * window's preview scroll pane. The node implements Transferable so the tree can drag it as itself
 * under CategoryTree.nodeFlavor.
 */
package lorveLin;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings("serial")
public class TreeNodeTableLink extends DefaultMutableTreeNode implements Transferable,Serializable {

	private JLabel iconLabel;
	private RowList table;
	private CategoryPropertiesDialog info = null;
	private ProjectPropertiesDialog details = null;
	private boolean loaded = false;
	/**
	 * Shared by all nodes; each category constructor given a label overwrites them, so the last
	 * one sets the icons for every table built afterwards.
	 */
	private static ImageIcon firstIcon;
	private static ImageIcon secondIcon;	
	private static ImageIcon thirdIcon;

	public TreeNodeTableLink(TreeNodeTableLink original) {
		// Reads original.info first, so the original must be a category node. The table, dialogs
		// and label are shared by reference, not duplicated.
		super(original.info.getCategoryLabel());
		loaded = original.loaded;
		table = original.table;
		info = original.info;
		iconLabel = original.iconLabel;
		details = original.details;
		if(details != null) {
			this.setUserObject(details.getProjectName());
		}
	}
	/*
	 * Instantiate a project node, no parameters created -- shows the project
	 * dialog to fill in the details
	 */
	public TreeNodeTableLink(String name, LorveLin mainWindow) {
		super(name);
		loaded = false;
		// The project name is read only after showDialog returns, so the node's label is whatever
		// the dialog holds at that point.
		details = new ProjectPropertiesDialog(new CategoryViewDialog(mainWindow, false, false), mainWindow);
		details.showDialog();
		if(details != null) {
			this.setUserObject(details.getProjectName());
		}
		table = null;
		info = null;
		iconLabel = null;
	}
	/*
	 * Instantiate a project node with all relevant parameters
	 */
	public TreeNodeTableLink(
			String name, 
			int creditViewStyle, 
			Color textColor,
			Color backgroundColor, 
			FontStyle first,
			FontStyle second,
			FontStyle third,
			boolean hasImage,
			LorveLin mainWindow) {
		
			super(name);
			loaded = false;
			details = new ProjectPropertiesDialog(
							name,
							creditViewStyle, 
							textColor,
							backgroundColor, 
							first,
							second,
							third,
							hasImage,
							mainWindow);
			if(details != null) {
				this.setUserObject(details.getProjectName());
			}
		table = null;
		info = null;
		iconLabel = null;
	}
	/*
	* Instantiate a category (non-project) node with all parameters
	 */
	public TreeNodeTableLink(JScrollPane jScrollPane, ImageIcon icon1, ImageIcon icon2, ImageIcon icon3, CategoryPropertiesDialog tInfo, LorveLin main) 
	{
		super(tInfo.getCategoryLabel());
		// Category nodes are leaves and cannot hold child nodes.
		this.setAllowsChildren(false);
		details = null;
		info = tInfo;

		// Without a label no table is built and the node stays not loaded.
		if(info.getCategoryLabel() != null) {

			//persist the passed in icons
			firstIcon = icon1;
			secondIcon = icon2;
			thirdIcon = icon3;

			refreshTable(main);
			loaded = true;
		}		
	}

	/**
	 * Saves the old table's second text column and its row 0 first-column value, then detaches the
	 * old table from the preview. It builds a new table whose columns depend on info's layout
	 * type, writes the saved values back and refreshes the preview. The column index variables in
	 * each branch tell RowList where each field sits. The single row passed in holds the
	 * default Lead and Tail cell values and the three icons.
	 */
	public void refreshTable(LorveLin main) {

		String[] oldSecondColumn = null;
		if( table != null) {
			if(table.getSecondTextColumn() > -1) {
				oldSecondColumn = new String[table.getRowCount()];
				oldSecondColumn[0] = (String)table.getValueAt(0, table.getSecondTextColumn());
				for(int i = 0; i < table.getRowCount()-1; i++) {
					oldSecondColumn[i] = (String)table.getValueAt(i, table.getSecondTextColumn());
				}
			}

			// The old table is removed before its replacement is built, so the preview never shows
			// the stale table.
			main.getPreviewScroll().remove(table);
			main.getPreviewScroll().setViewportView(null);
		} 
		String previousName = "";
		if(table != null && table.getFirstTextColumn() > -1) {
			previousName = (String)table.getValueAt(0, table.getFirstTextColumn());
		}


		// Create Credit view in table form
		if (info.getLayoutType() == 1) {
			int Role = 0;
			int Name = 1;
			int Pos = 2;
			int Lead = 3;
			int Trail = 4;
			int IconAdd = 5;
			int IconEdit = 6;
			int IconRemove = 7;
			String[] Headers = { "", "Role", "Name", "Lead", "Tail", "", "", "" };
			// Determine offset of names from center and pass to table constructor
			if ((info.getLayoutPosition() == 9)) {
				// Position 9 gets Lead and Tail defaults of 30 instead of 2.
				Object[][] centerOffsets = new Object[][] { { "", "", "", "30", "30",
						firstIcon, secondIcon, thirdIcon } };
				table = new RowList(centerOffsets, Headers, Role, Pos, Name, Lead,
						Trail, IconAdd, IconEdit, IconRemove, info.getLayoutPosition(), main);
			} 
			else {
				Object[][] offsets = new Object[][] { { "", "", "", "2", "2",
						firstIcon, secondIcon, thirdIcon } };
				table = new RowList(offsets, Headers, Role, Pos, Name, Lead, Trail,
						IconAdd, IconEdit, IconRemove, info.getLayoutPosition(), main);
			}
		} 
		else if (info.getLayoutType() == 0) {
			String[] Headers = { "", "Name", "Lead", "Tail", "", "", "" };
			int Pos = 0;
			int Name = 1;
			int Lead = 2;
			int Trail = 3;
			int IconAdd = 4;
			int IconEdit = 5;
			int IconRemove = 6;
			// Determine offset of names from center and pass to table constructor
			Object[][] offsets;
			// Positions 10 and 11 default Tail to 0 rather than 2.
			if(info.getLayoutPosition()==11 || info.getLayoutPosition()==10) {
				offsets = new Object[][] { { "", "", "2", "0", firstIcon,
						secondIcon, thirdIcon } };
			}
			else {
				offsets = new Object[][] { { "", "", "2", "2", firstIcon,
						secondIcon, thirdIcon } };
			}
			table = new RowList(offsets, Headers, Pos, Name, Lead, Trail,
					IconAdd, IconEdit, IconRemove, info.getLayoutPosition(), main);
		} 
		else if (info.getLayoutType() == 3) {
			// Layout 3 uses the same columns as layout 1, with Lead and Tail defaults of 15.
			int Role = 0;
			int Name = 1;
			int Pos = 2;
			int Lead = 3;
			int Trail = 4;
			int IconAdd = 5;
			int IconEdit = 6;
			int IconRemove = 7;
			String[] Headers = { "", "Role", "Name", "Lead", "Tail", "", "", "" };
			// Determine offset of names from center and pass to table constructor
			Object[][] centerOffsets = new Object[][] { { "", "", "", "15", "15",
					firstIcon, secondIcon, thirdIcon } };
			table = new RowList(centerOffsets, Headers, Role, Pos, Name, Lead,
					Trail, IconAdd, IconEdit, IconRemove, info.getLayoutPosition(), main);
		} 
		else if (info.getLayoutType() == 4) {// user graphic
			// Layout 4 also loads the chosen graphic into iconLabel; if the file is null or cannot
			// be read, iconLabel keeps its previous value.
			JScrollPane scrollPane = null;
			File imageFile = info.getGraphicFile();
			BufferedImage raw = null;
			try {
				if(imageFile != null) {
					raw = ImageIO.read(imageFile);
				}
				if(raw != null) {
					ImageIcon icon = new ImageIcon(raw);
					iconLabel = new JLabel(icon);
				}
			} catch (IOException e) {
				System.out.println("IOException - Cannot find Graphic (TreeNodeTableLink)");
			}

			int Role = 0;
			int Name = 1;
			int Pos = 2;
			int Lead = 3;
			int Trail = 4;
			int IconAdd = 5;
			int IconEdit = 6;
			int IconRemove = 7;
			String[] Headers = { "", "Role", "Name", "Lead", "Tail", "", "", "" };
			// Determine offset of names from center and pass to table constructor
			Object[][] offsets = new Object[][] { { "", "", "", "2", "2", firstIcon,
					secondIcon, thirdIcon } };
			table = new RowList(offsets, Headers, Role, Pos, Name, Lead, Trail,
					IconAdd, IconEdit, IconRemove, info.getLayoutPosition(), main);
		} 
		else if (info.getLayoutType() == 2) {
			// Layout 2 has separate title, writer, performer, publisher and courtesy columns, with
			// Lead and Trail defaulting to 0.
			String[] Headers = { "", "Title", "Written By", "PerformedBy",
					"Published By", "CourtesyOf", "Lead", "Trail", "", "", "" };
			int Pos = 0;
			int Title = 1;
			int WriteBy = 2;
			int Perform = 3;
			int Pub = 4;
			int Court = 5;
			int Lead = 6;
			int Trail = 7;
			int IconAdd = 8;
			int IconEdit = 9;
			int IconRemove = 10;
			Object[][] offsets = new Object[][] { { "", "", "", "", "", "", "0",
					"0", firstIcon, secondIcon, thirdIcon } };
			table = new RowList(offsets, Headers, Pos, Title, WriteBy, Perform,
					Pub, Court, Lead, Trail, IconAdd, IconEdit, IconRemove,
					info.getLayoutPosition(), main);
		}
		else {
			// Any other layout type gets Role and Name headers only, with empty Lead and Tail
			// defaults.
			String[] Headers = { "", "Role", "Name", "", "", "", "", "" };
			int Role = 0;
			int Name = 1;
			int Pos = 2;
			int Lead = 3;
			int Trail = 4;
			int IconAdd = 5;
			int IconEdit = 6;
			int IconRemove = 7;

			Object[][] offsets = new Object[][] { { "", "", "", "", "", firstIcon, secondIcon, thirdIcon } };
			table = new RowList(offsets, Headers, Role, Pos, Name, Lead, Trail,
					IconAdd, IconEdit, IconRemove, info.getLayoutPosition(), main);
		}
		// A layout 4 table is built but not put into the preview, and no values are restored to
		// it.
		if (info.getLayoutType() != 4) {
			table.updateUI();
			main.getPreviewScroll().setViewportView(table);

			// Saved values go back by row index; layout 3 skips this loop and gets only row 0
			// back, from the check below.
			if(table.getSecondTextColumn() > -1 && oldSecondColumn != null) {
				for(int i = 0; i < oldSecondColumn.length-1;i++) {
					if(info.getLayoutType() != 3) {
						table.setValueAt(oldSecondColumn[i], i, table.getSecondTextColumn());					
					}
				}
			}
			if((info.getLayoutType()==3 || info.getLayoutType()==1) && table.getSecondTextColumn()>-1 && oldSecondColumn != null && oldSecondColumn[0]!=null) {
				table.setValueAt(oldSecondColumn[0], 0, table.getSecondTextColumn());				
			}
			// Restores the old table's row 0 value in the first text column when one was saved.
			if(table.getFirstTextColumn()>-1 && previousName != "") {
				table.setValueAt(previousName, 0, table.getFirstTextColumn());
			}
		}
		// Called for every layout, so the preview reflects the rebuilt node.
		main.updateTablePanel();
	}

	public CategoryPropertiesDialog getInfo(){
		return info;
	}
	public ProjectPropertiesDialog getDetails(){
		return details;
	}

	public RowList getTable() {
		return table;
	}

	/**
	 * Delegates to the table's search from the given cell, so it needs a category node whose table
	 * has been built. The result is whatever setNextEditableValue returns.
	 */
	public int lookup(String searchTerm, int selectedRow, int selectedColumn) {
		return table.setNextEditableValue(searchTerm, selectedRow, selectedColumn);
	}

	public JLabel getIconLabel(){
		return iconLabel;
	}
	/**
	 * Reads the category label, so it needs info, which project nodes leave null.
	 */
	public String getName(){
		return info.getCategoryLabel();
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public boolean isDataFlavorSupported(DataFlavor df){
		return (df.equals(CategoryTree.nodeFlavor));
	}
	public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException,IOException{
		// Returns this node itself, not a copy, so a drop receives the same object the tree holds.
		if(df.equals(CategoryTree.nodeFlavor)) return this;
		throw new UnsupportedFlavorException(df);
	}
	public DataFlavor[] getTransferDataFlavors(){
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = CategoryTree.nodeFlavor;
		return flavors;
	}
}
