/*
 * Modal dialog that edits a project's name, output resolution, font and background colors, and its
 * title, body and roles fonts. Edits go into working fields while a parallel set of saved fields
 * keeps the last confirmed values. The Ok command copies working into saved and asks the parent
 * LorveLin window to refresh; Cancel copies saved back. Resolution radios write widths, heights
 * and scale factors straight into LorveLin's static settings as soon as they are clicked, so
 * Cancel restores those too. The font files and the parent window are static, so every instance of
 * the dialog shares them.
 */
package lorveLin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Project Properties dialog
 */
public class ProjectPropertiesDialog extends JDialog implements ActionListener
{
    /**
     * Working value shown in the name field; it is only replaced from the field when Ok is
     * pressed.
     */
    private String movieName = "New Movie";
    private int aspectMode = 0;//0 = standard (4:3), 1 = widescreen
    private Color fontColor = Color.WHITE;
    private Color backgroundColor = Color.BLACK;
    private FontStyle titleFont = new FontStyle(new Font("Default", Font.PLAIN, 12), "Default");
    private FontStyle bodyFont = new FontStyle(new Font("Default", Font.PLAIN, 12), "Default");
    private FontStyle rolesFont = new FontStyle(new Font("Default", Font.PLAIN, 12), "Default");
	boolean titleFontChanged=false;
	boolean bodyFontChanged=false;
	boolean rolesFontChanged=false;
	/**
	 * Static, so the last chosen font file for each role is shared by all dialogs and returned by
	 * its getter even before Ok is pressed.
	 */
	private static File titleFontFile;
	private static File bodyFontFile;
	private static File rolesFontFile;
	/**
	 * Shared 12-point plain font used whenever a font style is missing.
	 */
	public static final Font defaultFont=new Font("Default", Font.PLAIN, 12);
	
	//Values for when cancel is hit
    private String savedMovieName = "New Movie";
    private int savedAspectMode = 1;//1=widescreen
    /**
     * Width confirmed at the last Ok, or derived by updateControls; Cancel uses it to put back
     * LorveLin's width and height. It starts as 1, which matches no listed width.
     */
    private int resolution = 1;
    private Color savedFontColor = Color.WHITE;
    private Color savedBackgroundColor = Color.BLACK;
    private FontStyle savedTitleFont = new FontStyle(defaultFont, "Default");
    private FontStyle savedBodyFont = new FontStyle(defaultFont, "Default");
    private FontStyle savedRolesFont = new FontStyle(defaultFont, "Default");
    /**
     * These copy the static font files when the instance is created, giving Cancel a value to
     * restore if no Ok happens.
     */
    private File savedTitleFontFile = titleFontFile;
    private File savedBodyFontFile = bodyFontFile;
    private File savedRolesFontFile = rolesFontFile;

	private JPanel backgroundSwatch;
	private JPanel fontColorSwatch;
	private PreviewPanel titleSample;
	private PreviewPanel bodySample;
	private PreviewPanel rolesSample;
	private JButton titleFontButton;
	private JButton bodyFontButton;
	private JButton rolesFontButton;
	JButton backgroundColorButton;
	JButton fontColorButton;
	private JTextField projectNameField;
	private JRadioButton webCameraRadio;
	private JRadioButton phoneRadio;
	private JRadioButton standardRadio;
	private JRadioButton camcorderRadio;
	private JRadioButton hdtv1280Radio;
	private JRadioButton edtvRadio;
	private JRadioButton hdtv1920Radio;
	private JPanel fontColorRow;
	private JPanel backgroundColorRow;
	private CategoryViewDialog categoryView;
	private boolean newProject=true;
	private JButton cancelButton;
    /**
     * Parent window, used to center the dialog and refreshed on Ok; buildUi reads it, so each
     * constructor assigns it before calling buildUi.
     */
    private static LorveLin bobsled;
       
  	/**
  	 * Constructor for an existing project. It sets the shared parent and a new CategoryViewDialog,
  	 * then copies each initial value into both the working and saved field so Cancel returns to
  	 * them.
  	 */
  	public ProjectPropertiesDialog(String initialName,
  			int initialAspect, Color initialFontColor, Color initialBackgroundColor,
  			FontStyle initialTitleFont, FontStyle initialBodyFont, FontStyle initialRolesFont,
  			boolean categoryViewOn, LorveLin parent){
  		
  		//Dialog for an existing project
  		
  		new ProjectPropertiesDialog(categoryView, parent);
  		// Must precede buildUi, which reads newProject to decide whether Cancel is shown.
  		newProject=false;
  		categoryView=new CategoryViewDialog(parent, false, categoryViewOn);
  		bobsled=parent;
  		
  		//Current project settings
        savedMovieName = initialName;
        movieName = initialName;
        savedAspectMode = initialAspect;
        aspectMode = initialAspect;
        savedFontColor = initialFontColor;
        fontColor = initialFontColor;
        savedBackgroundColor = initialBackgroundColor;
        backgroundColor = initialBackgroundColor;
        // Null fonts become the default style because buildUi and updateControls call getFont() on
        // each one.
        if(initialTitleFont==null)   initialTitleFont = new FontStyle(defaultFont, "Default");
        if(initialBodyFont==null)    initialBodyFont = new FontStyle(defaultFont, "Default");
        if(initialRolesFont==null)   initialRolesFont = new FontStyle(defaultFont, "Default");
        // Working and saved fields refer to the same FontStyle object, so a change made to it
        // through one is seen through the other; choosing a new font replaces the working
        // reference instead.
        savedTitleFont = initialTitleFont;
        titleFont = initialTitleFont;
        savedBodyFont = initialBodyFont;
        bodyFont = initialBodyFont;
        savedRolesFont = initialRolesFont;
        rolesFont = initialRolesFont;          
  		
  		// updateControls after buildUi selects the radio matching LorveLin's current width, which
  		// buildUi leaves unselected.
  		buildUi();//create this UI
   	   	updateControls();
  	}
	
  	/**
  	 * Constructor for a new project: newProject stays true, so Cancel is hidden until the first
  	 * Ok.
  	 */
  	public ProjectPropertiesDialog(CategoryViewDialog categoryView, LorveLin parent)
    {
  		//Dialog for a new project
  		bobsled = parent;
  		this.categoryView=categoryView;

  		buildUi();//create UI
  		// setSelected does not fire an ActionEvent, so this marks 640x480 without changing
  		// aspectMode or LorveLin's sizes.
  		standardRadio.setSelected(true);
    }
  	
  	private void buildUi()
  	{
   		setTitle("Project Properties");
  		// Kept hidden while being built; showDialog makes it visible.
  		setVisible(false);
    	setAlwaysOnTop(true);
    	// With FlowLayout, each row panel as wide as the 370-pixel dialog wraps onto its own line.
    	setLayout(new FlowLayout());
    	Dimension dialogSize = new Dimension(370, 540);
    	setSize(dialogSize);

    	Dimension rowSize = new Dimension((int)dialogSize.getWidth(), 30);
    	
    	//Movie Name Panel
    	JPanel movieNamePanel = new JPanel();
    	movieNamePanel.setPreferredSize(rowSize);
    	JLabel projectNameLabel = new JLabel("Project Name");
    	// Filled with movieName at build time; updateControls keeps it in step afterwards.
    	projectNameField = new JTextField(movieName);
    	projectNameField.setPreferredSize(new Dimension(250, 20));
    	movieNamePanel.add(projectNameLabel);
    	movieNamePanel.add(projectNameField);
     	
    	//Aspect ratio panel
    	JPanel aspectRatioPanel = new JPanel();
    	aspectRatioPanel.setPreferredSize(new Dimension((int)rowSize.getWidth(), 180));
    	// Each radio's action command selects the branch in actionPerformed that applies its size;
    	// the ButtonGroup below keeps at most one radio selected.
    	webCameraRadio = new JRadioButton("Web Camera (160x120px)");
    	webCameraRadio.setActionCommand("m_rbAnalog160");
    	webCameraRadio.addActionListener(this);
    	phoneRadio = new JRadioButton("Cell Phone / Ipod / Web  (320x240px)");
    	phoneRadio.setActionCommand("m_rbAnalog320");
    	phoneRadio.addActionListener(this);
    	standardRadio = new JRadioButton("Camera / Standard TV (640x480px)");
    	standardRadio.setActionCommand("m_rbAnalog640");
    	standardRadio.addActionListener(this);
    	camcorderRadio = new JRadioButton("Camcorder / HDV (1440x1080px)");
    	camcorderRadio.setActionCommand("m_rbAnalog1440");
    	camcorderRadio.addActionListener(this);
    	edtvRadio = new JRadioButton("EDTV (853x480px)");
    	edtvRadio.setActionCommand("m_rbWideScreen853");
    	edtvRadio.addActionListener(this);
    	hdtv1280Radio = new JRadioButton("HDTV (1280x720px)");
    	hdtv1280Radio.setActionCommand("m_rbWideScreen1280");
    	hdtv1280Radio.addActionListener(this);
    	hdtv1920Radio = new JRadioButton("HDTV (1920x1080px)");
    	hdtv1920Radio.setActionCommand("m_rbWideScreen1920");
    	hdtv1920Radio.addActionListener(this);
    	ButtonGroup resolutionGroup = new ButtonGroup();
    	resolutionGroup.add(webCameraRadio);
    	resolutionGroup.add(phoneRadio);
    	resolutionGroup.add(standardRadio);
    	resolutionGroup.add(camcorderRadio);
    	resolutionGroup.add(edtvRadio);
    	resolutionGroup.add(hdtv1280Radio);
    	resolutionGroup.add(hdtv1920Radio);
    	aspectRatioPanel.add(webCameraRadio);
    	aspectRatioPanel.add(phoneRadio);
    	aspectRatioPanel.add(standardRadio);
    	aspectRatioPanel.add(camcorderRadio);
    	aspectRatioPanel.add(edtvRadio);
    	aspectRatioPanel.add(hdtv1280Radio);
    	aspectRatioPanel.add(hdtv1920Radio);
    	
    	//Body Font Panel
    	bodySample = new PreviewPanel(new Dimension(150, 25), backgroundColor, fontColor, bodyFont.getFont());
    	bodyFontButton = new JButton("Change Default Body(Names) Font");
    	bodyFontButton.setActionCommand("butBodyFont");
    	bodyFontButton.addActionListener(this);
    	
    	// The title and roles buttons reuse this preferred size so the three font buttons share
    	// one width.
    	Dimension fontButtonSize = bodyFontButton.getPreferredSize();
    	
    	//Title Font Panel
    	titleSample = new PreviewPanel(new Dimension(150, 25), backgroundColor, fontColor, titleFont.getFont());
    	titleFontButton = new JButton("Change Default Title Font");
    	titleFontButton.setActionCommand("butSectionFont");
    	titleFontButton.setPreferredSize(fontButtonSize);
    	titleFontButton.addActionListener(this);
    	
    	//Roles Font Panel
    	rolesSample = new PreviewPanel(new Dimension(150, 25), backgroundColor, fontColor, rolesFont.getFont());
    	rolesFontButton = new JButton("Change Default Roles Font");
    	rolesFontButton.setActionCommand("butRolesFont");
    	rolesFontButton.setPreferredSize(fontButtonSize);
    	rolesFontButton.addActionListener(this);
    	
    	//Font Color Panel
    	fontColorRow = new JPanel();
    	fontColorRow.setPreferredSize(rowSize);
    	fontColorSwatch = new JPanel();
    	backgroundSwatch = new JPanel();
    	fontColorSwatch.setPreferredSize(new Dimension(100, 18));
    	fontColorSwatch.setBackground(fontColor);
    	fontColorButton = new JButton("Change Font Color");
    	fontColorButton.setActionCommand("butFontColor");
    	fontColorButton.addActionListener(this);
    	fontColorRow.add(fontColorSwatch);
    	fontColorRow.add(fontColorButton);

    	//Background Color Panel
    	backgroundColorRow = new JPanel();
    	backgroundColorRow.setPreferredSize(rowSize);
    	backgroundSwatch.setPreferredSize(new Dimension(100, 18));
    	backgroundSwatch.setBackground(backgroundColor);
    	backgroundColorButton = new JButton("Change Background Color");
    	backgroundColorButton.setActionCommand("butBackgroundColor");
    	backgroundColorButton.addActionListener(this);        	
    	backgroundColorRow.add(backgroundSwatch);
    	backgroundColorRow.add(backgroundColorButton);

    	// Same for the colors: the font color button takes the background button's width.
    	Dimension colorButtonSize = backgroundColorButton.getPreferredSize();
    	fontColorButton.setPreferredSize(colorButtonSize);
    	
    	//Buttons Panel
    	JPanel buttonsPanel = new JPanel();
    	buttonsPanel.setPreferredSize(rowSize);
    	JButton okButton = new JButton("Ok");
    	okButton.setActionCommand("butOk");
    	okButton.addActionListener(this);
    	buttonsPanel.add(okButton);
    	
    	cancelButton = new JButton("Cancel");
    	cancelButton.setActionCommand("butCancel");
    	cancelButton.addActionListener(this);
    	buttonsPanel.add(cancelButton);
    	
    	JButton categoryViewButton = new JButton("Category View");
    	categoryViewButton.setActionCommand("butCategoryView");
    	categoryViewButton.addActionListener(this);
    	buttonsPanel.add(categoryViewButton);
    	
    	// Cancel is shown only once the project has been confirmed; actionPerformed makes it
    	// visible after the first Ok.
    	if(newProject)
    		cancelButton.setVisible(false);
    	else
    		cancelButton.setVisible(true);
    	
        //Add items to the dialog
    	getContentPane().add(movieNamePanel);
    	getContentPane().add(aspectRatioPanel);    	
    	getContentPane().add(titleSample);
    	getContentPane().add(titleFontButton);
    	getContentPane().add(bodySample);
    	getContentPane().add(bodyFontButton);
    	getContentPane().add(rolesSample);
    	getContentPane().add(rolesFontButton);
    	getContentPane().add(fontColorRow);
    	getContentPane().add(backgroundColorRow);
    	getContentPane().add(buttonsPanel);
    	addWindowListener( 
    			new WindowAdapter() { 
    				// When the dialog opens, focus goes to the title preview through the static
    				// getTitleSample accessor.
    				public void windowOpened( WindowEvent e ) 
    				{ 
    					//Set focus to a control
    					getTitleSample(ProjectPropertiesDialog.this).requestFocus(); 
    				} 
    			} 
    	); 
    	setResizable(false);
        setModal(true);
        // Centers over the parent: a parent at x 100 with width 800 gives 100 + 400 - 185 = 315
        // for this 370-wide dialog.
        setLocation(bobsled.getX()+bobsled.getWidth()/2-getWidth()/2, bobsled.getY()+bobsled.getHeight()/2-getHeight()/2);
  	}
  	
    /**
     * Show the dialog box
     */
    public void showDialog()
    {
    	//Refresh the controls from the current values
    	updateControls();
    	// Because the dialog is modal, this call blocks until it is hidden or disposed, which Ok
    	// and Cancel both do.
    	setVisible(true);
    }
    
    /**
     * Enable or disable all controls on this panel
     */
    public void setControlsEnabled(boolean enabled){
    	// Covers every editing control; Ok, Cancel and Category View stay enabled.
    	camcorderRadio.setEnabled(enabled);
    	webCameraRadio.setEnabled(enabled);
    	phoneRadio.setEnabled(enabled);
    	standardRadio.setEnabled(enabled);
    	hdtv1280Radio.setEnabled(enabled);
    	hdtv1920Radio.setEnabled(enabled);
    	edtvRadio.setEnabled(enabled);
    	bodyFontButton.setEnabled(enabled);
    	rolesFontButton.setEnabled(enabled);
    	titleFontButton.setEnabled(enabled);
    	backgroundColorButton.setEnabled(enabled);
    	fontColorButton.setEnabled(enabled);
    	projectNameField.setEnabled(enabled);
    }
    
    /**
     * Update the controls based on the class properties
     */
    private void updateControls()
    {
        //Update the title and the aspect ratio indicator
        projectNameField.setText(movieName);
        // Maps LorveLin's current width back to a radio, a scale and resolution: small width 640
        // selects the standard radio, scale 0.5 and resolution 640. A width not listed, such as
        // 512, selects nothing and keeps the previous resolution.
        if(aspectMode==0){
        	if(LorveLin.getSmallWidth()==1440){
        		camcorderRadio.setSelected(true);
        		LorveLin.setScaleFactor(.25);
        		resolution = 1440;
        	}
        	else if(LorveLin.getSmallWidth()==640){
        		standardRadio.setSelected(true);
        		LorveLin.setScaleFactor(.5);
        		resolution = 640;
        	}
        	else if(LorveLin.getSmallWidth()==320){
        		phoneRadio.setSelected(true);
        		LorveLin.setScaleFactor(.75);
        		resolution = 320;
        	}
        	else if(LorveLin.getSmallWidth()==160){
        		webCameraRadio.setSelected(true);
        		LorveLin.setScaleFactor(1.0);
        		resolution = 160;
        	}
        }
        else if(aspectMode==1){
        	// Widescreen mode does the same with the large width, setting LorveLin's secondary
        	// scale instead of the scale factor.
        	if(LorveLin.getLargeWidth()==853){
        		edtvRadio.setSelected(true);
        		LorveLin.setSecondaryScale(0.45454545454545453);
        		resolution = 853;
        	}
        	else if(LorveLin.getLargeWidth()==1280){
        		hdtv1280Radio.setSelected(true);
        		LorveLin.setSecondaryScale(0.35714285714285715);
        		resolution = 1280;
        	}
        	else if(LorveLin.getLargeWidth()==1920){
        		hdtv1920Radio.setSelected(true);
        		LorveLin.setSecondaryScale(0.27027027027027023);
        		resolution = 1920;
        	}
        }
        // Swatches and previews follow the working fields, not the saved ones.
        fontColorSwatch.setBackground(fontColor);
        backgroundSwatch.setBackground(backgroundColor);
        titleSample.setFont(titleFont.getFont());
        titleSample.setBackgroundColor(backgroundColor);
        titleSample.setTextColor(fontColor);
        bodySample.setFont(bodyFont.getFont());
        bodySample.setBackgroundColor(backgroundColor);
        bodySample.setTextColor(fontColor);
        rolesSample.setFont(rolesFont.getFont());
        rolesSample.setBackgroundColor(backgroundColor);
        rolesSample.setTextColor(fontColor);
    }
    
  	public CategoryViewDialog getCategoryView()
  	{ return this.categoryView;}

    /**
     * Get the project name
     */
    public String getProjectName()
    { return this.movieName;}
    
    /**
     * Get the Aspect Mode
     */
    public int getAspectMode()
    { return this.aspectMode;}
    
    /**
     * Get the font color
     */
    public Color getFontColor()
    { return this.fontColor;}

    /**
     * Get the Background Color
     */
    public Color getBackgroundColor()
    { return this.backgroundColor;}
    
    /**
     * Get the Title Font
     */
    public FontStyle getTitleFont()
    { return this.titleFont;}
    
    /**
     * Get the Body Font
     */
    public FontStyle getBodyFont()
    { return this.bodyFont;}
    
    /**
     * Get the Roles Font
     */
    public FontStyle getRolesFont()
    { return this.rolesFont;}
    
    /**
     * Get the Title Font file Object
     */
    public File getTitleFontFile()
    {return titleFontFile;}
    
    /**
     * Get the Body Font file Object
     */
    public File getBodyFontFile()
    {return bodyFontFile;}
    
    /**
     * Get the Roles Font file Object
     */
    public File getRolesFontFile()
    {return rolesFontFile;}
    
    /**
     * Handle a button click
     */
    public void actionPerformed(ActionEvent e)
    {
		// Dispatches on the action command string set for each button in buildUi; each command is
		// handled by one branch, and any other command does nothing.
		if(e.getActionCommand() == "butOk")
		{
			movieName = projectNameField.getText();
			
	        // Ok turns the working values into the saved values Cancel will return to, and
	        // snapshots the current LorveLin width as resolution.
	        savedMovieName = movieName;
	        savedAspectMode = aspectMode;
	        if(aspectMode==0){
	        	resolution = LorveLin.getSmallWidth();
	        }
	        else{
	        	resolution = LorveLin.getLargeWidth();
	        }
	        savedFontColor = fontColor;
	        savedBackgroundColor = backgroundColor;
			// Sets each font's name to "Default"; since saved fields may refer to the same
			// objects, they see the new name too.
			titleFont.setFontName("Default");
	    	bodyFont.setFontName("Default");
	    	rolesFont.setFontName("Default");
	        // Fonts are committed only as a set: if any of the three has no Font, all three fonts
	        // and their files go back to the saved ones.
	        if(titleFont.getFont()!=null && bodyFont.getFont()!=null && rolesFont.getFont()!=null){
	            savedTitleFont = titleFont;
	            savedBodyFont = bodyFont;
	            savedRolesFont = rolesFont;
	            savedTitleFontFile = titleFontFile;
	            savedBodyFontFile = bodyFontFile;
	            savedRolesFontFile = rolesFontFile;
	        }
	        else{
	        	titleFont = savedTitleFont;
	        	bodyFont = savedBodyFont;
	    	    rolesFont = savedRolesFont;
	    	    titleFontFile = savedTitleFontFile;
	    	    bodyFontFile = savedBodyFontFile;
	    	    rolesFontFile = savedRolesFontFile;
	        }
	        // After the first Ok the dialog counts as an existing project, so Cancel is shown from
	        // then on.
	        newProject=false;
	        cancelButton.setVisible(true);
	        
	        //Apply the properties
	    	bobsled.refreshRootName();
			bobsled.updateTablePanel();
			bobsled.updateLayout();
	    	this.dispose();
		}
        else if(e.getActionCommand() == "m_rbWideScreen853")
        {
        	// Radio branches apply at once to LorveLin's static size and scale, not only to this
        	// dialog; this one sets 853x480 in widescreen mode.
        	aspectMode = 1;
        	LorveLin.setLargeWidth(853);
    		LorveLin.setLargeHeight(480);
    		LorveLin.setSecondaryScale(0.45454545454545453);
        }
        else if(e.getActionCommand() == "m_rbWideScreen1280")
        {
        	aspectMode = 1;
        	LorveLin.setLargeWidth(1280);
    		LorveLin.setLargeHeight(720);
    		LorveLin.setSecondaryScale(0.35714285714285715);
        }
        else if(e.getActionCommand() == "m_rbWideScreen1920")
        {
        	aspectMode = 1;
        	LorveLin.setLargeWidth(1920);
    		LorveLin.setLargeHeight(1080);
    		LorveLin.setSecondaryScale(0.27027027027027023);
        }
        else if(e.getActionCommand() == "m_rbAnalog160")
        {
        	// Standard-mode branches set the small width, height and scale factor; 160x120 uses
        	// scale 1.0.
        	aspectMode = 0;
        	LorveLin.setSmallWidth(160);
    		LorveLin.setSmallHeight(120);
    		LorveLin.setScaleFactor(1.0);
        }
        else if(e.getActionCommand() == "m_rbAnalog320")
        {
        	aspectMode = 0;
        	LorveLin.setSmallWidth(320);
    		LorveLin.setSmallHeight(240);
    		LorveLin.setScaleFactor(0.75);
        }
        else if(e.getActionCommand() == "m_rbAnalog512")
        {
        	aspectMode = 0;
        	LorveLin.setSmallWidth(512);
    		LorveLin.setSmallHeight(400);
    		LorveLin.setScaleFactor(0.5);
        }
        else if(e.getActionCommand() == "m_rbAnalog640")
        {
        	aspectMode = 0;
        	LorveLin.setSmallWidth(640);
    		LorveLin.setSmallHeight(480);
    		LorveLin.setScaleFactor(0.5);
        }
        else if(e.getActionCommand() == "m_rbAnalog1440")
        {
        	aspectMode = 0;
        	LorveLin.setSmallWidth(1440);
    		LorveLin.setSmallHeight(1080);
    		LorveLin.setScaleFactor(0.25D);
        }
        else if(e.getActionCommand() == "butCancel")
        {
        	// Cancel restores the saved values and rebuilds LorveLin's width and height from
        	// resolution: widescreen with resolution 1280 sets 1280x720. A resolution not in these
        	// lists sets the width only and leaves the height.
        	movieName = savedMovieName;
        	aspectMode = savedAspectMode;
        	if(aspectMode==0){
    			LorveLin.setSmallWidth(resolution);
    			if(resolution == 640)
    				LorveLin.setSmallHeight(480);
    			else if(resolution == 320)
    				LorveLin.setSmallHeight(240);
    			else if(resolution == 512)
    				LorveLin.setSmallHeight(400);
    			else if(resolution == 1440)
    				LorveLin.setSmallHeight(1080);
    			else if(resolution == 160)
    				LorveLin.setSmallHeight(120);
        	}
        	else{
    			LorveLin.setLargeWidth(resolution);
    			if(resolution == 853)
    				LorveLin.setLargeHeight(480);
    			else if(resolution == 1280)
    				LorveLin.setLargeHeight(720);
    			else if(resolution == 1920)
    				LorveLin.setLargeHeight(1080);
    		}
    		// The static font files are put back too, undoing choices that other dialogs could
    		// already see.
    		fontColor = savedFontColor;
    		backgroundColor = savedBackgroundColor;
    		titleFont = savedTitleFont;
    		bodyFont = savedBodyFont;
    	    rolesFont = savedRolesFont;
    	    titleFontFile = savedTitleFontFile;
    	    bodyFontFile = savedBodyFontFile;
    	    rolesFontFile = savedRolesFontFile;
    	    //the scale factor follows the restored width
    	    updateControls();
        	this.dispose();
        }
		else if(e.getActionCommand() == "butCategoryView")
		{
			categoryView.showDialog();
		}
		else if(e.getActionCommand() == "butBackgroundColor")
		{
			// Always-on-top is turned off while the modal color chooser is open, so the chooser is
			// not kept behind this dialog, and is turned back on afterwards.
			setAlwaysOnTop(false);
	        Color newColor = JColorChooser.showDialog(new JColorChooser(backgroundColor), "Choose Background Color", backgroundColor);
	        // showDialog returns null when the chooser is cancelled, which leaves the color and
	        // the previews as they were.
	        if(newColor!=null)
	        {
	            backgroundColor = newColor;
	            backgroundSwatch.setBackground(backgroundColor);
	            titleSample.setBackgroundColor(backgroundColor);
	            bodySample.setBackgroundColor(backgroundColor);
				rolesSample.setBackgroundColor(backgroundColor);
	        }
			setAlwaysOnTop(true);
		}
		else if(e.getActionCommand() == "butFontColor")
		{
			setAlwaysOnTop(false);
	        Color newColor = JColorChooser.showDialog(new JColorChooser(fontColor), "Choose Font Color", fontColor);
	        if(newColor!=null)
	        {
	            fontColor = newColor;
	            fontColorSwatch.setBackground(fontColor);
	            titleSample.setTextColor(fontColor);
	            bodySample.setTextColor(fontColor);
	            rolesSample.setTextColor(fontColor);
	        }
			setAlwaysOnTop(true);
		}
		else if(e.getActionCommand() == "butSectionFont")
		{
			// The chooser opens at the last font file for this role; a null file starts in the
			// chooser's default directory.
			JFileChooser fc = new JFileChooser(titleFontFile);
			fc.setFileFilter(new FontFileFilter());
	        int returnVal = fc.showOpenDialog(this);
	        if (returnVal == JFileChooser.APPROVE_OPTION) 
	        {
              titleFontChanged=true;
              if(fc!=null)
			  {
				  // The static file is set before the font is loaded, so it changes even if the
				  // load gives no usable Font; Ok then reverts fonts and files if any Font is
				  // null, and Cancel restores the file.
				  titleFontFile=fc.getSelectedFile();
	   			  File f = fc.getSelectedFile();
			      // loadFont is given this dialog, the file and size 12; its result is wrapped as
			      // it is, so the preview and Ok's null check see exactly what it returned.
			      titleFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, f, 12), "Default");
			      if(titleFont!=null)
			    	  titleSample.setFont(titleFont.getFont());
			      repaint();
		   		   if(titleFont==null){
		   			    titleFont = new FontStyle(defaultFont, "Default");
		   		   }
	          }
	        }
		}
		else if(e.getActionCommand() == "butBodyFont")
		{
			// Same steps as the title font, for the body font and its preview.
			JFileChooser fc = new JFileChooser(bodyFontFile);
			fc.setFileFilter(new FontFileFilter());
	        int returnVal = fc.showOpenDialog(this);
	        if (returnVal == JFileChooser.APPROVE_OPTION) 
	        {
                bodyFontChanged=true;
                if(fc!=null)
			    {
				  bodyFontFile=fc.getSelectedFile();
	   			  File f = fc.getSelectedFile();
				  bodyFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, f, 12), "Default");
				  if(bodyFont!=null)
					  bodySample.setFont(bodyFont.getFont());
				  repaint();
			   	  if(bodyFont==null){
			   			bodyFont = new FontStyle(defaultFont, "Default");
			   		}
		        }
	        }
		}
		else if(e.getActionCommand() == "butRolesFont")
		{
			// Same steps again for the roles font.
			JFileChooser fc = new JFileChooser(rolesFontFile);
			fc.setFileFilter(new FontFileFilter());
	        int returnVal = fc.showOpenDialog(this);
	        if (returnVal == JFileChooser.APPROVE_OPTION) 
	        {
                rolesFontChanged=true;
                if(fc!=null)
			    {
				  rolesFontFile=fc.getSelectedFile();
	   			  File f = fc.getSelectedFile();
				  rolesFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, f, 12), "Default");
				  if(rolesFont!=null)
					  rolesSample.setFont(rolesFont.getFont());
				 repaint();
			   	  if(rolesFont==null){
			   			rolesFont = new FontStyle(defaultFont, "Default");
			   		}
		        }
	        }
		}
	}
    
    /**
     * Static accessor used by the anonymous window listener in buildUi to reach the title preview.
     */
    static PreviewPanel getTitleSample(ProjectPropertiesDialog dialog){return dialog.titleSample;}
}
