package lorveLin;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class LorveLin extends JFrame implements ActionListener, WindowListener { 
    //license
    private String licenseKey = "";
    private PublicKey publicKey = null;
    private String licenseSignature = "";
	
	private static int dialogResult = -3;  //speed code chosen in the movie options dialog
	
	//flag for whether the movie is finalized(true) or in draft mode(false)
	private boolean finalized = false; 
	
	//menu items that need repeated reference
	JMenuItem createMovieItem, addImageItem;
	JCheckBoxMenuItem backgroundImageItem, expertRenderingItem;
	JMenuItem aboutMenuItem;
	
	private JPanel contentPanel;
	
	private SettingsPanel canvas;
	private SettingsPanel nodePropertiesButton;
	
	private SettingsPanel addCategoryButton;
	private SettingsPanel deleteCategoryButton;
	private SettingsPanel moveDownButton;
	
	private CategoryTree tree; //the current tree
	
	private JScrollPane previewScroll;
	private JScrollPane leftScroll;
	private JScrollPane treeScrollPane; //the scroll pane containing the tree
	
	private JPanel emptyPanel;
	private JPanel cellPanel, bottomPanel2, colorPanel, fontPanel;
	private JPanel navPanelA, leftPanel, navPanelC, bottomPanel;
	
	private int blankRowHeight = 30;
	
	private String fieldSeparator = "=,=";
	private String delimiter = "=;=";
	
	//slide sizes
	private static int smallWidth = 640;
	private static int smallHeight = 480;
	private static int largeWidth = 1280;
	private static int largeHeight = 720;
	
	private static double scaleFactor = 0.5;
	private static double aspectRatio = 0.35714285714285715;
	
	//current file
	private File currentFile = null;
	
	//modified flag
	private boolean modified = false;
	
	
	/** 
	 * Method to decrypt file
	 * @param toOpen file to open
	 * @return contents of decrypted file
	 */
	private String readEncryptedFile(File toOpen)
	{

		byte[] key = "DES_KEY_PLACEHOLDER".getBytes();
	    DESKeySpec keySpec = null;
		try {
			keySpec = new DESKeySpec(key);
		} catch (InvalidKeyException e) {
			JOptionPane.showMessageDialog(this, "Error Opening file. jd82jd");
		}
		
		SecretKeyFactory keyFactory = null;
		try {
			keyFactory = SecretKeyFactory.getInstance("DES");
		} catch (NoSuchAlgorithmException e) {
			JOptionPane.showMessageDialog(this, "Error Opening file.  nf8nd");
		}
		
		SecretKey desKey = null;
		if(keySpec != null) {
			if(keyFactory != null){
				try {
					desKey = keyFactory.generateSecret(keySpec);
				} catch (InvalidKeySpecException e) {
					JOptionPane.showMessageDialog(this, "Error Opening file.  jd9k3");
				}
			}
		} 
		
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, desKey);
		} catch (NoSuchPaddingException e) {
			JOptionPane.showMessageDialog(this, "Error Opening file.  ni7ef");
		} catch (NoSuchAlgorithmException e) {
			JOptionPane.showMessageDialog(this, "Error Opening file.  qz0mu");
		} catch (InvalidKeyException e) {
			JOptionPane.showMessageDialog(this, "Error Opening file.  ie3mw");
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(toOpen);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(this, "Error Opening file.  nm9dd");
		}
		BufferedInputStream bis = null;
		if (fis != null) {
			bis = new BufferedInputStream(fis);
		 }
		CipherInputStream cis = null;
		if(bis != null) {
			cis = new CipherInputStream(bis, cipher);
		}
		ObjectInputStream ois = null;
	       if (cis != null) { 
			try {
				ois = new ObjectInputStream(cis);
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(this, "Error Opening file. gy9rv");
			}
	       }
	      String temp = null;
	       if (ois != null) { 
	    	   try {
					//finalized files carry the license data before the contents
					if(toOpen.toString().endsWith(".vtl")){
						licenseKey = (String)ois.readObject();
						publicKey = (PublicKey)ois.readObject();
					}
					temp = (String)ois.readObject();
					ois.close();
				} 
		    catch (ClassNotFoundException e) {
				JOptionPane.showMessageDialog(this, "Error Opening file. po9ew");
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, "Error Opening file. lk2nj");
			}
	       }
	      return temp;
	}
	
	/** 
	 * Method to open movie from decrypted file
	 * @param f Decrypted file
	 * @param file string object with contents
	 * @param data lines of the contents
	 * @return the contents, or a single space if there were none
	 */
	private String openMovieFile(File f, String file, String[] data)
	{
		JDialog waitDialog = new JDialog(this, "Opening File......");
        waitDialog.setBackground(Color.orange);
        JLabel info = new JLabel("Please wait, opening file...");
        waitDialog.getContentPane().setLayout(new FlowLayout());
        waitDialog.add(info);
        waitDialog.setSize(new Dimension(200, 60));
        waitDialog.setVisible(true);
        info.paintImmediately(0, 0, 200, 60);
		int counter = 0;
		int current = 1;
		boolean root = true;
		String[] holder;
		String[] selection;
		Vector text;
		TreeNodeTableLink temp = null;
		CategoryPropertiesDialog tempDialog;
		if(file != null){
		 while(current+2 < data.length){
			while((data[current].contains("=;=")) || (data[current].equals(""))){
				current++;
			 }
			if(data[current].equals("")){
				current++;
			 }
			selection = data[current].split(",");
			text = new Vector();
			counter = 0;
			while(counter < selection.length-1){
				if(selection[counter] != null){
					selection[counter] = selection[counter].replace("[", "");
					selection[counter] = selection[counter].replace("]", "");
					text.add(selection[counter].trim());
				 }
				else{
					break;
				 }
				counter++;
			 }
			String[] treePath;
			if(!text.isEmpty()){
				treePath = new String[text.size()];
				for(counter = 0; counter < text.size(); counter++){
					treePath[counter] = (String)text.get(counter);
				 }
				tree.setSelectionPath(tree.findPath(treePath));		
			 }
			tempDialog = null;
			current++;
			holder = data[current].split(fieldSeparator);
			if(root == true){
				int size = Integer.parseInt(holder[1]);
				if(size == 0){
					smallWidth = Integer.parseInt(holder[2]);
					smallHeight = Integer.parseInt(holder[3]);
				 }
				else{
					largeWidth = Integer.parseInt(holder[2]);
					largeHeight = Integer.parseInt(holder[3]);
				 }
				Color firstColor = new Color(Integer.parseInt(holder[4]),
			    			     Integer.parseInt(holder[5]),
			    				 Integer.parseInt(holder[6]));
				Color secondColor = new Color(Integer.parseInt(holder[7]),
			    			     Integer.parseInt(holder[8]),
			    				 Integer.parseInt(holder[9]));
				FontStyle firstFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[10]), 12), "Default");
				if(firstFont.getFont() == null){
					firstFont.setFont(Defaults.defaultFont, 12, "Default");
				 }
				FontStyle secondFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[11]), 12), "Default");
				if(secondFont.getFont() == null){
					secondFont.setFont(Defaults.defaultFont, 12, "Default");
				 }
				FontStyle thirdFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[12]), 12), "Default");
				if(thirdFont.getFont() == null){
					thirdFont.setFont(Defaults.defaultFont, 12, "Default");
				 }
				temp = new TreeNodeTableLink(holder[0], size, firstColor, secondColor,
				           firstFont, secondFont, thirdFont,
				           parseFlag(holder[13]), this);
				tree = new CategoryTree(previewScroll, temp, this);
				root = false;
			 }
			else{
				boolean firstFlag = parseFlag(holder[1]);
				boolean secondFlag = parseFlag(holder[2]);
				int nodeType = Integer.parseInt(holder[3]);
				int firstSize = Integer.parseInt(holder[6]);
				FontStyle firstFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[4]), firstSize), holder[5]);
				if(firstFont.getFont() == null){
					firstFont = new FontStyle(Defaults.defaultFont.deriveFont(Font.PLAIN, firstSize), "Default");
				 }
				int secondSize = Integer.parseInt(holder[9]);
				FontStyle secondFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[7]), secondSize), holder[8]);
				if(secondFont.getFont() == null){
					secondFont = new FontStyle(Defaults.defaultFont.deriveFont(Font.PLAIN, secondSize), "Default");
				 }
				int thirdSize = Integer.parseInt(holder[12]);
				FontStyle thirdFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[10]), thirdSize), holder[11]);
				if(thirdFont.getFont() == null){
					thirdFont = new FontStyle(Defaults.defaultFont.deriveFont(Font.PLAIN, thirdSize), "Default");
				 }
				tempDialog = new CategoryPropertiesDialog(this, holder[0], nodeType,
						                				  firstFont,
						                				  firstSize,
						                				  secondFont,
						                				  secondSize,
						                				  thirdFont,
						                				  thirdSize, 
						                				  parseFlag(holder[13]),
						                				  parseFlag(holder[14]), 			
						                				  Integer.parseInt(holder[15]),
						                				  Integer.parseInt(holder[16]),
						                				  Integer.parseInt(holder[17]),
						                				  Integer.parseInt(holder[18]),
						                				  firstFlag, 			
						                				  secondFlag, 			
														  holder[19],
														  tree);			
				temp = new TreeNodeTableLink(previewScroll, loadImageIcon("graphicsVersion1_0_0/up.gif"),
						                     loadImageIcon("graphicsVersion1_0_0/Down.gif"),
						                     loadImageIcon("graphicsVersion1_0_0/Delete.gif"),
						                     tempDialog, this);
				((DefaultTreeModel)tree.getModel()).insertNodeInto(temp, tree.selectedNode, tree.selectedNode.getChildCount());
			 }
			current++;
			if(data[current].contains("=;=")){
				holder = data[current].split(delimiter);
				for(int i = 0; i < holder.length; i++){
					selection = holder[i].split("=,=");
					int pos = 0;
					for(counter = 0; counter < selection.length; counter++){
					    pos = temp.lookup(selection[counter], pos, i);
					 }
				 }
				current++;
			 }
			try{
				while(data[current].equals("")){
					current++;
				 }
			 }
			catch(ArrayIndexOutOfBoundsException aioe){
				break;
		     }
		 }
		 treeScrollPane.setViewportView(null);
		 ((DefaultTreeModel)tree.getModel()).reload();
		 treeScrollPane.setViewportView(tree);
		 refreshTreeView();
		 licenseSignature = file;
		 if(f.toString().endsWith(".vtl")){
		 	updateFinalizedState(true);
		 	JOptionPane.showMessageDialog(this, "<html><body>This file will not allow you to edit it, because it has been Finalized.<br>If you want to edit this file, please contact us using the <br>Request Assistance menu option located under the Help Menu.<br><br><b>Finalized files will not be editable and remember DO NOT save over the file.</b></body></html>");
		 }
		 else{
		 	updateFinalizedState(false);
		 }
		 waitDialog.dispose();
		 return file;
		}
	  waitDialog.dispose();
	  return " ";
	}
		/** 
	 * Method to parse file specifications
	 * @param text boolean string
	 * @return false only for "false", true otherwise
	 */
	private boolean parseFlag(String text)
	{
	  text = text.trim();
      if(text.equals("false")){
    	  return false;  
       }
      return true;
	}
	
	/** 
	 * Method to change the finalized state of the movie
	 * @param state the finalized state of the movie
	 */
	private void updateFinalizedState(boolean state)
	{
		finalized = state;
		((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().setEditable(!state);
		if(finalized == true){
			createMovieItem.setText("Quick Movie");
			addImageItem.setText("Full Size Movie");
			aboutMenuItem.setEnabled(false);
		 }
		else{
			createMovieItem.setText("Quick Preview");
			addImageItem.setText("Full Size Preview");
			aboutMenuItem.setEnabled(true);
		 }
	}
	
	/** 
	 * Accessor method for finalized movie
	 * @return finalized boolean
	 */
	public boolean isFinalized()
	{
		return finalized;
	 }
	
	/** 
	 * Accessor method for level of root node
	 * @return level of root node
	 */
	public int getRootStatus()
	{
		if(((TreeNodeTableLink)tree.getModel().getRoot()) != null)
		{
			if(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getRootLevel() == 1)
			{
				return 1;
			 }
			return 0;
		}
		return 1;
	}
	
	/** 
	 * Method to set modified status
	 * @param contents modified state
	 */
	public void setModified(boolean contents)
	{
		modified = contents;
	}
	
	/** 
	 * Mutator to scale slides for preview
	 * @param scale scale factor for preview
	 */
	public static void setScaleFactor(double scale)
	{
		scaleFactor = scale;
	}
	
	/** 
	 * Accessor to scale slides for preview
	 * @return scale factor for preview
	 */
	public static double getScaleFactor()
	{
		return scaleFactor;
	}
	
	/** 
	 * Mutator for the secondary scale
	 * @param scale secondary scale
	 */
	public static void setSecondaryScale(double scale)
	{
		aspectRatio = scale;
	}
	
	/** 
	 * Accessor for the secondary scale
	 * @return secondary scale
	 */
	public static double getSecondaryScale()
	{
		return aspectRatio;
	}
	
	/** 
	 * Accessor to get slide width settings
	 * @return slide width
	 */
	public static int getSmallWidth()
	{
		return smallWidth;
	}
	
	/** 
	 * Accessor to get slide height settings
	 * @return slide height
	 */
	public static int getSmallHeight()
	{
		return smallHeight;
	}
	
	/** 
	 * Accessor to get slide width settings
	 * @return slide width
	 */
	public static int getLargeWidth()
	{
		return largeWidth;
	}
	
	/** 
	 * Accessor to get slide height settings
	 * @return slide height
	 */
	public static int getLargeHeight()
	{
		return largeHeight;
	}
	
	/** 
	 * Mutator to refresh slide width settings
	 * @param width small slide width settings
	 */
	public static void setSmallWidth(int width)
	{
		smallWidth = width;
	}
	
	/** 
	 * Mutator to refresh slide height settings
	 * @param height small slide height settings
	 */
	public static void setSmallHeight(int height)
	{
		smallHeight = height;
	}
	
	/** 
	 * Mutator to refresh slide width settings
	 * @param width large slide width settings
	 */
	public static void setLargeWidth(int width)
	{
		largeWidth = width;
	}
	
	/** 
	 * Mutator to refresh slide height settings
	 * @param height large slide height settings
	 */
	public static void setLargeHeight(int height)
	{
		largeHeight = height;
	}
	
	/**
	 * Accessor preview scroll pane
	 * @return preview scroll pane
	 */
	public JScrollPane getPreviewScroll()
	{
		return previewScroll;
	}
	
	/**
	 * Accessor category tree
	 * @return category tree
	 */
	public CategoryTree getMovieTree()
	{
		return tree;
	}
	
	/**
	 * Boolean flag to show navigation and title panels
	 */
	private void setNavPanelsVisible(boolean flag)
	{
		if(leftPanel != null && navPanelA != null && navPanelC != null && bottomPanel != null)
		{
			navPanelA.setVisible(flag);
			leftPanel.setVisible(flag);
			navPanelC.setVisible(flag);
			bottomPanel.setVisible(flag);
		}
	}
	
	/**
	 * Boolean flag to show editor panels
	 */
	public void setEditorVisible(boolean flag)
	{
		setNavPanelsVisible(false);
	    emptyPanel.setVisible(true);
		cellPanel.setVisible(flag);
		bottomPanel2.setVisible(flag);
		colorPanel.setVisible(flag);
		fontPanel.setVisible(flag);
	}
	
	/**
	 * Method to create new movie
	 */
	public void newMovie()
	{
		currentFile = null;
		setNavPanelsVisible(true);
		TreeNodeTableLink title = new TreeNodeTableLink("New Movie", this); 
		tree = null;
		tree = new CategoryTree(previewScroll, title, this);
		treeScrollPane.setViewportView(tree); 
		refreshTreeView();
		previewScroll.setViewportView(null);
		leftScroll.setViewportView(null);
		updateFinalizedState(false);
	}
	
	/**
	 * Method to open selected movie.
	 * @return whether a file was chosen
	 */
	public boolean openChosenFile(Window window)
	{

		setNavPanelsVisible(false);
		emptyPanel.setVisible(true);
		cellPanel.setVisible(false);
		bottomPanel2.setVisible(false);
		colorPanel.setVisible(false);
	    fontPanel.setVisible(false);
	    String fileName = chooseFile(window);
	    
	    modified = false;
	    if(fileName != null){
	    	return true;
	    }
	    else{
	    	return false;
	    }
	    
	}
	
	/**
	 * Asks for the movie options and creates the movie
	 * @param toJPG flag passed on to the movie export
	 */
	private void createMovie(boolean toJPG)
	{
		if(((TreeNodeTableLink)tree.getModel().getRoot()).getChildCount() == 0)
		{
			JOptionPane.showMessageDialog(this, "There is nothing to create!", "No Data", JOptionPane.ERROR_MESSAGE);
			return;
		 }
		else
		{
			TreeNodeTableLink root = ((TreeNodeTableLink)tree.getModel().getRoot());
			TreeModel recoveryModel = tree.getModel();
			
			syncTreeModel();
		  	TreeNodeTableLink[] nodes = new TreeNodeTableLink[tree.getRowCount()];
			nodes = collectNodes(recoveryModel, root, nodes);
			
			//checks whether there are slides (level 0) in the tree
			boolean slides = false;
			for(int i = 0; i < nodes.length-1; i++) {
				if(nodes[i].getInfo().getLevel() == 0) {
					slides = true;
					break;
				 }
				 else {
				 	slides = false;
				 }
			 }
			
			 MovieOptionsDialog temp = new MovieOptionsDialog(this, slides);
			 dialogResult = temp.getSpeedCode();
			 blankRowHeight = temp.getFrameRate();
			if(toJPG == true){
					try{
						exportCredits(toJPG);
					 }
		   			catch(Exception e){
		   				JOptionPane.showMessageDialog(this, "There was an error creating the movie.");
		   				e.printStackTrace();
		   			 }
		   	 }
			else{
						
					try{
						exportCredits(toJPG);
					 }
		   			catch(Exception e){
		   				JOptionPane.showMessageDialog(this, "There was an error creating the movie.");
		   				e.printStackTrace();
		   			 }
		   	 }
		 }
	}
	
	/**
	 * Method to open webpages using host operating system default browser.
	 * @param url address displayed.
	 */
	public static void openBrowser(String url) throws Exception
	{
		String os = System.getProperty("os.name");
		try {
			if (os.startsWith("Mac OS"))
			{
			  Class<?> fileMgr = Class.forName("com.apple.eio.FileManager");
			  Method openURL = fileMgr.getDeclaredMethod("openURL",
			   new Class[] {String.class});
			  openURL.invoke(null, new Object[] {url});
			}
			else if (os.startsWith("Windows"))
			  Runtime.getRuntime().exec( "rundll32 url.dll,FileProtocolHandler " + url);
			else
				{
				  String[] browsers = {
				    "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
				  String browser = null;
				  for (int count = 0; count < browsers.length && browser == null; count++)
				    if (Runtime.getRuntime().exec( new String[] {"which", browsers[count]}).waitFor() == 0)
				      browser = browsers[count];
				  if (browser == null)
				    throw new Exception("Could not find web browser");
				  else
					{
				      Runtime.getRuntime().exec(new String[] {browser, url});
					 }
				 }
		  }
		catch(Exception e){
			JOptionPane.showMessageDialog(null, "Cannot open browser :(, please direct your internet browser to " + url);
		 }
	 }
	
}
