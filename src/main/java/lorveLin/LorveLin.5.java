package lorveLin;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class LorveLin extends JFrame implements ActionListener,WindowListener
{
	//These are used to validate license data
	private String licenseKey = "";		
	private PublicKey publicKey = null;	
	private String licenseSignature = "";	
	private static int licenseStatus = -3;
	
	//LorveLin Menu Items
	JMenuItem createMovieItem, addImageItem;
	JCheckBoxMenuItem backgroundImageItem,expertRenderingItem;   
	JMenuItem aboutMenuItem;			
	
	private CategoryTree tree;
	private JScrollPane leftScroll;
	private JPanel colorPanel;
	private JPanel fontPanel;
	private JPanel bottomPanel;		
	private int blankRowHeight = 30;	
	private String recordSeparator = "=_=";	
	private String fieldSeparator = "=,=";	
	private String delimiter = "=;=";	
	private static int smallWidth = 640;
	private static int smallHeight = 480;
	//Hi-Def 720p
	private static int largeWidth = 1280;
	private static int largeHeight = 720;
	private static double aspectRatio = 0.35714285714285715;
	private static File lastDirectory;
	private File currentFile = null;

	private JMenuBar createMenuBar() {
		JMenuItem menuItem;
		JMenuBar menuBar = new JMenuBar();

		// File Menu.
		JMenu menu = new JMenu(" File ");
		menu.setMnemonic(KeyEvent.VK_F);
		menuBar.add(menu);      
		menuItem = new JMenuItem("New");
		menuItem.setMnemonic(KeyEvent.VK_N);
		menuItem.setActionCommand("mniNew");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menu.addSeparator();

		menuItem = new JMenuItem("Open");
		menuItem.setMnemonic(KeyEvent.VK_O);
		menuItem.setActionCommand("mniOpen");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("Save");
		menuItem.setMnemonic(KeyEvent.VK_S);
		menuItem.setActionCommand("mniSave");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItem = new JMenuItem("Save As...");
		menuItem.setMnemonic(KeyEvent.VK_A);
		menuItem.setActionCommand("mniSaveAs");
		menuItem.addActionListener(this);
		menu.add(menuItem);


		// Category Menu
		menu = new JMenu(" Category ");
		menu.setMnemonic(KeyEvent.VK_C);
		menuBar.add(menu);
		menuItem = new JMenuItem("Categories View");
		menuItem.setMnemonic(KeyEvent.VK_C);
		menuItem.setActionCommand("mniCategorieView");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menu.addSeparator();
		menuItem = new JMenuItem("Add Category");
		menuItem.setMnemonic(KeyEvent.VK_A);
		menuItem.setActionCommand("m_btnAddCategory");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItem = new JMenuItem("Delete Selected Category");
		menuItem.setActionCommand("m_btnDeleteCategory");
		menuItem.addActionListener(this);
		menu.add(menuItem);      
		menu.addSeparator();
		menuItem = new JMenuItem("Selected Category Properties");
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.setActionCommand("m_btnNodeProperties");
		menuItem.addActionListener(this);
		menu.add(menuItem);           
		menu.addSeparator();
		menuItem = new JMenuItem("Move Selected Category Up");
		menuItem.setMnemonic(KeyEvent.VK_U);
		menuItem.setActionCommand("m_btnMoveNodeUp");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItem = new JMenuItem("Move Selected Category Down");
		menuItem.setMnemonic(KeyEvent.VK_D);
		menuItem.setActionCommand("m_btnMoveNodeDown");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Options Menu
		menu = new JMenu(" Options ");
		menu.setMnemonic(KeyEvent.VK_O);
		menuBar.add(menu);
		menuItem = new JMenuItem("Project Properties");
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.setActionCommand("mniProjectProperties");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItem = new JMenuItem("Table Tab Order");
		menuItem.setMnemonic(KeyEvent.VK_T);
		menuItem.setActionCommand("mniTabOrder");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItem = new JMenuItem("Categories View");
		menuItem.setMnemonic(KeyEvent.VK_C);
		menuItem.setActionCommand("mniCategorieView");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		backgroundImageItem = new JCheckBoxMenuItem("Program Background Image");
		backgroundImageItem.setState(true);
		backgroundImageItem.setMnemonic(KeyEvent.VK_B);
		backgroundImageItem.setActionCommand("m_mciPgImage");
		backgroundImageItem.addActionListener(this);
		menu.add(backgroundImageItem);



		// Create Movie Menu
		menu = new JMenu(" Create Movie ");
		menu.setMnemonic(KeyEvent.VK_M);
		menuBar.add(menu);
		createMovieItem = new JMenuItem("Build Quick Preview");
		createMovieItem.setMnemonic(KeyEvent.VK_Q);
		createMovieItem.setActionCommand("mniQuickPreview");
		createMovieItem.addActionListener(this);
		addImageItem = new JMenuItem("Build Full Preview");
		addImageItem.setMnemonic(KeyEvent.VK_F);
		addImageItem.setActionCommand("mniFullPreviewMovie");
		addImageItem.addActionListener(this);

		expertRenderingItem = new JCheckBoxMenuItem(
				"Expert Level Rendering (More compression options)");
		expertRenderingItem.setState(false);
		expertRenderingItem.setMnemonic(KeyEvent.VK_E);
		expertRenderingItem.setActionCommand("m_mciExpertLevel");
		expertRenderingItem.addActionListener(this);

		aboutMenuItem = new JMenuItem("Finalize Credits");
		aboutMenuItem.setMnemonic(KeyEvent.VK_F);
		aboutMenuItem.setActionCommand("mniFinalizedMovie");
		aboutMenuItem.addActionListener(this);
		menu.add(expertRenderingItem);
		menu.addSeparator();
		menu.add(createMovieItem);
		menu.add(addImageItem);
		menu.addSeparator();
		menu.add(aboutMenuItem);

		// Help Menu
		menu = new JMenu(" Help ");
		menu.setMnemonic(KeyEvent.VK_H);
		menuBar.add(menu);
		JMenuItem Tutorial = new JMenuItem("Tutorial");
		Tutorial.setMnemonic(KeyEvent.VK_T);
		Tutorial.setActionCommand("mniTutorial");
		Tutorial.addActionListener(this);

		JMenuItem SuggestFeature = new JMenuItem("Suggest Feature");
		SuggestFeature.setMnemonic(KeyEvent.VK_S);
		SuggestFeature.setActionCommand("mniSuggestFeature");
		SuggestFeature.addActionListener(this);      

		JMenuItem HelpForum = new JMenuItem("Help Forum");
		HelpForum.setMnemonic(KeyEvent.VK_F);
		HelpForum.setActionCommand("mniHelpForum");
		HelpForum.addActionListener(this);       

		JMenuItem ReportIssue = new JMenuItem("Report Problem");
		ReportIssue.setMnemonic(KeyEvent.VK_P);
		ReportIssue.setActionCommand("mniReportIssue");
		ReportIssue.addActionListener(this);

		JMenuItem RequestAssistance = new JMenuItem(
		"Request Assistance (emergencies only please)");
		RequestAssistance.setMnemonic(KeyEvent.VK_A);
		RequestAssistance.setActionCommand("mniRequestAssistance");
		RequestAssistance.addActionListener(this);

		menu.add(Tutorial);   
		menu.add(HelpForum);
		menu.add(ReportIssue);
		menu.add(SuggestFeature); 
		menu.add(RequestAssistance);

		return menuBar;
	}
	public static void deleteFile(File file)
	{
		boolean success = file.delete();
		if(success) return;
		//Retry a few times in case the file is still held by another process
		success = file.delete();
		if(success) return;
		success = file.delete();
		if(success) return;
		success = file.delete();
		if(success) return;
		success = file.delete();
		if(success) return;
		success = file.delete();
		if(success) return;
	}
	public static ImageIcon loadImageIcon(String pathAndFileName)
	{
		BufferedImage img;  

		try
		{
			URL url = ClassLoader.getSystemResource(
					pathAndFileName);
			if(url != null)
			{
				img = ImageIO.read(url);  
			}
			else img = null; 

			if(img != null)
				return new ImageIcon(img);
			else
				return null;
		}
		catch(IOException e)
		{
			System.out.println("Cannot find Program Images (ImageIcon getImg)");
			return null;
		}
	}
	public boolean rebuildTree() {

		
		//Check to see if there are any objects at all
		TreeNodeTableLink root = (TreeNodeTableLink)tree.getModel().getRoot();
		if(root != null)
		{
			//Select the root when nothing is selected
			if(!((TreeNodeTableLink)this.getMovieTree().getModel().getRoot()).
				getDetails().getSelectionInfo().hasSelection())
			{
				tree.setSelectionPath(
						new TreePath(((TreeNodeTableLink)
							tree.getModel().getRoot()).getPath()));
			}

			//Reset the tree
			TreePath originalPath = tree.addCategory(loadImageIcon("graphicsVersion1_0_0/up.gif"),loadImageIcon("graphicsVersion1_0_0/Down.gif"),
					loadImageIcon("graphicsVersion1_0_0/Delete.gif"));

			//Show the editor only when the root has at most one child
			if(((TreeNodeTableLink)tree.getModel().getRoot()).getChildCount() <= 1)
				setEditorVisible(true);
			else setEditorVisible(false);

			//Reload the model and restore the selection
			((DefaultTreeModel)tree.getModel()).reload();

			tree.setSelectionPath(originalPath);

		}//Check for zero objects

		else return false;

		return true;

	}
	public boolean deleteSelectedNode() 
	{
		/*
		 * The root cannot be deleted.
		 */
		TreeNodeTableLink currentNode =
			(TreeNodeTableLink) tree.getLastSelectedPathComponent();

		if (currentNode != null) 
		{

			/*
			 * Do nothing if root is selected.
			 */
			if (currentNode.isRoot()) 
			{
				JOptionPane.showMessageDialog(this,
						"You cannot delete the selected item.",
						"Warning", 
						JOptionPane.WARNING_MESSAGE);

			} 
			else 
			{
				/*
				 * Confirm the deletion.
				 */
				int confirm = 
					JOptionPane.showConfirmDialog(
							this,
							"Are you sure that you want to delete the selected item?",
							"Delete Section?", JOptionPane.YES_NO_OPTION);

				if (confirm == JOptionPane.YES_OPTION) 
				{
					DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
					model.removeNodeFromParent(currentNode);

				} 
			}

			return true;
		}
		/*
		 * Nothing is selected.
		 */  
		return false;
	}

	//Move the selected node one position down
	public void moveNodeDown()
	{
		if(tree.getSelectedNode() == null)
			return;
		if(tree.getSelectedNode().isRoot())
			return;
		int subOrdinateIndex1 = 
			tree.getSelectedNode().getParent().getIndex(tree.getSelectedNode());

		TreeNodeTableLink currentNode = 
			(TreeNodeTableLink)tree.getLastSelectedPathComponent();

		int parentIndex = 
			tree.getSelectedNode().getParent().getIndex(currentNode);		

		//Move Node Down
		if(subOrdinateIndex1 + 1 <= tree.getSelectedNode().getSiblingCount() - 1 && subOrdinateIndex1 > -1)
		{        	
			TreeNodeTableLink subOrdinateNode2 = 
				(TreeNodeTableLink)tree.getSelectedNode().getParent().
				getChildAt(subOrdinateIndex1 + 1);			 

			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			model.insertNodeInto(currentNode, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					parentIndex + 1);
			model.insertNodeInto(subOrdinateNode2, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					parentIndex);
			model.nodeChanged(tree.getSelectedNode().getParent());		    	
			model.reload(tree.getSelectedNode().getParent()); 

			TreePath path =
				new TreePath(model.
						getPathToRoot(currentNode));
			tree.setSelectionPath(path);
		}  	    
	}
	public void moveNodeUp()
	{
		if(tree.getSelectedNode() == null)
			return;
		if(tree.getSelectedNode().isRoot())
			return;
		int subOrdinateIndex1 = 
			tree.getSelectedNode().getParent().getIndex(tree.getSelectedNode());

		//Move Node Up
		if(subOrdinateIndex1 - 1 > -1)
		{        	
			TreeNodeTableLink currentNode = tree.getSelectedNode();

			TreeNodeTableLink subOrdinateNode2 = 
				(TreeNodeTableLink)tree.getSelectedNode().getParent().
				getChildAt(subOrdinateIndex1 - 1);			 

			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			model.insertNodeInto(currentNode, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					subOrdinateIndex1 - 1);
			model.insertNodeInto(subOrdinateNode2, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					subOrdinateIndex1);
			model.nodeChanged(tree.getSelectedNode().getParent());		    	
			model.reload(tree.getSelectedNode().getParent()); 

			TreePath path =
				new TreePath(model.
						getPathToRoot(currentNode));
			tree.setSelectionPath(path);
		}    	    
	}
	private boolean saveAs() {

		JFileChooser chooser;
		if(lastDirectory == null)
			chooser = new JFileChooser();
		else
			chooser = new JFileChooser(lastDirectory);
		chooser.setFileFilter(
				new VideoFileFilter());		
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) 
		{
			if (chooser != null) {
				if(!chooser.getSelectedFile().toString().endsWith(".vt"))
				{
					chooser.setSelectedFile(
							new File(chooser.getSelectedFile().
									toString() + ".vt"));
				}
				int confirm = 0;

				//Check to see if it already exists
				if (chooser.getSelectedFile().exists())
				{
					confirm = 
						JOptionPane.showConfirmDialog(this,
								"Would you like to overwrite the file?",
								"File already exists",
								JOptionPane.YES_NO_OPTION
								);
				}

				//Save the file
				if(confirm == JOptionPane.YES_OPTION)
				{
					lastDirectory = chooser.getSelectedFile();
					currentFile = lastDirectory;

					return saveProject();

				}

			}

		}

		//Reset the tree
		tree.setSelectionRow(0);
		return false;
	}
	private boolean saveProject() {



		String data = null;
		data =
			"VT_1_0_0" + recordSeparator;
		for (int x = 0; x < tree.getRowCount(); x++) 
		{
			/*
			 * Save the complete path to the row.
			 */
			data =
				data
				+ tree.getPathForRow(x).toString()
				+ recordSeparator;

			tree.setSelectionRow(x);     
			if(tree.getSelectedNode() == tree.getModel().getRoot())
			{
				//Begin Save Root Node
				data = 
					data
					+ tree.getSelectedNode().getDetails().getSongTitle() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getResolutionType() + fieldSeparator;

				if(tree.getSelectedNode().getDetails().getResolutionType() == 0)
				{
					data =
						data
						+ smallWidth + fieldSeparator;

					data =
						data
						+ smallHeight + fieldSeparator;

				}
				else
				{
					data =
						data
						+ largeWidth + fieldSeparator;

					data =
						data
						+ largeHeight + fieldSeparator;
				}

				data =
					data
					+ tree.getSelectedNode().getDetails().getBackgroundColor().getRed() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getBackgroundColor().getGreen() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getBackgroundColor().getBlue() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getTextColor().getRed() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getTextColor().getGreen() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getTextColor().getBlue() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getMediaType() 
					+ fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getVideoOrientation() 
					+ fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getScrollSpeed() 
					+ fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getSelectionInfo().hasSelection()									
					+ fieldSeparator;

			}
			else{

				//Begin Do Normal Nodes
				data = data + tree.getSelectedNode().
				getInfo().getLabel().toString() +fieldSeparator;
				data = data + tree.getSelectedNode().
				getInfo().isAlphabetical() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().isAppearance() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getTitleLook() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getCategoryFontPath() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getCategoryFontName() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getCategoryFontSize() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getBodyFontPath() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getBodyFontName() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getBodyFontSize() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getNamesFontPath() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getNamesFontName() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().getNamesFontSize() +fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().isGraphicOnly() + fieldSeparator;

				data = data +     tree.getSelectedNode().
				getInfo().isSongListing() +fieldSeparator;

				data = data + tree.getSelectedNode().
				getInfo().getBodyType() +fieldSeparator;

				data = data + 
				tree.getSelectedNode().
				getInfo().getLayoutType() +fieldSeparator;

				data = data + 
				tree.getSelectedNode().
				getInfo().getLayoutPosition() +fieldSeparator;

				data = data + tree.getSelectedNode().
				getInfo().getSeconds() +fieldSeparator;

				if(tree.getSelectedNode().
						getInfo().getGraphicFile() == null)
				{
					data = data + 
					" " + recordSeparator;	
				}
				else
				{
					data = data + 
					tree.getSelectedNode().
					getInfo().getGraphicFile().
					getAbsolutePath() + recordSeparator;	
				}	

				BobsledTable sledTable = tree.getSelectedNode().getTable();

				if(sledTable != null)
				{

					for (int z = 0;
					z < sledTable.getRowCount(); z++)
					{
						/*
						 * Save the column information.
						 */
						data =
							data + 
							tree.getSelectedNode().getTable().
							buildRowString(z, fieldSeparator, delimiter);
					}
				}

			}
			/*
			 * Finish saving the leaf.
			 */
			data = data + recordSeparator;

		}//end of for each row in tree

		/*
		 * WRITE THE OBJECT TO A FILE
		 */
		try {
			String clientID = "REPLACE_WITH_KEY";
			byte[] k = clientID.getBytes();

			/*
			 * Create Key Specification
			 */
			DESKeySpec dks = null;
			try {
				dks = new DESKeySpec(k);
			} catch (InvalidKeyException w) {
				JOptionPane.showMessageDialog(this, "Error Saving file.");
			}

			/*
			 * Create Secret Key Factory
			 */
			SecretKeyFactory skf = null;
			try {
				skf = SecretKeyFactory.getInstance("DES");
			} catch (NoSuchAlgorithmException w) {
				JOptionPane.showMessageDialog(this, "Error Saving file.");
			}

			SecretKey desKey = null;

			if (dks != null && skf != null) {
				try {
					desKey =
						skf.generateSecret(dks);
				} catch (InvalidKeySpecException w) {
					JOptionPane.showMessageDialog(this, "Error Saving file.");
				}
			}

			Cipher cipher = null;

			try {
				cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, desKey);
			} catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException e) {
				JOptionPane.showMessageDialog(this, "Error Saving file.");
			}


			if(!currentFile.getPath().toLowerCase().endsWith(".vt"))
				currentFile.renameTo(new File(currentFile.getPath() + ".vt"));

			FileOutputStream fos = new FileOutputStream(currentFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			CipherOutputStream cos = null;
			if (cipher != null)
			{
				cos = new CipherOutputStream(bos, cipher);
			}

			ObjectOutputStream out = null;
			if (cos != null)           
			{
				out = new ObjectOutputStream(cos);
			}
			if (out != null)
			{
				out.writeObject(data);
				out.flush();
				out.close();
			}
		} catch (IOException ex) {
			System.out.println("IOException: fn2kn");
		}

		//Reset the tree
		tree.setSelectionRow(0);
		return true;
	}
	private String loadFile(File file) {

		currentFile = file;
		/*
		 * Read the file.
		 */
		String allSettings = readEncryptedFile(file);
		if (allSettings != null) {
			String[] splitAllSettings = null;
			try {
				splitAllSettings = allSettings.split(recordSeparator);
			} catch (PatternSyntaxException e) {
				System.out.println(e.getDescription());
				System.out.println(e.getMessage());
				System.out.println(e.getPattern());
				System.out.println(e.getIndex());
			}
			/*
			 * The first line of the file must be the version number.
			 */
			String version = splitAllSettings[0];

			if (version.equals("VT_1_0_0")) {
				allSettings = openMovieFile(file, allSettings, splitAllSettings);
			} else {
				/*
				 * Bad version.
				 */
				JOptionPane.showMessageDialog(null,
						"Bad File");
				allSettings = null;
			}
		}

		if(file.toString().endsWith(".vtl"))
			updateFinalizedState(true);

		return allSettings;
	}
	private String chooseFile(Window parentDialog)
	{
		JFileChooser chooser;
		if(lastDirectory == null)
			chooser = new JFileChooser();
		else
			chooser = new JFileChooser(lastDirectory);

		FinalizedFileFilter m = new FinalizedFileFilter();

		chooser.setFileFilter(m);
		VideoFileFilter f = new VideoFileFilter();
		chooser.setFileFilter(f);
		if (chooser.showOpenDialog(parentDialog) == JFileChooser.APPROVE_OPTION) 
		{
			loadFile(chooser.getSelectedFile());

			return "ok";
		}
		return null;

	}
}
