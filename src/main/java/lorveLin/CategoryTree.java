/*
 * Shows the document's category nodes as a Swing tree and connects selection, the context menu,
 * the Delete key and drag-and-drop to the owning LorveLin frame. Each selection change
 * shows the chosen node's table or image label in the shared scroll pane and records the node in
 * selectedNode. The menu commands, the collapse veto, the drag start and the drop all read
 * selectedNode. A drag carries that node under the JVM-local nodeFlavor; a drop deep-copies it
 * under the target node and, for a move, removes the original from its old parent. Popup commands,
 * the Delete key and drops are ignored once the owner reports itself finalized.
 */
package lorveLin;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** The CategoryTree is the main JTree of the program.  It is the tree of all the Category Nodes.  This Class contains a
 * node, typically the root node, but any Category Node will work.*/
public class CategoryTree extends JTree implements TreeSelectionListener,TreeExpansionListener,ActionListener,KeyListener,TreeWillExpandListener,DragGestureListener,DropTargetListener, DragSourceListener, Serializable
{
	
	//general properties
	private JScrollPane scrollPane;
	/**
	 * The node passed to the constructor; addCategory uses it as the parent when nothing is
	 * selected.
	 */
	private DefaultMutableTreeNode rootNode;
	/**
	 * Selection captured after each expand or collapse, then immediately set back on the tree.
	 */
	private TreePath savedPath;
	private LorveLin owner; // reference to mainFrame
	
	private JPopupMenu popupMenu;
	
	//Drag-n-Drop Properties 
	protected TreePath leadPath = null;
	/**
	 * Node at the lead selection path, kept current by valueChanged and null when nothing is
	 * selected; the drag, drop, menu and collapse-veto code all read it.
	 */
	protected TreeNodeTableLink selectedNode = null;

	//drag properties
	private DragSource dragSource = null;
	/**
	 * Flavor under which a TreeNodeTableLink travels during drag-and-drop; as a JVM-local object type,
	 * the object is handed over by reference inside the same JVM instead of being serialized.
	 */
	public static DataFlavor nodeFlavor; 
	 static {
		// Builds the MIME type javaJVMLocalObjectMimeType;class= followed by TreeNodeTableLink's full
		// class name, so transfer data of this flavor is expected to be a TreeNodeTableLink.
		StringBuffer sb = new StringBuffer();
		sb.append(DataFlavor.javaJVMLocalObjectMimeType);
		sb.append(";class=");
		sb.append(TreeNodeTableLink.class.getName());

		nodeFlavor = new DataFlavor(sb.toString(),
				"TreeNodeTableLink Flavor");
	}
	/**This method creates the CategoryTree.
	 @param 	scrollPane	a reference to the associated JScrollPane in the LorveLin, it displays the table or image of the selected node
	 @param 	rootNode	the TreeNodeTableLink that becomes the root of the JTree, therefore, the node that contains all the other Category Nodes pertaining to this JTree
	 @param 	owner		a reference to the LorveLin that owns this particular CategoryTree
	 */
	public CategoryTree(JScrollPane scrollPane,TreeNodeTableLink rootNode,LorveLin owner) 
	{
		// JTree wraps the given root in a DefaultTreeModel, which the drop code relies on when it
		// casts getModel() to DefaultTreeModel.
		super(rootNode);
		
		this.owner = owner; 
		addKeyListener(this);
		setFont(new Font("Courier",Font.PLAIN,13));
		
		//tree methods (general) setup
  		setRootVisible(true);
  		this.rootNode = rootNode;
  		// No row has been selected yet, so this normally stores null.
  		savedPath = this.getSelectionPath();
   		
   		this.scrollPane = scrollPane;

   		//tree display setup
   		setEditable(true);
		setShowsRootHandles(false);
     	loadIcons();
     	
     	//create popup context menu
     	popupMenu = new JPopupMenu();

     	//set up menu items for popup
     	JMenuItem miAddCategory;
       	// Each action command set here is the exact string actionPerformed compares against, so a
       	// rename must be made in both places.
       	miAddCategory = new JMenuItem("Add Category");
	   	miAddCategory.setActionCommand("miAddCategory");
	   	miAddCategory.addActionListener(this);
	   	JMenuItem miDeleteCategory;
	   	miDeleteCategory = new JMenuItem("Delete Category");
	   	miDeleteCategory.setActionCommand("miDeleteCategory");
	   	miDeleteCategory.addActionListener(this);
	   	JMenuItem miProps;
	   	miProps = new JMenuItem ("Properties");
	   	miProps.setActionCommand("miProps");
	   	miProps.addActionListener(this);
	   	
	   	JMenuItem miMoveNodeUp;
		miMoveNodeUp = new JMenuItem ("Move Category Up");
	   	miMoveNodeUp.setActionCommand("miMoveNodeUp");
		miMoveNodeUp.addActionListener(this);
		JMenuItem miMoveNodeDown;
		miMoveNodeDown = new JMenuItem("Move Category Down");
		miMoveNodeDown.setActionCommand("miMoveNodeDown");
		miMoveNodeDown.addActionListener(this);

   		popupMenu = new JPopupMenu();

   		popupMenu.add(miAddCategory);
   		popupMenu.add(miDeleteCategory);
   		popupMenu.addSeparator();
   		popupMenu.add(miMoveNodeUp);
   		popupMenu.add(miMoveNodeDown);
   		popupMenu.addSeparator();
   		popupMenu.add(miProps);
   		
   		// Swing opens this menu on the platform's popup trigger without a separate mouse listener.
   		setComponentPopupMenu(popupMenu);
   		
   		//now add all the listeners
   		TreeSelectionScroller scroller;
	   	scroller = new TreeSelectionScroller(this);
	   	addTreeSelectionListener(scroller);
	   	addTreeSelectionListener(this);
	   	
   		addTreeExpansionListener(this);
   		addTreeWillExpandListener(this);

   		//drag n drop stuff
   		setEditable(false);
		addTreeSelectionListener(this);
		dragSource = DragSource.getDefaultDragSource();
		// Gesture recognition reports drag starts on this tree to dragGestureRecognized.
		DragGestureRecognizer dragRecognizer = dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_COPY_OR_MOVE, this);
		dragRecognizer.setSourceActions(dragRecognizer.getSourceActions() & ~InputEvent.BUTTON3_MASK);
		//you must always set a drop target listener
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this, true); 
		
		// Look-and-feels that honour this client property, such as Metal, draw angled lines
		// between nodes.
		putClientProperty("JTree.lineStyle", "Angled"); 
	}

	/**This method loads Default Icons into the JTree*/
    public void loadIcons()
    {
		// Assumes the installed renderer is a DefaultTreeCellRenderer; any other renderer fails
		// this cast.
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) getCellRenderer();
		ImageIcon closeIcon = null;
		ImageIcon openIcon = null;
 	    ImageIcon leafIcon = null;
		Image img = null;   			    
 	    Image openImage = null;
 	    Image closedImage = null;
 	    // If any step throws NullPointerException, the setter calls after it are skipped and the
 	    // renderer keeps its previous icons; the error is only printed.
 	    try
 	    {
 	    	// Images are found through the system class loader, so the graphics folder must be on
 	    	// the application's class path.
 	    	img  = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/leaf.gif"));
 		    openImage = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/open.gif"));
 		    closedImage = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/Closed.gif"));
 		    leafIcon = new ImageIcon(img);
 		    openIcon = new ImageIcon(openImage);
			closeIcon = new ImageIcon(closedImage);
			renderer.setLeafIcon(leafIcon);
			renderer.setOpenIcon(openIcon);
			renderer.setClosedIcon(closeIcon);
  		} catch (NullPointerException ex){System.out.println("NullPointerException ui2ko");ex.printStackTrace();}
   }
   
    
    /**This method creates a new Category Node and adds it to the root of the tree.
    @param    leafIcon        the icon to be drawn when the node is an END node
    @param    openIcon        the icon to be drawn when the node has children and they are VISIBLE
    @param    closedIcon        the icon to be drawn when the node has children and they are NOT VISIBLE
   @param slide - the slideframe to be used by the new node
    */
   	public TreePath addCategory(CategoryPropertiesDialog slide,ImageIcon leafIcon, ImageIcon openIcon, ImageIcon closedIcon)
   	{
   		TreeNodeTableLink currentNode = null;
   		TreeNodeTableLink parent = null;
   		/*First we need to get the current TreeNode selection, or the root if there is none*/
   		TreePath selectionPath = getSelectionPath();
   		
   		// With no selection, the stored root serves as the parent.
   		if (selectionPath == null)
   		{ parent = (TreeNodeTableLink) rootNode;   			
   		}
   		else
   		{
			parent = (TreeNodeTableLink) selectionPath.getLastPathComponent();
   		}

   		//ask again for a name as long as the name is taken and the user confirms
   		while(!isNameAvailable(slide))
   			if(slide.isConfirmed())
   				slide.showDialog();
   			else break;
   		// Reached when the name is free or the user cancelled; the loop above reopens the
   		// properties dialog while the name is taken and the slide stays confirmed, so a cancel
   		// ends it and no node is made.
   		if(slide.isConfirmed())
   			currentNode = new TreeNodeTableLink(scrollPane,leafIcon,openIcon,closedIcon,slide,owner);
   		else currentNode = null;
   	
 	    // A node whose info carries no category name is discarded and null is returned.
 	    if ((currentNode != null) && (currentNode.getInfo().getCategoryLabel() == null))//a node without a category name is not added
 	    	return null;
		if (currentNode != null)
		{
			currentNode.setAllowsChildren(true);
			if (currentNode == null)
			{return null;	
			} else if (!currentNode.getInfo().getCategoryLabel().trim().matches(""))
	   		{
		   		// The new node is appended as the last child of the model's root, not of the
		   		// selected parent.
		   		TreeNodeTableLink root = (TreeNodeTableLink) this.getModel().getRoot();
		   		if (currentNode != null)
		   		{
		   			// Adding directly to the node fires no DefaultTreeModel event by itself.
		   			root.add(currentNode);
			   		TreePath path = new TreePath(currentNode.getPath());
		   			return path;
		   		}
	   		} else
	   		{
   				// A blank or whitespace-only name adds nothing, yet the parent's path is returned,
   				// so a non-null result does not prove a node was created.
   				TreePath path = new TreePath(parent.getPath());
		   		return path;			//return path of the parent, the blank node is not added
	   		}
		}
		else return null;
	   	return null;
   	}
   	
   	/**See addCategory, overloaded, makes a new blank CategoryPropertiesDialog without name*/
   	public TreePath addCategory(ImageIcon leafIcon, ImageIcon openIcon, ImageIcon closedIcon)
   	{
   		// Builds a fresh CategoryPropertiesDialog for the owner and this tree, then defers to the four-argument
   		// version.
   		CategoryPropertiesDialog slide = new CategoryPropertiesDialog(owner, this);
   		return this.addCategory(slide, leafIcon, openIcon, closedIcon);
   	}
   	
   	/**Checks to see if a proposed new node's name exists in the JTree and warns the user if it does*/
   	private boolean isNameAvailable(CategoryPropertiesDialog slide)
   	{
		TreePath path = null;
   		// Becomes 0 only when a row's text equals the proposed name exactly; -1 means no match has
   		// been seen yet.
   		int duplicateNotFound = -1;
		int i = 0;
		// Upper bound for the starting rows tried; it counts every node, including those inside
		// collapsed branches, while getNextMatch works only on visible rows.
		int nodeCount = countNodes();
		do
   		{
			try
			{
				// getNextMatch returns the first visible row at or after row i whose text starts
				// with the name, ignoring case, so the exact comparison below filters out prefix
				// and case-only matches; a start row past the last visible row throws
				// IllegalArgumentException, which is caught and logged.
				path = getNextMatch(slide.getCategoryLabel(),i,Position.Bias.Forward);
			} catch(java.lang.IllegalArgumentException ex){System.out.println("addCategory code:cxmjn38c");}
			
			if(path != null)
			{
		   	// Example: with rows Root, Birds, birdseed and the name Birds, the search from row 0
		   	// finds Birds, compareTo gives 0 and the loop stops.
		   	duplicateNotFound = path.getLastPathComponent().toString().compareTo(slide.getCategoryLabel());
			}
			i++;
   		} while (!(duplicateNotFound == 0) && i < nodeCount);
		if(duplicateNotFound == 0)
		{
			// The warning is shown here, so callers only act on the boolean.
			JOptionPane.showMessageDialog(owner, "A Duplicate Category Name (" + slide.getCategoryLabel() + ") already exists.","Warning",JOptionPane.ERROR_MESSAGE);
			return false;
		}
   		else return true;
   	}
   	
   	/**Counts all the nodes of the tree model*/
	private int countNodes()
	{
		// Walks the model depth-first with an explicit stack and counts each popped node once,
		// root included; a root with children A and B, where A has one child, gives 4.
		int counter = 0;
		TreeModel model = getModel();
		java.util.Stack stack=new java.util.Stack();
		stack.push(model.getRoot());
		while(!stack.isEmpty())
		{
		    Object current=stack.pop();
		    counter++;
		    for(int i=0; i<model.getChildCount(current);i++)
		    	stack.push(model.getChild(current,i));
		}
		return counter;
	}

	   /** Finds the path in tree as specified by the array of names. 
	    * 	The names array is a 
	    * 	sequence of names where names[0] is the root and names[i] is 
	     * a child of names[i-1].
	     * 	Comparison is done using String.equals(). Returns null if not found.
	     * */
	public TreePath findPath(String[] names) {
       // Matching starts at the model root, so names must hold at least one entry and names[0]
       // must be the root's text.
       TreeNode t = (TreeNode) getModel().getRoot();
       return matchPath(new TreePath(t), names, 0, true);
    }

    /**
     * Descends one level per name: the node must equal names[depth] (its toString() when byName is
     * true), the path is returned once the last name matches, and otherwise each child is tried in
     * order and the first full match wins; for names Root, A, B it returns [Root, A, B].
     */
    private TreePath matchPath(TreePath treePath, Object[] names, int depth, boolean byName) {
       TreeNode node = (TreeNode)treePath.getLastPathComponent();
       Object o = node;

       // If by name, convert node to a string
       if (byName) {
          o = o.toString();
       }

       // Compare current node with current name.  If not a match, return null.
       if (!o.equals(names[depth])) {
          return null;
       }

       // If at the end of names, return current tree path
       if (depth == (names.length-1)) {
          return treePath;
       }

       // Ok, not at end of names so check children (if any) for next name
       if (node.getChildCount() >= 0) {
          for (java.util.Enumeration e=node.children(); e.hasMoreElements(); ) {
             TreeNode n = (TreeNode)e.nextElement();
             TreePath path = treePath.pathByAddingChild(n);
             TreePath result = matchPath(path, names, depth+1, byName);

             // Found a match
             if (result != null) {
                return result;
             }
          }
       }

       // No match at this branch
       return null;
    }

	/**Called whenever the value of the selection changes.
	 * Determines which mode the selected node is in (category details, file information, or slide)
	 * Determines what data the node shows on the scroll pane.
	 * @param e the event that characterizes the change.*/
	public void valueChanged(TreeSelectionEvent e) {
				//first stop editing in the table of the previously selected node
				if ((getSelectedNode() != null) && (getSelectedNode().getTable() != null) && (getSelectedNode().getTable().getCellEditor() != null)  )
				{getSelectedNode().getTable().getCellEditor().stopCellEditing();}
		 				
				// selectedNode still holds the previous selection here, because it is reassigned
				// only at the end of this method, which is what lets the check above stop editing
				// in the old node's table.
				if (e.getSource() == this)
		   		{
		 		
					// Types 0 to 3 show the node's table and type 4 shows its icon label; any
					// other type leaves the previous view in place, and the root or an empty
					// selection clears the pane.
					TreeNodeTableLink currentNode = (TreeNodeTableLink) getLastSelectedPathComponent();
					if ((currentNode == null) || (currentNode.isRoot())) //if nothing is selected or root is selected, blank
						scrollPane.setViewportView(null);
					
					else if((currentNode.getInfo().getLayoutType() == 1) ||
							(currentNode.getInfo().getLayoutType() == 3) ||	
							(currentNode.getInfo().getLayoutType() == 0) ||
							(currentNode.getInfo().getLayoutType() == 2))
						{
						//then scrollPane show Table associated w/currentNode
						scrollPane.setViewportView(currentNode.getTable());
						}
					
					else if ((currentNode.getInfo().getLayoutType() == 4))
						{
						//then scrollPane Show ImageIcon associated w/currentNode
						scrollPane.setViewportView(currentNode.getIconLabel());
						}
		   		}	
		 		// Kept for validateDrop, which uses it to stop a node from being dropped onto
		 		// itself or its descendants.
		 		leadPath = e.getNewLeadSelectionPath();
		 		if (leadPath == null) 
		 		{
		 			selectedNode = null;
		 			return;
		 		}
		 		selectedNode = (TreeNodeTableLink) leadPath.getLastPathComponent();
		 		// Called only when something is selected, and only after selectedNode has been
		 		// updated.
		 		owner.updateTablePanel();
	}

	public void treeWillExpand(TreeExpansionEvent event)
		throws ExpandVetoException {

	}

	/**
	 * Throwing ExpandVetoException cancels the collapse whenever the root is the selected node.
	 */
	public void treeWillCollapse(TreeExpansionEvent event)
			throws ExpandVetoException {
		//the root may not be collapsed while it is selected
		if (this.getSelectedNode() == this.getModel().getRoot()) throw new ExpandVetoException(event);
	}

	public void treeExpanded(TreeExpansionEvent event) {
		// Reads the current selection and sets it back unchanged after the expansion change.
		savedPath = this.getSelectionPath();
		this.setSelectionPath(savedPath);
	}

	public void treeCollapsed(TreeExpansionEvent event) {
		savedPath = this.getSelectionPath();
		this.setSelectionPath(savedPath);
	}
	
	//drag n drop methods
		public TreeNodeTableLink copyNode(TreeNodeTableLink aNode) {
		// create a copy of the node passed in
		TreeNodeTableLink nodeCopy = new TreeNodeTableLink(aNode);

		// For each of this node's children, add a copy of that child node to this copy
		for (int i = 0; i < aNode.getChildCount(); i++) {
			// create a copy of that child node
			TreeNodeTableLink child = (TreeNodeTableLink) aNode.getChildAt(i);
			// Recursion copies the whole subtree depth-first, and add appends each copy, so child
			// order is kept.
			TreeNodeTableLink childCopy = copyNode(child);

			// add that copy to this node's clone's children
			nodeCopy.add(childCopy);
		}

		// return this node's newly cloned Node with children added
		return nodeCopy;
	}// end def copyNode

	public TreeNodeTableLink getSelectedNode() {
		return selectedNode;
	}// end def getSelectedNode   

	// drag gesture listener
	public void dragGestureRecognized(DragGestureEvent e) {
		// The drag carries the node from the last selection change, not necessarily the node under
		// the pointer; with no selection no drag starts.
		TreeNodeTableLink node = getSelectedNode();
		Transferable trans = null;
		if (node != null) {

			try {
				// The node supplies its own transfer object for nodeFlavor; an exception only
				// prints a message.
				trans = (Transferable) (node.getTransferData(nodeFlavor));
			} catch (IOException ex) {
				System.out.println("Code:c93kd ioexception");
			} catch (UnsupportedFlavorException ex) {
				System.out.println("Code:kx8mf Unsupported flavor exception");
			}

			// A null cursor lets the drag source pick its default cursor, and this tree follows
			// the drag through the DragSourceListener methods below.
			dragSource.startDrag(e, null, // cursor // selectImage
					trans, // transferable
					this); // drag Source listener
		}
	}// end def dragGestureRecognized

	// drag source listener
	public void dragDropEnd(DragSourceDropEvent dsde) {
		// Restores the normal cursor after dragOver switched it to a copy-drop cursor.
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
		// leaving the default action is what we want
	}

	public void dragExit(DragSourceEvent dse) {
	}

	// drop target (drop listener)
	public void drop(DropTargetDropEvent e) { 
		// A finalized document takes no drops; the event is returned without being accepted or
		// rejected.
		if (owner.isFinalized()) return;
		try {
			// get the transferable
			Transferable transfer = e.getTransferable();
			if (!transfer.isDataFlavorSupported(nodeFlavor)) {
				e.rejectDrop();
			}

			// do the convert move
			TreeNodeTableLink draggedNode = (TreeNodeTableLink) transfer.getTransferData(nodeFlavor);
			Point loc = e.getLocation();
			// The target is the node under the drop point; if no node is there, destinationPath is
			// null.
			TreePath destinationPath = getPathForLocation(loc.x, loc.y);
			// Dropping under any node is allowed only when the root's settings allow
			// subcategories; otherwise the root itself is the only valid target.
			if (((TreeNodeTableLink) this.getModel().getRoot()).getDetails().getCategoryView().getAllowsChildren() || (((TreeNodeTableLink) destinationPath.getLastPathComponent()) == ((TreeNodeTableLink) this.getModel().getRoot()))) {
				// Repeats the dragOver check at the actual drop point.
				final String errorString = validateDrop(destinationPath, leadPath);
				if (errorString != null) {
					e.rejectDrop();
					return;
				}
				// get destination node
				final TreeNodeTableLink destinationNode = ((TreeNodeTableLink) destinationPath.getLastPathComponent());
				// add throws IllegalStateException on a node that does not allow children, so the
				// target is opened for children first.
				destinationNode.setAllowsChildren(true);
				// Get the previous parent node
				TreeNodeTableLink oldParent = (TreeNodeTableLink) (getSelectedNode().getParent());
				boolean copy = false;
				// ACTION_COPY keeps the original in place; every other action is treated as a
				// move.
				if (e.getDropAction() == DnDConstants.ACTION_COPY) {
					copy = true;
				}
				// move or copy nodes
				
				TreeNodeTableLink newNode = copyNode(draggedNode);

				try
				{
					// For a move, the original leaves its old parent before the copy is attached,
					// so the tree holds one instance of the subtree.
					if (copy == false) {
						oldParent.remove(this.getSelectedNode());
					}
					destinationNode.add(newNode);
				
					e.acceptDrop(DnDConstants.ACTION_MOVE);
				} catch (IllegalStateException f)
				{e.rejectDrop();
				oldParent.add(newNode);
				System.out.println("Code:id3kd (IllegalStateException)");
				f.printStackTrace();
				} catch (java.lang.NullPointerException f)
				{e.rejectDrop();
				oldParent.add(newNode);
				System.out.println("Code:id3kd (IllegalStateException)");
				}
				// Reached after success and after a caught failure alike, and reports the drop as
				// complete.
				e.getDropTargetContext().dropComplete(true);
				// The nodes were changed directly, not through the model, so both affected parents
				// are reloaded to refresh their rows, and the target is then expanded to show the
				// dropped node.
				DefaultTreeModel model = (DefaultTreeModel) this.getModel();
				model.reload(oldParent); // update parent that it was removed
				model.reload(destinationNode); // update the selected node that it could be removed
				
				final TreePath pathToTargetNode = new TreePath(destinationNode.getPath());
				this.expandPath(pathToTargetNode);
			}
			// catch possible thrown exceptions.
		} catch (IOException io) {
			e.rejectDrop();
			System.out.println("Code:me8cm (IOException)");
		} catch (UnsupportedFlavorException ufe) {
			e.rejectDrop();
			System.out.println("Code:dk3ld (UnsupportedFlavorException)");
		}catch (InvalidDnDOperationException ufe) {
			e.rejectDrop();
			System.out.println("Code:zc9dd (InvalidDnDOperationException)");
		}
	}// end def drop

	// drop target (drop listener)
	public void dragEnter(DropTargetDragEvent e) {
	}

	public void dragExit(DropTargetEvent e) {
	}

	public void dragOver(DropTargetDragEvent e) {
		// Runs repeatedly while hovering and sets the cursor to show whether the spot under the
		// pointer passes validateDrop.
		Point cursorLocation = e.getLocation();
		TreePath destinationPath = getPathForLocation(cursorLocation.x, cursorLocation.y);
		// if destination path is okay accept drop...
		final String errorString = validateDrop(destinationPath, leadPath);

		if (errorString == null) {
			e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
			this.setCursor(DragSource.DefaultCopyDrop);
		} else {
			// reject dragging record
			e.rejectDrag();
			this.setCursor(DragSource.DefaultCopyNoDrop);
		}
	}// end def dragOver

	public void dropActionChanged(DropTargetDragEvent e) {
		// we don't do anything here see "dragOver"
	}// end def dropActionChanged

	/**
	 * Refuses a missing target and any target whose path text begins with the dragged path's text
	 * minus its closing bracket; dragging [Root, A] gives [Root, A, so [Root, A] and [Root, A, B]
	 * are refused while [Root, C] passes.
	 */
	private String validateDrop(TreePath path, TreePath draggedPath) {
		if (path == null) {
			return "Invalid drop location.";
		}
		
		if (path.toString().startsWith(draggedPath.toString().replace("]", ""))) {
			return "Invalid drop location.";
		}
		return null;
	}
	
	/**Handles the commands of the popup menu of the CategoryTree*/
	public void actionPerformed(ActionEvent e) {
		if (owner.isFinalized()) return;
		// Commands are matched by the action command strings set on the popup items in the
		// constructor.
		if ((e.getActionCommand()).equals("miProps")) //do "File > Properties..." option
		{
			TreeNodeTableLink selected = this.getSelectedNode();
			
			if  (selected != null)
				if ((selected != null) && (!selected.isRoot()))
					{
					// A non-root node edits its own properties, then the owner refreshes the shown
					// category and its controls.
					selected.getInfo().showDialog();
					this.owner.refreshNodeName();

					this.owner.updateTablePanel();
					}
				else if (selected.isRoot())  
					{
					// The root edits the document details instead, followed by a full document
					// refresh.
					selected.getDetails().showDialog();
					this.owner.refreshRootName();
					}
		} else if ((e.getActionCommand()).equals("miAddCategory")) //do "File > AddCategory" option
			this.owner.rebuildTree();		
		else if ((e.getActionCommand()).equals("miDeleteCategory")) //do "File > DeleteCategory" option
			this.owner.deleteSelectedNode();
		else if ((e.getActionCommand()).equals("miMoveNodeUp")) //do "Move Category Up" option
			this.owner.moveNodeUp();
		else if ((e.getActionCommand()).equals("miMoveNodeDown")) //do "Move Category Down" option
			this.owner.moveNodeDown();
	}
	public void keyTyped(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {
		// Delete removes the selected category through the owner unless the document is finalized.
		if (e.getKeyCode() == KeyEvent.VK_DELETE && !this.owner.isFinalized()) this.owner.deleteSelectedNode();}
	public void keyReleased(KeyEvent e) {}

}
