/*
 * A modal dialog for editing one category's display settings: its label, title look (text, graphic
 * or blank), category, body and names fonts and sizes, body type (scroller or slide), layout type
 * and screen position, slide seconds, and a content order. The first constructor serves a new
 * category and shows the dialog at once; the second loads an existing category's values, builds
 * the dialog hidden, and snapshots the values into the *Copy fields so a later Cancel can roll
 * back. buildLayout creates and places every control with a SpringLayout; shown then pushes the
 * field values into the controls, and the show/update helpers switch controls on and off as
 * selections change. actionPerformed dispatches on action command strings: Ok validates, reads the
 * controls back into the fields and the copies, then disposes, while Cancel restores the copies.
 * Callers read the results through the getters and isConfirmed.
 */
package lorveLin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

                          //allows window to be serialized
public class CategoryPropertiesDialog extends JDialog implements ActionListener, Serializable{

  /**
   * Label committed on Ok; getCategoryLabel trims it and returns an empty string while it is still
   * null.
   */
  private String categoryLabel;
  /**
   * Ordering flags that the two content checkboxes toggle. Each handler clears the other flag, so
   * at most one is true after any click.
   */
  private boolean
  alphabetical = false,
  appearance = false;
  /**
   * A font size of 0 means unset: shown replaces it with the screen-format default before filling
   * the size fields.
   */
  private int
  titleLook,
  //note what each number represents
  //1: graphic
  //2: text
  //3: blank
  categoryFontSize,
  bodyFontSize,
  namesFontSize;
  /**
   * Fonts for the category title, the body (shown as "Roles" in the roles and names layout) and
   * the names column. shown replaces a null with the matching font from the tree root's details.
   */
  private FontStyle
  categoryFont,
  bodyFont,
  namesFont;
  /**
   * Written from the two content checkboxes on Ok, and read back by shown to re-tick them.
   */
  private boolean
  graphicOnly,
  songListing;
  private int bodyType; //0: scroller, 1: slide
  private int layoutType; //0: names only, 1: roles and names, 2: songs, 3: single entry roles and names, 4: graphic
  /**
   * Position code written on Ok and read by shown: 1 left, 2 center, 3 right, 4 top left, 5 bottom
   * left, 6 top right, 7 bottom right, 8 single bottom, 9 single or multi center, 10 two columns,
   * 11 three columns, and 13 for a song listing.
   */
  private int layoutPosition;
  /**
   * Slide duration in the range 1 to 20, stored at secondsBox index seconds - 1; shown turns -1
   * into 1.
   */
  private int seconds;
  /**
   * Title graphic. It is set when the user approves a file in the chooser and cleared on Ok when
   * the graphic file field is empty.
   */
  private File graphicFile;

  /**
   * Ok compares this with the new layoutType and asks before changing the table type of an
   * existing category; answering Yes moves it to the new type.
   */
  private int previousLayoutType = -1;
  //keeps track of the previous type of layout selected
  //initialized to -1, which doesn't correspond to any layout type

  private boolean firstOpen = true;
  //true for a new category until OK is first pressed

  private boolean confirmed; //true if OK was the last button pressed

  /**
   * Snapshot of the last accepted values. A successful Ok refreshes it; Cancel and a failed Ok
   * copy it back into the live fields. Only the second constructor fills it, so for a new category
   * it keeps Java's defaults of null, false and 0 until the first valid Ok.
   */
  private String labelCopy;
  private boolean
  alphabeticalCopy = false,
  appearanceCopy = false;
  private int
  titleLookCopy,
  //note what each number represents
  //1: graphic
  //2: text
  //3: blank
  categoryFontSizeCopy,
  bodyFontSizeCopy,
  namesFontSizeCopy;
  private FontStyle
  categoryFontCopy,
  bodyFontCopy,
  namesFontCopy;
  private boolean
  graphicOnlyCopy,
  songListingCopy;
  private int bodyTypeCopy;
  private int layoutTypeCopy;
  private int layoutPositionCopy;
  private int secondsCopy;
  private File graphicFileCopy;

  /**
   * Last files picked with the three font browse buttons and the graphic browse button; each also
   * serves as the starting point of the next chooser. getBodyFontPath and the other path getters
   * return null while a file is null.
   */
  private File
  categoryFontFile,
  bodyFontFile,
  namesFontFile,
  graphicDirectory;
  /**
   * Passed to loadFont as its useDefault argument, so a font with no chosen file loads as null and
   * Ok falls back to the project font from the tree root.
   */
  private boolean
  //false once a file has been chosen with the file chooser; true if no file was chosen
  categoryFontChosen = true,
  bodyFontChosen = true,
  namesFontChosen = true;

  private JTextField labelField;
  /**
   * The three title-look radios share one ButtonGroup, so exactly one can stay selected once any
   * is picked.
   */
  private JRadioButton
  textRadio,
  graphicRadio,
  blankRadio;
  private JLabel graphicFileLabel;
  private JButton graphicBrowseButton;
  private JTextField graphicFileField;
  private JLabel bodyFontSizeLabel;
  /**
   * The size fields start with the screen-format default text, and shown later overwrites them
   * with the stored sizes; Ok parses them as integers.
   */
  private HintTextField bodyFontSizeField;
  private JLabel bodyFontLabel;
  private JTextField bodyFontField;
  private JButton bodyFontBrowseButton;
  private JLabel namesFontSizeLabel;
  private HintTextField namesFontSizeField;
  private JLabel namesFontLabel;
  private JTextField namesFontField;
  private JButton namesFontBrowseButton;
  private JLabel categoryFontSizeLabel;
  private HintTextField categoryFontSizeField;
  private JLabel categoryFontLabel;
  private JTextField categoryFontField;
  private JButton categoryFontBrowseButton;
  /**
   * Holds "Scroller" at index 0 and "Slide" at index 1, so the index matches the bodyType code.
   */
  private JComboBox bodyTypeBox;
  private JLabel bodyTypeLabel;
  private JLabel layoutLabel;
  /**
   * layoutNothingRadio is in the same group but hidden; selecting it deselects both visible layout
   * radios, as song listing mode does.
   */
  private JRadioButton
  namesOnlyRadio,
  rolesAndNamesRadio,
  layoutNothingRadio;
  /**
   * Holds the Integers 1 to 20 in order.
   */
  private JComboBox secondsBox;
  private JLabel secondsLabel;
  /**
   * Song listing preview, sized and positioned in the same spot as centerImage and shown only
   * while the Song Listing box is ticked.
   */
  private ImagePanel songsImage;
  /**
   * Every position radio, including these, goes into a single ButtonGroup, so choosing a position
   * in any layout deselects the positions of all other layouts.
   */
  private JRadioButton
  centerRadio,
  leftRadio,
  rightRadio;
  private ImagePanel
  centerImage,
  leftImage,
  rightImage;
  private JRadioButton
  namesLeftRadio,
  namesCenterRadio,
  namesRightRadio,
  twoColumnsRadio,
  threeColumnsRadio;
  private ImagePanel
  namesLeftImage,
  namesCenterImage,
  namesRightImage,
  twoColumnsImage,
  threeColumnsImage;
  private ImagePanel
  bottomLeftImage,
  bottomRightImage,
  singleCenterImage,
  centerBottomImage,
  topLeftImage,
  topRightImage;
  private JRadioButton
  bottomLeftRadio,
  bottomRightRadio,
  singleMultiCenterRadio,
  singleBottomRadio,
  topLeftRadio,
  topRightRadio;
  private JCheckBox songListingBox;
  private JCheckBox graphicOnlyBox;
  private JCheckBox alphabeticalBox;
  private JCheckBox appearanceBox;
  /**
   * Lives only in the position group and is never added to the content pane; selecting it is the
   * way to leave no position selected.
   */
  private JRadioButton nothingAtAllRadio;

  /**
   * Static, so the most recently constructed dialog sets them for every instance and for the
   * static loadFont helpers.
   */
  private static CategoryTree projectTree;
  private static LorveLin application;

  /**
   * Builds the dialog for a new category with fonts from the project root's details and seconds
   * set to 1. Because the dialog is modal and buildLayout(true) makes it visible, the constructor
   * returns only after Ok or Cancel has closed it.
   */
  public CategoryPropertiesDialog(LorveLin owner, CategoryTree tree){
    // The trailing true makes the dialog modal over the owner frame.
    super(owner, "Category Properties", true);
    application = owner;
    projectTree = tree;
    // Each of the three font defaults comes from the details object of the tree model's root node.
    categoryFont = ((TreeNodeTableLink)projectTree.getModel().getRoot()).getDetails().getTitleFont();
    bodyFont = ((TreeNodeTableLink)projectTree.getModel().getRoot()).getDetails().getBodyFont();
    namesFont = ((TreeNodeTableLink)projectTree.getModel().getRoot()).getDetails().getRolesFont();
    seconds = 1;
    buildLayout(true);
  }

  /**
   * Builds the dialog for an existing category from its stored values, hidden until showDialog is
   * called. graphicFilePath may be null or blank for a category without a title graphic.
   */
  public CategoryPropertiesDialog(LorveLin owner
    , String labelText
    , int titleLookValue
    , FontStyle categoryFontValue
    , int categoryFontSizeValue
    , FontStyle bodyFontValue
    , int bodyFontSizeValue
    , FontStyle namesFontValue
    , int namesFontSizeValue
    , boolean graphicOnlyValue
    , boolean songListingValue
    , int bodyTypeValue
    , int layoutTypeValue
    , int layoutPositionValue
    , int secondsValue
    , boolean alphabeticalValue
    , boolean appearanceValue
    , String graphicFilePath
    , CategoryTree tree){

    super(owner, "Category Properties", true);
    application = owner;
    projectTree = tree;
    // An existing category is past its first Ok, so changing its layout type on Ok asks for
    // confirmation.
    firstOpen = false;
    // Project fonts are taken first as defaults; the checks below replace them when a usable font
    // value is passed in.
    categoryFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getTitleFont();
    bodyFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getBodyFont();
    namesFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getRolesFont();
    alphabetical = alphabeticalValue;
    appearance = appearanceValue;
    labelCopy = labelText;
    categoryLabel = labelText;
    titleLook = titleLookValue;
    // A passed FontStyle is used only when it actually wraps a Font; otherwise the project's
    // category font is used when the root has details. The same pattern repeats for body and names
    // fonts.
    if (categoryFontValue != null && categoryFontValue.getFont() != null){
      categoryFont = new FontStyle(categoryFontValue.getFont().deriveFont((float) categoryFontSizeValue));
    } else if (((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails() != null){
      categoryFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getTitleFont();
    }
    categoryFontSize = categoryFontSizeValue;
    if (bodyFontValue != null && bodyFontValue.getFont() != null){
      bodyFont = new FontStyle(bodyFontValue.getFont().deriveFont((float) bodyFontSizeValue));
    } else if (((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails() != null){
      bodyFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getBodyFont();
    }
    if (namesFontValue != null && namesFontValue.getFont() != null){
      namesFont = new FontStyle(namesFontValue.getFont().deriveFont((float) namesFontSizeValue));
    } else if (((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails() != null){
      namesFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getRolesFont();
    }
    bodyFontSize = bodyFontSizeValue;
    namesFontSize = namesFontSizeValue;
    graphicOnly = graphicOnlyValue;
    songListing = songListingValue;
    bodyType = bodyTypeValue;
    layoutType = layoutTypeValue;
    layoutPosition = layoutPositionValue;
    seconds = secondsValue;
    // Starting from the stored type lets Ok detect a real change of table type.
    previousLayoutType = layoutType;
    // Controls must exist before the graphic file field can be filled and before the copies are
    // taken.
    buildLayout(false);
    // The field shows only the part after the last backslash: "C:\pics\title.png" gives
    // "title.png". A path without a backslash gives lastIndexOf -1, so the substring starts at 0
    // and the whole path is shown.
    if (graphicFilePath != null && !graphicFilePath.trim().equals("")){
      graphicFile = new File(graphicFilePath);
      String path = graphicFile.toString();
      String fileName = path.substring(path.lastIndexOf("\\") + 1, path.length());
      graphicFileField.setText(fileName);
    } else {
      graphicFile = null;
    }
    // Snapshot of the loaded state, which Cancel restores through loadControls(true).
    labelCopy = categoryLabel;
    alphabeticalCopy = alphabetical;
    appearanceCopy = appearance;
    titleLookCopy = titleLook;
    categoryFontCopy = categoryFont;
    categoryFontSizeCopy = categoryFontSize;
    bodyFontCopy = bodyFont;
    bodyFontSizeCopy = bodyFontSize;
    namesFontCopy = namesFont;
    namesFontSizeCopy = namesFontSize;
    graphicOnlyCopy = graphicOnly;
    songListingCopy = songListing;
    bodyTypeCopy = bodyType;
    layoutTypeCopy = layoutType;
    layoutPositionCopy = layoutPosition;
    secondsCopy = seconds;
    graphicFileCopy = graphicFile;
  }

  /**
   * Refreshes the controls from the live fields, not the copies, then makes the dialog visible;
   * being modal, the call blocks until the dialog is closed.
   */
  public void showDialog(){
    loadControls(false);
    keepOnScreen();
    setVisible(true);
  }

  //moves the dialog back onto the screen if it starts above or left of it
  private void keepOnScreen(){
    // Only negative coordinates are corrected; a dialog hanging past the right or bottom edge is
    // left where it is.
    Point location = getLocation();
    if (location.y < 0){
      location.y = 0;
    }
    if (location.x < 0){
      location.x = 0;
    }
    setLocation(location);
  }

  /**
   * Creates every control, places it with SpringLayout constraints, applies the roles-and-names
   * default, then loads the field values through shown. The visible argument decides whether the
   * dialog opens now (new category) or waits for showDialog (existing category).
   */
  private void buildLayout(boolean visible){
    // Stays false until Ok is pressed.
    confirmed = false;
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    Container contentPane = getContentPane();
    contentPane.setPreferredSize(new Dimension(500, 660));
    SpringLayout layout = new SpringLayout();
    contentPane.setLayout(layout);
    // The title row comes first: label caption, label field and the two ordering checkboxes to its
    // right.
    JLabel categoryLabelCaption = new JLabel("Category Label");
    labelField = new JTextField();
    if (categoryLabel != null){
      labelField.setText(categoryLabel);
    }
    JLabel contentCaption = new JLabel("Content");
    alphabeticalBox = new JCheckBox("(in alphabetical order)");
    appearanceBox = new JCheckBox("(in order of appearance)");
    JLabel titleLookCaption = new JLabel("Title Look");
    textRadio = new JRadioButton("Text");
    graphicRadio = new JRadioButton("Graphic");
    blankRadio = new JRadioButton("Blank");
    ButtonGroup titleLookGroup = new ButtonGroup();
    titleLookGroup.add(textRadio);
    titleLookGroup.add(graphicRadio);
    titleLookGroup.add(blankRadio);
    graphicFileLabel = new JLabel("Graphic File");
    graphicBrowseButton = new JButton(" ...");
    graphicFileField = new JTextField("");
    bodyFontLabel = new JLabel("Body Font");
    // The font fields start with the names kept by the current FontStyle values; shown later
    // replaces them with the part after the last backslash.
    bodyFontField = new JTextField(bodyFont.getFontName());
    bodyFontBrowseButton = new JButton(" ...");
    bodyFontSizeLabel = new JLabel("Body Font Size");
    namesFontLabel = new JLabel("Names Font");
    namesFontField = new JTextField(namesFont.getFontName());
    namesFontBrowseButton = new JButton(" ...");
    namesFontSizeLabel = new JLabel("Names Font Size");
    categoryFontLabel = new JLabel("Category Font");
    categoryFontField = new JTextField(categoryFont.getFontName());
    categoryFontBrowseButton = new JButton(" ...");
    categoryFontSizeLabel = new JLabel("Category Font Size");
    //default font sizes depend on the screen format
    if (application.getRootStatus() == 1){
      // Default text for all three size fields: with screen format 1 a wide width of 1920 gives
      // 45, 853 gives 25 and any other width 30; otherwise a standard width of 1440 gives 40 and
      // any other 20. shown uses the same table when a stored size is 0.
      if (LorveLin.getLargeWidth() == 1920){
        bodyFontSizeField = new HintTextField("45", false);
        namesFontSizeField = new HintTextField("45", false);
        categoryFontSizeField = new HintTextField("45", false);
      } else if (LorveLin.getLargeWidth() == 853){
        bodyFontSizeField = new HintTextField("25", false);
        namesFontSizeField = new HintTextField("25", false);
        categoryFontSizeField = new HintTextField("25", false);
      } else {
        bodyFontSizeField = new HintTextField("30", false);
        namesFontSizeField = new HintTextField("30", false);
        categoryFontSizeField = new HintTextField("30", false);
      }
    } else if (LorveLin.getSmallWidth() == 1440){
      bodyFontSizeField = new HintTextField("40", false);
      namesFontSizeField = new HintTextField("40", false);
      categoryFontSizeField = new HintTextField("40", false);
    } else {
      bodyFontSizeField = new HintTextField("20", false);
      namesFontSizeField = new HintTextField("20", false);
      categoryFontSizeField = new HintTextField("20", false);
    }
    // Purely visual divider between the title settings and the body settings.
    JLabel separatorLine = new JLabel("_________________________________________________________________________________________________");
    JLabel bodyHeader = new JLabel("------------------------------------------------------  BODY  ------------------------------------------------------");
    bodyTypeLabel = new JLabel("Body Type");
    // The order matters: index 0 must stay "Scroller" and index 1 "Slide", because shown selects
    // by the bodyType index.
    Vector<String> bodyTypes = new Vector<>();
    bodyTypes.addElement("Scroller");
    bodyTypes.addElement("Slide");
    bodyTypeBox = new JComboBox<>(bodyTypes);
    secondsLabel = new JLabel("Seconds to show slide: ");
    Vector<Integer> secondChoices = new Vector<>();
    // Fills 1 to 20, so the item at index i is i + 1.
    for (int i = 1; i < 21; i++){
      secondChoices.add(new Integer(i));
    }
    secondsBox = new JComboBox<>(secondChoices);
    songListingBox = new JCheckBox("Song Listing");
    graphicOnlyBox = new JCheckBox("Graphic Only");
    layoutLabel = new JLabel("Layout");
    namesOnlyRadio = new JRadioButton("Names Only");
    rolesAndNamesRadio = new JRadioButton("Roles and Names");
    layoutNothingRadio = new JRadioButton("Nothing");
    // Only the layout radios are grouped here; the position radios use their own group below.
    ButtonGroup layoutGroup = new ButtonGroup();
    layoutGroup.add(namesOnlyRadio);
    layoutGroup.add(rolesAndNamesRadio);
    layoutGroup.add(layoutNothingRadio);
    songsImage = null;
    centerImage = null;
    leftImage = null;
    rightImage = null;
    namesLeftImage = null;
    namesCenterImage = null;
    namesRightImage = null;
    twoColumnsImage = null;
    threeColumnsImage = null;
    bottomLeftImage = null;
    bottomRightImage = null;
    singleCenterImage = null;
    centerBottomImage = null;
    topLeftImage = null;
    topRightImage = null;
    // Each preview picture is loaded from a classpath resource through the AWT toolkit.
    Image songsPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/Songs.jpg"));
    songsImage = new ImagePanel(songsPicture);
    // Sizing before layout matters: later constraints read getWidth() and getHeight(), so every
    // preview must be 120 x 67 by then. A radio, for example, sits 67 pixels below its image's top
    // and 40 pixels (120 / 3) in from its left edge.
    songsImage.setSize(new Dimension(120, 67));
    Image centerPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/Center.jpg"));
    Image leftPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/Left.jpg"));
    Image rightPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/Right.jpg"));
    centerImage = new ImagePanel(centerPicture);
    centerImage.setSize(new Dimension(120, 67));
    leftImage = new ImagePanel(leftPicture);
    leftImage.setSize(new Dimension(120, 67));
    rightImage = new ImagePanel(rightPicture);
    rightImage.setSize(new Dimension(120, 67));
    Image namesLeftPicture = getToolkit()
      .getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/1ColLeftNamesOnly.jpg"));
    Image namesCenterPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/1ColNamesOnly.jpg"));
    Image namesRightPicture = getToolkit()
      .getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/1ColRightNamesOnly.jpg"));
    Image twoColumnsPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/2ColsNamesOnly.jpg"));
    Image threeColumnsPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/3ColsNamesOnly.jpg"));
    namesLeftImage = new ImagePanel(namesLeftPicture);
    namesLeftImage.setSize(new Dimension(120, 67));
    namesCenterImage = new ImagePanel(namesCenterPicture);
    namesCenterImage.setSize(new Dimension(120, 67));
    namesRightImage = new ImagePanel(namesRightPicture);
    namesRightImage.setSize(new Dimension(120, 67));
    twoColumnsImage = new ImagePanel(twoColumnsPicture);
    twoColumnsImage.setSize(new Dimension(120, 67));
    threeColumnsImage = new ImagePanel(threeColumnsPicture);
    threeColumnsImage.setSize(new Dimension(120, 67));
    Image bottomLeftPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/BottomLeft.jpg"));
    Image centerBottomPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/CenterBottom.jpg"));
    Image bottomRightPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/BottomRight.jpg"));
    Image singleCenterPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/CenterSingle.jpg"));
    Image topLeftPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/TopLeft.jpg"));
    Image topRightPicture = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/TopRight.jpg"));
    bottomLeftImage = new ImagePanel(bottomLeftPicture);
    bottomLeftImage.setSize(new Dimension(120, 67));
    bottomRightImage = new ImagePanel(bottomRightPicture);
    bottomRightImage.setSize(new Dimension(120, 67));
    singleCenterImage = new ImagePanel(singleCenterPicture);
    singleCenterImage.setSize(new Dimension(120, 67));
    centerBottomImage = new ImagePanel(centerBottomPicture);
    centerBottomImage.setSize(new Dimension(120, 67));
    topLeftImage = new ImagePanel(topLeftPicture);
    topLeftImage.setSize(new Dimension(120, 67));
    topRightImage = new ImagePanel(topRightPicture);
    topRightImage.setSize(new Dimension(120, 67));
    centerRadio = new JRadioButton("Center");
    leftRadio = new JRadioButton("Left");
    rightRadio = new JRadioButton("Right");
    // A single group holds the three roles-and-names positions and, further down, all names-only,
    // slide and hidden positions.
    ButtonGroup positionGroup = new ButtonGroup();
    positionGroup.add(centerRadio);
    positionGroup.add(leftRadio);
    positionGroup.add(rightRadio);
    namesLeftRadio = new JRadioButton("Left");
    namesCenterRadio = new JRadioButton("Center");
    namesRightRadio = new JRadioButton("Right");
    twoColumnsRadio = new JRadioButton("2 Columns");
    threeColumnsRadio = new JRadioButton("3 Columns");
    bottomLeftRadio = new JRadioButton("Bottom Left");
    bottomRightRadio = new JRadioButton("Bottom Right");
    singleMultiCenterRadio = new JRadioButton("Single or Multi Center");
    singleBottomRadio = new JRadioButton("Single Bottom");
    topLeftRadio = new JRadioButton("Top Left");
    topRightRadio = new JRadioButton("Top Right");
    nothingAtAllRadio = new JRadioButton("Nothing, absolutely nothing");
    positionGroup.add(namesLeftRadio);
    positionGroup.add(namesCenterRadio);
    positionGroup.add(namesRightRadio);
    positionGroup.add(twoColumnsRadio);
    positionGroup.add(threeColumnsRadio);
    positionGroup.add(bottomLeftRadio);
    positionGroup.add(bottomRightRadio);
    positionGroup.add(singleMultiCenterRadio);
    positionGroup.add(singleBottomRadio);
    positionGroup.add(topLeftRadio);
    positionGroup.add(topRightRadio);
    positionGroup.add(nothingAtAllRadio);
    // Ok and Cancel are both handled in actionPerformed through the "butOk" and "butCancel"
    // commands set below.
    JButton okButton = new JButton("Ok");
    JButton cancelButton = new JButton("Cancel");
    contentPane.add(categoryLabelCaption);
    layout.putConstraint(SpringLayout.NORTH, categoryLabelCaption, 5, SpringLayout.NORTH, contentPane);
    layout.putConstraint(SpringLayout.WEST, categoryLabelCaption, 5, SpringLayout.WEST, contentPane);
    contentPane.add(labelField);
    layout.putConstraint(SpringLayout.NORTH, labelField, 0, SpringLayout.NORTH, categoryLabelCaption);
    layout.putConstraint(SpringLayout.WEST, labelField, 10, SpringLayout.EAST, categoryLabelCaption);
    labelField.setPreferredSize(new Dimension(150, 20));
    contentPane.add(alphabeticalBox);
    layout.putConstraint(SpringLayout.NORTH, alphabeticalBox, 0, SpringLayout.NORTH, contentPane);
    layout.putConstraint(SpringLayout.WEST, alphabeticalBox, 10, SpringLayout.EAST, labelField);
    alphabeticalBox.addActionListener(this);
    // actionPerformed matches these command strings exactly, so a rename here must be made there
    // as well.
    alphabeticalBox.setActionCommand("m_cbxAlphabetical");
    contentPane.add(appearanceBox);
    // A negative pad pulls the second checkbox up, tucking it just under the first.
    layout.putConstraint(SpringLayout.NORTH, appearanceBox, -5, SpringLayout.SOUTH, alphabeticalBox);
    layout.putConstraint(SpringLayout.WEST, appearanceBox, 0, SpringLayout.WEST, alphabeticalBox);
    appearanceBox.addActionListener(this);
    appearanceBox.setActionCommand("m_cbxAppearance");
    contentPane.add(titleLookCaption);
    layout.putConstraint(SpringLayout.NORTH, titleLookCaption, 40, SpringLayout.SOUTH, categoryLabelCaption);
    layout.putConstraint(SpringLayout.WEST, titleLookCaption, 0, SpringLayout.WEST, categoryLabelCaption);
    contentPane.add(graphicRadio);
    graphicRadio.addActionListener(this);
    graphicRadio.setActionCommand("m_rbGraphic");
    // The graphic radio starts 25 pixels above the caption's top, so the middle text radio sits
    // roughly level with the caption.
    layout.putConstraint(SpringLayout.NORTH, graphicRadio, -25, SpringLayout.NORTH, titleLookCaption);
    layout.putConstraint(SpringLayout.WEST, graphicRadio, 10, SpringLayout.EAST, titleLookCaption);
    contentPane.add(textRadio);
    textRadio.addActionListener(this);
    textRadio.setActionCommand("m_rbText");
    layout.putConstraint(SpringLayout.WEST, textRadio, 10, SpringLayout.EAST, titleLookCaption);
    layout.putConstraint(SpringLayout.NORTH, textRadio, 5, SpringLayout.SOUTH, graphicRadio);
    contentPane.add(blankRadio);
    blankRadio.addActionListener(this);
    blankRadio.setActionCommand("m_rbBlank");
    layout.putConstraint(SpringLayout.WEST, blankRadio, 0, SpringLayout.WEST, textRadio);
    layout.putConstraint(SpringLayout.NORTH, blankRadio, 5, SpringLayout.SOUTH, textRadio);
    contentPane.add(categoryFontLabel);
    // The right-hand column starts 200 pixels in; its font controls are added hidden and revealed
    // by the title-look helpers.
    layout.putConstraint(SpringLayout.WEST, categoryFontLabel, 200, SpringLayout.WEST, contentPane);
    layout.putConstraint(SpringLayout.NORTH, categoryFontLabel, 10, SpringLayout.NORTH, graphicRadio);
    categoryFontLabel.setVisible(false);
    contentPane.add(categoryFontField);
    categoryFontField.setPreferredSize(new Dimension(150, 20));
    // Not editable: a font can be changed only through the browse button, which sets the chosen
    // file.
    categoryFontField.setEditable(false);
    layout.putConstraint(SpringLayout.WEST, categoryFontField, 35, SpringLayout.EAST, categoryFontLabel);
    layout.putConstraint(SpringLayout.NORTH, categoryFontField, 0, SpringLayout.NORTH, categoryFontLabel);
    categoryFontField.setVisible(false);
    contentPane.add(categoryFontBrowseButton);
    categoryFontBrowseButton.setActionCommand("m_butCategoryFont");
    categoryFontBrowseButton.addActionListener(this);
    categoryFontBrowseButton.setPreferredSize(new Dimension(35, 20));
    layout.putConstraint(SpringLayout.WEST, categoryFontBrowseButton, 0, SpringLayout.EAST, categoryFontField);
    layout.putConstraint(SpringLayout.NORTH, categoryFontBrowseButton, 0, SpringLayout.NORTH, categoryFontField);
    categoryFontBrowseButton.setVisible(false);
    contentPane.add(categoryFontSizeLabel);
    layout.putConstraint(SpringLayout.WEST, categoryFontSizeLabel, 200, SpringLayout.WEST, contentPane);
    layout.putConstraint(SpringLayout.NORTH, categoryFontSizeLabel, 10, SpringLayout.SOUTH, categoryFontLabel);
    categoryFontSizeLabel.setVisible(false);
    contentPane.add(categoryFontSizeField);
    categoryFontSizeField.setActionCommand("m_txtCategoryFontSize");
    categoryFontSizeField.addActionListener(this);
    layout.putConstraint(SpringLayout.WEST, categoryFontSizeField, 0, SpringLayout.WEST, categoryFontField);
    layout.putConstraint(SpringLayout.NORTH, categoryFontSizeField, 0, SpringLayout.NORTH, categoryFontSizeLabel);
    categoryFontSizeField.setPreferredSize(new Dimension(38, 20));
    // A FontSizeVerifier is attached only to the category size field; the body and names size fields
    // are checked only when Ok parses them.
    categoryFontSizeField.setInputVerifier(new FontSizeVerifier());
    categoryFontSizeField.setVisible(false);
    contentPane.add(bodyFontLabel);
    layout.putConstraint(SpringLayout.NORTH, bodyFontLabel, 10, SpringLayout.SOUTH, categoryFontSizeLabel);
    layout.putConstraint(SpringLayout.WEST, bodyFontLabel, 0, SpringLayout.WEST, categoryFontSizeLabel);
    bodyFontLabel.setVisible(false);
    contentPane.add(bodyFontField);
    bodyFontField.setPreferredSize(new Dimension(150, 20));
    bodyFontField.setEditable(false);
    layout.putConstraint(SpringLayout.WEST, bodyFontField, 0, SpringLayout.WEST, categoryFontField);
    layout.putConstraint(SpringLayout.NORTH, bodyFontField, 0, SpringLayout.NORTH, bodyFontLabel);
    bodyFontField.setVisible(false);
    contentPane.add(bodyFontBrowseButton);
    bodyFontBrowseButton.setActionCommand("m_butBodyFont");
    bodyFontBrowseButton.addActionListener(this);
    bodyFontBrowseButton.setPreferredSize(new Dimension(35, 20));
    layout.putConstraint(SpringLayout.WEST, bodyFontBrowseButton, 0, SpringLayout.EAST, bodyFontField);
    layout.putConstraint(SpringLayout.NORTH, bodyFontBrowseButton, 0, SpringLayout.NORTH, bodyFontField);
    bodyFontBrowseButton.setVisible(false);
    contentPane.add(bodyFontSizeLabel);
    layout.putConstraint(SpringLayout.WEST, bodyFontSizeLabel, 200, SpringLayout.WEST, contentPane);
    layout.putConstraint(SpringLayout.NORTH, bodyFontSizeLabel, 10, SpringLayout.SOUTH, bodyFontLabel);
    bodyFontSizeLabel.setVisible(false);
    contentPane.add(bodyFontSizeField);
    bodyFontSizeField.setActionCommand("m_t3nBodyFontSize");
    bodyFontSizeField.addActionListener(this);
    layout.putConstraint(SpringLayout.WEST, bodyFontSizeField, 0, SpringLayout.WEST, bodyFontField);
    layout.putConstraint(SpringLayout.NORTH, bodyFontSizeField, 0, SpringLayout.NORTH, bodyFontSizeLabel);
    bodyFontSizeField.setPreferredSize(new Dimension(38, 20));
    bodyFontSizeField.setVisible(false);
    contentPane.add(namesFontLabel);
    layout.putConstraint(SpringLayout.NORTH, namesFontLabel, 10, SpringLayout.SOUTH, bodyFontSizeLabel);
    layout.putConstraint(SpringLayout.WEST, namesFontLabel, 0, SpringLayout.WEST, bodyFontSizeLabel);
    namesFontLabel.setVisible(false);
    contentPane.add(namesFontField);
    namesFontField.setPreferredSize(new Dimension(150, 20));
    namesFontField.setEditable(false);
    layout.putConstraint(SpringLayout.WEST, namesFontField, 0, SpringLayout.WEST, bodyFontField);
    layout.putConstraint(SpringLayout.NORTH, namesFontField, 0, SpringLayout.NORTH, namesFontLabel);
    namesFontField.setVisible(false);
    contentPane.add(namesFontBrowseButton);
    // "m_butRightBodyFont" is the command for the names font browse button, and
    // "m_t3nRightBodyFontSize" below belongs to the names size field.
    namesFontBrowseButton.setActionCommand("m_butRightBodyFont");
    namesFontBrowseButton.addActionListener(this);
    namesFontBrowseButton.setPreferredSize(new Dimension(35, 20));
    layout.putConstraint(SpringLayout.WEST, namesFontBrowseButton, 0, SpringLayout.EAST, namesFontField);
    layout.putConstraint(SpringLayout.NORTH, namesFontBrowseButton, 0, SpringLayout.NORTH, namesFontField);
    namesFontBrowseButton.setVisible(false);
    contentPane.add(namesFontSizeLabel);
    layout.putConstraint(SpringLayout.WEST, namesFontSizeLabel, 200, SpringLayout.WEST, contentPane);
    layout.putConstraint(SpringLayout.NORTH, namesFontSizeLabel, 10, SpringLayout.SOUTH, namesFontLabel);
    namesFontSizeLabel.setVisible(false);
    contentPane.add(namesFontSizeField);
    namesFontSizeField.setActionCommand("m_t3nRightBodyFontSize");
    namesFontSizeField.addActionListener(this);
    layout.putConstraint(SpringLayout.WEST, namesFontSizeField, 0, SpringLayout.WEST, namesFontField);
    layout.putConstraint(SpringLayout.NORTH, namesFontSizeField, 0, SpringLayout.NORTH, namesFontSizeLabel);
    namesFontSizeField.setPreferredSize(new Dimension(38, 20));
    namesFontSizeField.setVisible(false);
    // The graphic file controls share the right-hand column with the category font controls; the
    // title-look helpers show one set and hide the other.
    contentPane.add(graphicFileField);
    layout.putConstraint(SpringLayout.WEST, graphicFileField, 200, SpringLayout.WEST, contentPane);
    layout.putConstraint(SpringLayout.NORTH, graphicFileField, 10, SpringLayout.SOUTH, graphicRadio);
    graphicFileField.setPreferredSize(new Dimension(200, 20));
    graphicFileField.setEditable(false);
    graphicFileField.setVisible(false);
    contentPane.add(graphicFileLabel);
    layout.putConstraint(SpringLayout.WEST, graphicFileLabel, 0, SpringLayout.WEST, graphicFileField);
    layout.putConstraint(SpringLayout.SOUTH, graphicFileLabel, -5, SpringLayout.NORTH, graphicFileField);
    graphicFileLabel.setVisible(false);
    contentPane.add(graphicBrowseButton);
    graphicBrowseButton.addActionListener(this);
    graphicBrowseButton.setActionCommand("butCategoryGraphic");
    graphicBrowseButton.setPreferredSize(new Dimension(55, 19));
    layout.putConstraint(SpringLayout.NORTH, graphicBrowseButton, 0, SpringLayout.NORTH, graphicFileField);
    layout.putConstraint(SpringLayout.WEST, graphicBrowseButton, 0, SpringLayout.EAST, graphicFileField);
    graphicBrowseButton.setVisible(true);
    contentPane.add(contentCaption);
    // The content checkboxes hang off the blank radio, the lowest title-look control.
    layout.putConstraint(SpringLayout.NORTH, contentCaption, 28, SpringLayout.SOUTH, blankRadio);
    layout.putConstraint(SpringLayout.WEST, contentCaption, 5, SpringLayout.WEST, contentPane);
    songListingBox.setVisible(true);
    contentPane.add(songListingBox);
    songListingBox.setActionCommand("m_cbxSongs");
    songListingBox.addActionListener(this);
    layout.putConstraint(SpringLayout.NORTH, songListingBox, -10, SpringLayout.NORTH, contentCaption);
    layout.putConstraint(SpringLayout.WEST, songListingBox, 10, SpringLayout.EAST, contentCaption);
    songListingBox.setVisible(true);
    contentPane.add(graphicOnlyBox);
    graphicOnlyBox.setActionCommand("m_cbxGraphicOnly");
    graphicOnlyBox.addActionListener(this);
    layout.putConstraint(SpringLayout.NORTH, graphicOnlyBox, 0, SpringLayout.SOUTH, songListingBox);
    layout.putConstraint(SpringLayout.WEST, graphicOnlyBox, 0, SpringLayout.WEST, songListingBox);
    graphicOnlyBox.setVisible(true);
    contentPane.add(separatorLine);
    // The separator's bottom edge is set 13 pixels below the graphic-only checkbox's bottom.
    layout.putConstraint(SpringLayout.SOUTH, separatorLine, 13, SpringLayout.SOUTH, graphicOnlyBox);
    layout.putConstraint(SpringLayout.WEST, separatorLine, 0, SpringLayout.WEST, contentPane);
    separatorLine.setVisible(true);
    contentPane.add(bodyHeader);
    layout.putConstraint(SpringLayout.NORTH, bodyHeader, 3, SpringLayout.SOUTH, separatorLine);
    layout.putConstraint(SpringLayout.WEST, bodyHeader, 10, SpringLayout.WEST, contentPane);
    bodyHeader.setVisible(false);
    contentPane.add(bodyTypeLabel);
    // The body type row is placed relative to the hidden body header label.
    layout.putConstraint(SpringLayout.NORTH, bodyTypeLabel, -3, SpringLayout.SOUTH, bodyHeader);
    layout.putConstraint(SpringLayout.WEST, bodyTypeLabel, 10, SpringLayout.WEST, contentPane);
    bodyTypeLabel.setVisible(true);
    contentPane.add(bodyTypeBox);
    bodyTypeBox.setActionCommand("m_cboBodyType");
    bodyTypeBox.addActionListener(this);
    layout.putConstraint(SpringLayout.NORTH, bodyTypeBox, 0, SpringLayout.NORTH, bodyTypeLabel);
    layout.putConstraint(SpringLayout.WEST, bodyTypeBox, 5, SpringLayout.EAST, bodyTypeLabel);
    bodyTypeBox.setVisible(true);
    contentPane.add(layoutLabel);
    layout.putConstraint(SpringLayout.NORTH, layoutLabel, 0, SpringLayout.NORTH, bodyTypeLabel);
    layout.putConstraint(SpringLayout.WEST, layoutLabel, 50, SpringLayout.EAST, bodyTypeBox);
    layoutLabel.setVisible(true);
    // Added without constraints and kept hidden; it exists only to clear the layout selection.
    contentPane.add(layoutNothingRadio);
    layoutNothingRadio.setVisible(false);
    contentPane.add(namesOnlyRadio);
    namesOnlyRadio.setActionCommand("m_rbNamesOnly");
    namesOnlyRadio.addActionListener(this);
    layout.putConstraint(SpringLayout.NORTH, namesOnlyRadio, -7, SpringLayout.NORTH, layoutLabel);
    layout.putConstraint(SpringLayout.WEST, namesOnlyRadio, 10, SpringLayout.EAST, layoutLabel);
    namesOnlyRadio.setVisible(true);
    contentPane.add(rolesAndNamesRadio);
    rolesAndNamesRadio.setActionCommand("m_rbRolesAndNames");
    rolesAndNamesRadio.addActionListener(this);
    // Roles and names is the starting layout for every dialog until shown applies a stored type.
    rolesAndNamesRadio.setSelected(true);
    layout.putConstraint(SpringLayout.NORTH, rolesAndNamesRadio, -3, SpringLayout.SOUTH, namesOnlyRadio);
    layout.putConstraint(SpringLayout.WEST, rolesAndNamesRadio, 0, SpringLayout.WEST, namesOnlyRadio);
    rolesAndNamesRadio.setVisible(true);
    contentPane.add(secondsLabel);
    // The seconds controls sit to the right of the layout radios and appear only for the slide
    // body type.
    layout.putConstraint(SpringLayout.NORTH, secondsLabel, 10, SpringLayout.NORTH, namesOnlyRadio);
    layout.putConstraint(SpringLayout.WEST, secondsLabel, 0, SpringLayout.EAST, rolesAndNamesRadio);
    secondsLabel.setVisible(false);
    contentPane.add(secondsBox);
    layout.putConstraint(SpringLayout.NORTH, secondsBox, -5, SpringLayout.NORTH, secondsLabel);
    layout.putConstraint(SpringLayout.WEST, secondsBox, 0, SpringLayout.EAST, secondsLabel);
    secondsBox.setVisible(false);
    // The first preview row (left, center, right) sits 17 pixels below the body type box. The
    // slide-only rows follow: top left, single center and top right, then bottom left, center
    // bottom and bottom right, each hung from the radio of the row above.
    if (centerImage != null && leftImage != null && rightImage != null){
      contentPane.add(leftImage);
      layout.putConstraint(SpringLayout.NORTH, leftImage, 17, SpringLayout.SOUTH, bodyTypeBox);
      layout.putConstraint(SpringLayout.WEST, leftImage, 50, SpringLayout.WEST, contentPane);
      leftImage.setVisible(true);
      contentPane.add(leftRadio);
      layout.putConstraint(SpringLayout.NORTH, leftRadio, leftImage.getHeight(), SpringLayout.NORTH, leftImage);
      layout.putConstraint(SpringLayout.WEST, leftRadio, leftImage.getWidth() / 3, SpringLayout.WEST, leftImage);
      leftRadio.setVisible(false);
      contentPane.add(centerImage);
      layout.putConstraint(SpringLayout.NORTH, centerImage, 0, SpringLayout.NORTH, leftImage);
      // Each next preview starts one image width plus 5 pixels past the previous image's right
      // edge: 120 + 5 = 125.
      layout.putConstraint(SpringLayout.WEST, centerImage, leftImage.getWidth() + 5, SpringLayout.EAST, leftImage);
      centerImage.setVisible(true);
      contentPane.add(centerRadio);
      // Center is the default scroller position.
      centerRadio.setSelected(true);
      layout.putConstraint(SpringLayout.NORTH, centerRadio, centerImage.getHeight(), SpringLayout.NORTH, centerImage);
      layout.putConstraint(SpringLayout.WEST, centerRadio, centerImage.getWidth() / 3, SpringLayout.WEST, centerImage);
      centerRadio.setVisible(false);
      contentPane.add(rightImage);
      layout.putConstraint(SpringLayout.NORTH, rightImage, 0, SpringLayout.NORTH, centerImage);
      layout.putConstraint(SpringLayout.WEST, rightImage, centerImage.getWidth() + 5, SpringLayout.EAST, centerImage);
      rightImage.setVisible(true);
      contentPane.add(rightRadio);
      layout.putConstraint(SpringLayout.NORTH, rightRadio, rightImage.getHeight(), SpringLayout.NORTH, rightImage);
      layout.putConstraint(SpringLayout.WEST, rightRadio, rightImage.getWidth() / 3, SpringLayout.WEST, rightImage);
      rightRadio.setVisible(false);
      contentPane.add(topLeftImage);
      layout.putConstraint(SpringLayout.NORTH, topLeftImage, 1, SpringLayout.SOUTH, leftRadio);
      layout.putConstraint(SpringLayout.WEST, topLeftImage, 0, SpringLayout.WEST, leftImage);
      topLeftImage.setVisible(false);
      contentPane.add(topLeftRadio);
      layout.putConstraint(SpringLayout.NORTH, topLeftRadio, topLeftImage.getHeight(), SpringLayout.NORTH, topLeftImage);
      layout.putConstraint(SpringLayout.WEST, topLeftRadio, topLeftImage.getWidth() / 3, SpringLayout.WEST, topLeftImage);
      topLeftRadio.setVisible(false);
      contentPane.add(topRightImage);
      layout.putConstraint(SpringLayout.NORTH, topRightImage, 0, SpringLayout.NORTH, topLeftImage);
      layout.putConstraint(SpringLayout.WEST, topRightImage, 0, SpringLayout.WEST, rightImage);
      topRightImage.setVisible(false);
      contentPane.add(topRightRadio);
      layout.putConstraint(SpringLayout.NORTH, topRightRadio, topRightImage.getHeight(), SpringLayout.NORTH, topLeftImage);
      layout.putConstraint(SpringLayout.WEST, topRightRadio, topRightImage.getWidth() / 3, SpringLayout.WEST, topRightImage);
      topRightRadio.setVisible(false);
      contentPane.add(singleCenterImage);
      layout.putConstraint(SpringLayout.NORTH, singleCenterImage, 0, SpringLayout.NORTH, topLeftImage);
      layout.putConstraint(SpringLayout.WEST, singleCenterImage, topLeftImage.getWidth() + 5, SpringLayout.EAST, topLeftImage);
      singleCenterImage.setVisible(false);
      contentPane.add(singleMultiCenterRadio);
      layout.putConstraint(SpringLayout.NORTH, singleMultiCenterRadio, singleCenterImage.getHeight(), SpringLayout.NORTH, singleCenterImage);
      layout.putConstraint(SpringLayout.WEST, singleMultiCenterRadio, singleCenterImage.getX(), SpringLayout.WEST, singleCenterImage);
      singleMultiCenterRadio.setVisible(false);
      contentPane.add(bottomLeftImage);
      layout.putConstraint(SpringLayout.NORTH, bottomLeftImage, 1, SpringLayout.SOUTH, topLeftRadio);
      layout.putConstraint(SpringLayout.WEST, bottomLeftImage, 0, SpringLayout.WEST, topLeftImage);
      bottomLeftImage.setVisible(false);
      contentPane.add(bottomLeftRadio);
      // Bottom-row radios drop 5 extra pixels (72 below the image top) and indent by a quarter
      // width, 30 pixels, to fit their longer labels.
      layout.putConstraint(SpringLayout.NORTH, bottomLeftRadio, bottomLeftImage.getHeight() + 5, SpringLayout.NORTH, bottomLeftImage);
      layout.putConstraint(SpringLayout.WEST, bottomLeftRadio, bottomLeftImage.getWidth() / 4, SpringLayout.WEST, bottomLeftImage);
      bottomLeftRadio.setVisible(false);
      contentPane.add(centerBottomImage);
      layout.putConstraint(SpringLayout.NORTH, centerBottomImage, 0, SpringLayout.NORTH, bottomLeftImage);
      layout.putConstraint(SpringLayout.WEST, centerBottomImage, bottomLeftImage.getWidth() + 5, SpringLayout.EAST, bottomLeftImage);
      centerBottomImage.setVisible(false);
      contentPane.add(singleBottomRadio);
      layout.putConstraint(SpringLayout.NORTH, singleBottomRadio, centerBottomImage.getHeight() + 5, SpringLayout.NORTH, centerBottomImage);
      layout.putConstraint(SpringLayout.WEST, singleBottomRadio, centerBottomImage.getWidth() / 4, SpringLayout.WEST, centerBottomImage);
      singleBottomRadio.setVisible(false);
      contentPane.add(bottomRightImage);
      layout.putConstraint(SpringLayout.NORTH, bottomRightImage, 0, SpringLayout.NORTH, bottomLeftImage);
      layout.putConstraint(SpringLayout.WEST, bottomRightImage, 0, SpringLayout.WEST, topRightImage);
      bottomRightImage.setVisible(false);
      contentPane.add(bottomRightRadio);
      layout.putConstraint(SpringLayout.NORTH, bottomRightRadio, bottomRightImage.getHeight(), SpringLayout.NORTH, bottomRightImage);
      layout.putConstraint(SpringLayout.WEST, bottomRightRadio, bottomRightImage.getWidth() / 4, SpringLayout.WEST, bottomRightImage);
      bottomRightRadio.setVisible(false);
      // Applies the roles-and-names visibility to the controls placed so far.
      showRolesAndNamesLayout();
    } else {
      // The title carries the text because the message is null.
      JOptionPane.showMessageDialog(this, null, "Cannot Find Program Images", JOptionPane.ERROR_MESSAGE);
    }
    if (songsImage != null){
      contentPane.add(songsImage);
      // The songs preview is placed exactly where centerImage goes, so the two never need to be
      // visible together.
      layout.putConstraint(SpringLayout.NORTH, songsImage, 0, SpringLayout.NORTH, leftImage);
      layout.putConstraint(SpringLayout.WEST, songsImage, leftImage.getWidth() + 5, SpringLayout.EAST, leftImage);
      songsImage.setVisible(false);
    }
    if (namesLeftImage != null && namesCenterImage != null && namesRightImage != null && twoColumnsImage != null && threeColumnsImage != null){
      contentPane.add(namesLeftImage);
      // The names-only previews sit 30 pixels below the body type box, with the column previews on
      // a second row below the single-column radios.
      layout.putConstraint(SpringLayout.NORTH, namesLeftImage, 30, SpringLayout.SOUTH, bodyTypeBox);
      layout.putConstraint(SpringLayout.WEST, namesLeftImage, 50, SpringLayout.WEST, contentPane);
      namesLeftImage.setVisible(true);
      contentPane.add(namesLeftRadio);
      layout.putConstraint(SpringLayout.NORTH, namesLeftRadio, namesLeftImage.getHeight(), SpringLayout.NORTH, namesLeftImage);
      layout.putConstraint(SpringLayout.WEST, namesLeftRadio, namesLeftImage.getWidth() / 3, SpringLayout.WEST, namesLeftImage);
      namesLeftRadio.setVisible(false);
      contentPane.add(namesCenterImage);
      layout.putConstraint(SpringLayout.NORTH, namesCenterImage, 0, SpringLayout.NORTH, namesLeftImage);
      layout.putConstraint(SpringLayout.WEST, namesCenterImage, namesLeftImage.getWidth() + 5, SpringLayout.EAST, namesLeftImage);
      namesCenterImage.setVisible(true);
      contentPane.add(namesCenterRadio);
      namesCenterRadio.setSelected(true);
      layout.putConstraint(SpringLayout.NORTH, namesCenterRadio, namesCenterImage.getHeight(), SpringLayout.NORTH, namesCenterImage);
      layout.putConstraint(SpringLayout.WEST, namesCenterRadio, namesCenterImage.getWidth() / 3, SpringLayout.WEST, namesCenterImage);
      namesCenterRadio.setVisible(false);
      contentPane.add(namesRightImage);
      layout.putConstraint(SpringLayout.NORTH, namesRightImage, 0, SpringLayout.NORTH, namesCenterImage);
      layout.putConstraint(SpringLayout.WEST, namesRightImage, namesCenterImage.getWidth() + 5, SpringLayout.EAST, namesCenterImage);
      namesRightImage.setVisible(true);
      contentPane.add(namesRightRadio);
      layout.putConstraint(SpringLayout.NORTH, namesRightRadio, namesRightImage.getHeight(), SpringLayout.NORTH, namesRightImage);
      layout.putConstraint(SpringLayout.WEST, namesRightRadio, namesRightImage.getWidth() / 3, SpringLayout.WEST, namesRightImage);
      namesRightRadio.setVisible(false);
      contentPane.add(twoColumnsImage);
      layout.putConstraint(SpringLayout.NORTH, twoColumnsImage, 15, SpringLayout.SOUTH, namesLeftRadio);
      layout.putConstraint(SpringLayout.WEST, twoColumnsImage, 0, SpringLayout.WEST, namesLeftRadio);
      twoColumnsImage.setVisible(false);
      contentPane.add(twoColumnsRadio);
      layout.putConstraint(SpringLayout.NORTH, twoColumnsRadio, twoColumnsImage.getHeight(), SpringLayout.NORTH, twoColumnsImage);
      layout.putConstraint(SpringLayout.WEST, twoColumnsRadio, twoColumnsImage.getWidth() / 3, SpringLayout.WEST, twoColumnsImage);
      twoColumnsRadio.setVisible(false);
      contentPane.add(threeColumnsImage);
      layout.putConstraint(SpringLayout.NORTH, threeColumnsImage, 0, SpringLayout.NORTH, twoColumnsImage);
      // Three columns is set 50 pixels further apart than the other previews, so there is room
      // beside the two-column preview.
      layout.putConstraint(SpringLayout.WEST, threeColumnsImage, twoColumnsImage.getWidth() + 50, SpringLayout.EAST, twoColumnsImage);
      threeColumnsImage.setVisible(true);
      contentPane.add(threeColumnsRadio);
      layout.putConstraint(SpringLayout.NORTH, threeColumnsRadio, 0, SpringLayout.NORTH, twoColumnsRadio);
      layout.putConstraint(SpringLayout.WEST, threeColumnsRadio, threeColumnsImage.getWidth() / 3, SpringLayout.WEST, threeColumnsImage);
      threeColumnsRadio.setVisible(false);
      // Called again so that the names-only previews made visible above are hidden for the
      // starting roles-and-names state.
      showRolesAndNamesLayout();
    } else {
      JOptionPane.showMessageDialog(this, null, "Cannot Find Program Images", JOptionPane.ERROR_MESSAGE);
    }
    contentPane.add(okButton);
    okButton.setActionCommand("butOk");
    okButton.addActionListener(this);
    // Ok is anchored 3 pixels above the content pane's bottom and 175 pixels from its left, with
    // Cancel 10 pixels to its right.
    layout.putConstraint(SpringLayout.SOUTH, okButton, -3, SpringLayout.SOUTH, contentPane);
    layout.putConstraint(SpringLayout.WEST, okButton, 175, SpringLayout.WEST, contentPane);
    okButton.setVisible(true);
    contentPane.add(cancelButton);
    cancelButton.setActionCommand("butCancel");
    cancelButton.addActionListener(this);
    layout.putConstraint(SpringLayout.NORTH, cancelButton, 0, SpringLayout.NORTH, okButton);
    layout.putConstraint(SpringLayout.WEST, cancelButton, 10, SpringLayout.EAST, okButton);
    cancelButton.setVisible(true);
    // Text is the starting title look; shown may change it from the stored titleLook.
    textRadio.setSelected(true);
    // This explicit size of 500 x 580 is the one the dialog opens with, since the content pane's
    // preferred size is never applied through pack here.
    setSize(new Dimension(500, 580));
    // Centers over the owner: an owner at x 0 and 1000 wide gives x = 500 - 250 = 250. An owner
    // narrower than the dialog gives a negative x, which keepOnScreen turns into 0.
    setLocation(application.getX() + application.getWidth() / 2 - getWidth() / 2, application.getY() + application.getHeight() / 2 - getHeight() / 2);
    keepOnScreen();
    setResizable(false);
    setModal(true);
    // The window's close box does nothing, so only Ok or Cancel can end the dialog.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // Loads the field values into the freshly built controls; false keeps the current fields
    // rather than the copies.
    loadControls(false);
    if (visible){
      // On a modal dialog this call blocks until the dialog is disposed.
      setVisible(true);
    } else {
      setVisible(false);
    }
  }

  //loads the stored values into the controls; restores the saved copies first if restore is true
  private void loadControls(boolean restore){
    // Cancel passes true, rolling every live field back to the last accepted snapshot before the
    // controls are refreshed.
    if (restore){
      categoryLabel = labelCopy;
      alphabetical = alphabeticalCopy;
      appearance = appearanceCopy;
      titleLook = titleLookCopy;
      categoryFont = categoryFontCopy;
      categoryFontSize = categoryFontSizeCopy;
      bodyFont = bodyFontCopy;
      bodyFontSize = bodyFontSizeCopy;
      namesFont = namesFontCopy;
      namesFontSize = namesFontSizeCopy;
      graphicOnly = graphicOnlyCopy;
      songListing = songListingCopy;
      bodyType = bodyTypeCopy;
      layoutType = layoutTypeCopy;
      layoutPosition = layoutPositionCopy;
      seconds = secondsCopy;
      graphicFile = graphicFileCopy;
    }
    if (alphabetical){
      alphabeticalBox.setSelected(true);
    } else {
      alphabeticalBox.setSelected(false);
    }
    if (appearance){
      appearanceBox.setSelected(true);
    } else {
      appearanceBox.setSelected(false);
    }
    // An unset size takes the screen-format default and writes it back into the field, so a later
    // Ok stores the default. For example, screen format 1 with a wide width of 853 gives 25.
    if (bodyFontSize == 0){
      if (application.getRootStatus() == 1){
        if (LorveLin.getLargeWidth() == 1920){
          bodyFontSize = 45;
        } else if (LorveLin.getLargeWidth() == 853){
          bodyFontSize = 25;
        } else {
          bodyFontSize = 30;
        }
      } else if (LorveLin.getSmallWidth() == 1440){
        bodyFontSize = 40;
      } else {
        bodyFontSize = 20;
      }
    }
    bodyFontSizeField.setText(Integer.toString(bodyFontSize));
    if (namesFontSize == 0){
      if (application.getRootStatus() == 1){
        if (LorveLin.getLargeWidth() == 1920){
          namesFontSize = 45;
        } else if (LorveLin.getLargeWidth() == 853){
          namesFontSize = 25;
        } else {
          namesFontSize = 30;
        }
      } else if (LorveLin.getSmallWidth() == 1440){
        namesFontSize = 40;
      } else {
        namesFontSize = 20;
      }
    }
    namesFontSizeField.setText(Integer.toString(namesFontSize));
    if (categoryFontSize == 0){
      if (application.getRootStatus() == 1){
        if (LorveLin.getLargeWidth() == 1920){
          categoryFontSize = 45;
        } else if (LorveLin.getLargeWidth() == 853){
          categoryFontSize = 25;
        } else {
          categoryFontSize = 30;
        }
      } else if (LorveLin.getSmallWidth() == 1440){
        categoryFontSize = 40;
      } else {
        categoryFontSize = 20;
      }
    }
    categoryFontSizeField.setText(Integer.toString(categoryFontSize));
    // secondsBox holds 1 to 20 at indexes 0 to 19, so seconds 5 selects index 4.
    if (seconds == -1){
      seconds = 1;
    }
    secondsBox.setSelectedIndex(seconds - 1);
    // Only codes 0 and 1 change the combo; any other bodyType leaves the combo on its current
    // item.
    if (bodyType == 1){
      bodyTypeBox.setSelectedIndex(1);
      showSlideLayouts();
    } else if (bodyType == 0){
      bodyTypeBox.setSelectedIndex(0);
      showScrollerLayouts();
    }
    // Only types 0 and 1 pick a layout here; songs (2) and graphic (4) are handled below through
    // their checkboxes, and type 3 keeps the roles-and-names layout from buildLayout.
    if (layoutType == 0){
      showNamesOnlyLayout();
    } else if (layoutType == 1){
      showRolesAndNamesLayout();
    }
    // Any code other than 1, 2 or 3, such as 0 for a never-saved category, falls through to the
    // text title without selecting a radio.
    if (titleLook == 2){
      textRadio.setSelected(true);
      showTextTitle();
    } else if (titleLook == 1){
      graphicRadio.setSelected(true);
      showGraphicTitle();
    } else if (titleLook == 3){
      blankRadio.setSelected(true);
      showBlankTitle();
    } else {
      showTextTitle();
    }
    // Order matters: both update methods call clearPositionSelection and each unticks the other
    // checkbox, so graphic only is applied last and the stored position is reselected only after
    // both have run.
    if (songListing){
      songListingBox.setSelected(true);
      updateSongListing();
    } else {
      songListingBox.setSelected(false);
    }
    if (graphicOnly){
      graphicOnlyBox.setSelected(true);
      updateGraphicOnly();
    } else {
      graphicOnlyBox.setSelected(false);
      updateGraphicOnly();
    }
    // Positions 1 to 3 go to the roles-and-names radios when layoutType is 1 and to the names-only
    // radios for any other type. Codes 4 to 11 each have a single radio, and 13 or any other code
    // leaves the hidden "nothing" selection in place.
    if (layoutPosition == 1){
      if (layoutType == 1){
        leftRadio.setSelected(true);
      } else {
        namesLeftRadio.setSelected(true);
      }
    } else if (layoutPosition == 3){
      if (layoutType == 1){
        rightRadio.setSelected(true);
      } else {
        namesRightRadio.setSelected(true);
      }
    } else if (layoutPosition == 2){
      if (layoutType == 1){
        centerRadio.setSelected(true);
      } else {
        namesCenterRadio.setSelected(true);
      }
    } else if (layoutPosition == 4){
      topLeftRadio.setSelected(true);
    } else if (layoutPosition == 6){
      topRightRadio.setSelected(true);
    } else if (layoutPosition == 9){
      singleMultiCenterRadio.setSelected(true);
    } else if (layoutPosition == 8){
      singleBottomRadio.setSelected(true);
    } else if (layoutPosition == 5){
      bottomLeftRadio.setSelected(true);
    } else if (layoutPosition == 7){
      bottomRightRadio.setSelected(true);
    } else if (layoutPosition == 10){
      twoColumnsRadio.setSelected(true);
    } else if (layoutPosition == 11){
      threeColumnsRadio.setSelected(true);
    }
    // Any font still null is replaced from the project root before its getFont() is read below.
    if (categoryFont == null){
      categoryFont = ((TreeNodeTableLink)projectTree.getModel().getRoot()).getDetails().getTitleFont();
    }
    if (bodyFont == null){
      bodyFont = ((TreeNodeTableLink)projectTree.getModel().getRoot()).getDetails().getBodyFont();
    }
    if (namesFont == null){
      namesFont = ((TreeNodeTableLink)projectTree.getModel().getRoot()).getDetails().getRolesFont();
    }
    // Only the part after the last backslash is displayed, so "C:\fonts\title.ttf" shows as
    // "title.ttf".
    if (categoryFont.getFont() != null){
      String path = categoryFont.getFontName();
      String fileName = path.substring(path.lastIndexOf("\\") + 1, path.length());
      categoryFontField.setText(fileName);
    }
    if (bodyFont.getFont() != null){
      String path = bodyFont.getFontName();
      String fileName = path.substring(path.lastIndexOf("\\") + 1, path.length());
      bodyFontField.setText(fileName);
    }
    if (namesFont.getFont() != null){
      String path = namesFont.getFontName();
      String fileName = path.substring(path.lastIndexOf("\\") + 1, path.length());
      namesFontField.setText(fileName);
    }
  }

  /**
   * Switches the body section to roles and names: it shows the names font row, relabels the body
   * font as the roles font, shows the left, center and right previews and hides the names-only
   * ones. The six slide corner positions are turned on only when the combo shows "Slide", and
   * nothing here hides them for "Scroller".
   */
  private void showRolesAndNamesLayout(){
    namesOnlyRadio.setSelected(false);
    rolesAndNamesRadio.setSelected(true);
    namesFontLabel.setVisible(true);
    namesFontField.setVisible(true);
    namesFontBrowseButton.setVisible(true);
    namesFontSizeLabel.setVisible(true);
    namesFontSizeField.setVisible(true);
    bodyFontLabel.setText("Roles Font");
    bodyFontSizeLabel.setText("Roles Font Size");
    leftRadio.setVisible(true);
    centerRadio.setVisible(true);
    rightRadio.setVisible(true);
    leftImage.setVisible(true);
    centerImage.setVisible(true);
    rightImage.setVisible(true);
    namesCenterRadio.setVisible(false);
    namesLeftRadio.setVisible(false);
    namesRightRadio.setVisible(false);
    twoColumnsRadio.setVisible(false);
    threeColumnsRadio.setVisible(false);
    namesCenterImage.setVisible(false);
    namesLeftImage.setVisible(false);
    namesRightImage.setVisible(false);
    twoColumnsImage.setVisible(false);
    threeColumnsImage.setVisible(false);
    if (bodyTypeBox.getSelectedItem().equals("Slide")){
      topLeftImage.setVisible(true);
      topRightImage.setVisible(true);
      singleCenterImage.setVisible(true);
      centerBottomImage.setVisible(true);
      bottomLeftImage.setVisible(true);
      bottomRightImage.setVisible(true);
      topLeftRadio.setVisible(true);
      topRightRadio.setVisible(true);
      singleMultiCenterRadio.setVisible(true);
      singleBottomRadio.setVisible(true);
      bottomLeftRadio.setVisible(true);
      bottomRightRadio.setVisible(true);
      centerBottomImage.setVisible(true);
    }
  }

  /**
   * Switches the body section to names only: it restores the "Body Font" labels, hides the names
   * font row and the roles previews, shows the single-column and column previews, and hides every
   * slide corner preview whatever the body type.
   */
  private void showNamesOnlyLayout(){
    namesOnlyRadio.setSelected(true);
    rolesAndNamesRadio.setSelected(false);
    bodyFontLabel.setText("Body Font");
    bodyFontSizeLabel.setText("Body Font Size");
    bodyFontLabel.setVisible(true);
    bodyFontSizeLabel.setVisible(true);
    bodyFontField.setVisible(true);
    namesFontSizeField.setVisible(true);
    namesFontLabel.setVisible(false);
    namesFontField.setVisible(false);
    namesFontBrowseButton.setVisible(false);
    namesFontSizeLabel.setVisible(false);
    namesFontSizeField.setVisible(false);
    leftRadio.setVisible(false);
    centerRadio.setVisible(false);
    rightRadio.setVisible(false);
    leftImage.setVisible(false);
    centerImage.setVisible(false);
    rightImage.setVisible(false);
    namesCenterRadio.setVisible(true);
    namesLeftRadio.setVisible(true);
    namesRightRadio.setVisible(true);
    twoColumnsRadio.setVisible(true);
    threeColumnsRadio.setVisible(true);
    namesCenterImage.setVisible(true);
    namesLeftImage.setVisible(true);
    namesRightImage.setVisible(true);
    twoColumnsImage.setVisible(true);
    threeColumnsImage.setVisible(true);
    topLeftRadio.setVisible(false);
    topRightRadio.setVisible(false);
    singleMultiCenterRadio.setVisible(false);
    singleBottomRadio.setVisible(false);
    bottomLeftRadio.setVisible(false);
    bottomRightRadio.setVisible(false);
    topLeftImage.setVisible(false);
    topRightImage.setVisible(false);
    singleCenterImage.setVisible(false);
    bottomLeftImage.setVisible(false);
    centerBottomImage.setVisible(false);
    bottomRightImage.setVisible(false);
  }

  /**
   * Applies the Song Listing checkbox. It clears any chosen position first, so a position from
   * another layout never carries over.
   */
  private void updateSongListing(){
    clearPositionSelection();
    if (songListingBox.isSelected()){
      // Ticked: the names-only state is applied first to reset the body font labels, then
      // everything except the songs preview and the body font controls is hidden. The graphic-only
      // box is unticked because the two content modes exclude each other.
      showNamesOnlyLayout();
      songsImage.setVisible(true);
      graphicOnlyBox.setSelected(false);
      updateGraphicOnly();
      // Selecting the hidden radio deselects both visible layout radios, so Ok reads no layout
      // choice from them.
      layoutNothingRadio.setSelected(true);
      bodyTypeBox.setVisible(true);
      bodyTypeLabel.setVisible(true);
      layoutLabel.setVisible(false);
      alphabeticalBox.setVisible(false);
      appearanceBox.setVisible(false);
      namesOnlyRadio.setVisible(false);
      rolesAndNamesRadio.setVisible(false);
      leftRadio.setVisible(false);
      centerRadio.setVisible(false);
      rightRadio.setVisible(false);
      leftImage.setVisible(false);
      centerImage.setVisible(false);
      rightImage.setVisible(false);
      namesCenterRadio.setVisible(false);
      namesLeftRadio.setVisible(false);
      namesRightRadio.setVisible(false);
      twoColumnsRadio.setVisible(false);
      threeColumnsRadio.setVisible(false);
      namesCenterImage.setVisible(false);
      namesLeftImage.setVisible(false);
      namesRightImage.setVisible(false);
      twoColumnsImage.setVisible(false);
      threeColumnsImage.setVisible(false);
      topLeftImage.setVisible(false);
      topRightImage.setVisible(false);
      singleCenterImage.setVisible(false);
      bottomLeftImage.setVisible(false);
      bottomRightImage.setVisible(false);
      topLeftRadio.setVisible(false);
      topRightRadio.setVisible(false);
      singleMultiCenterRadio.setVisible(false);
      singleBottomRadio.setVisible(false);
      centerBottomImage.setVisible(false);
      bottomLeftRadio.setVisible(false);
      bottomRightRadio.setVisible(false);
      bodyFontLabel.setText("Body Font");
      bodyFontSizeLabel.setText("Body Font Size");
      bodyFontLabel.setVisible(true);
      bodyFontSizeLabel.setVisible(true);
      bodyFontField.setVisible(true);
      bodyFontSizeField.setVisible(true);
      alphabeticalBox.setVisible(false);
      appearanceBox.setVisible(false);
    } else {
      // Unticked: the songs preview goes away and the layout radios return. Because
      // showNamesOnlyLayout runs after the slide corners are shown, this always ends in names only
      // with every corner preview hidden.
      songsImage.setVisible(false);
      if (((String)bodyTypeBox.getSelectedItem()).equals("Slide")){
        topLeftImage.setVisible(true);
        topRightImage.setVisible(true);
        singleCenterImage.setVisible(true);
        bottomLeftImage.setVisible(true);
        bottomRightImage.setVisible(true);
        topLeftRadio.setVisible(true);
        topRightRadio.setVisible(true);
        singleMultiCenterRadio.setVisible(true);
        singleBottomRadio.setVisible(true);
        centerBottomImage.setVisible(true);
        bottomLeftRadio.setVisible(true);
        bottomRightRadio.setVisible(true);
      }
      layoutLabel.setVisible(true);
      bodyTypeBox.setVisible(true);
      bodyTypeLabel.setVisible(true);
      namesOnlyRadio.setVisible(true);
      rolesAndNamesRadio.setVisible(true);
      namesOnlyRadio.setSelected(true);
      showNamesOnlyLayout();
      rolesAndNamesRadio.setSelected(false);
      alphabeticalBox.setVisible(true);
      appearanceBox.setVisible(true);
    }
  }

  /**
   * Applies the Graphic Only checkbox. Ticked: all layout and font controls are hidden, the title
   * look switches to graphic, the songs box is unticked and the left, center and right previews
   * with their radios return, so the graphic itself gets a position. Unticked: the body font
   * controls, the names font controls (when roles and names is selected) and the layout radios
   * come back, and the previews are chosen again for the current body type.
   */
  private void updateGraphicOnly(){
    clearPositionSelection();
    if (graphicOnlyBox.isSelected()){
      hideAllLayouts();
      graphicRadio.setSelected(true);
      showGraphicTitle();
      songListingBox.setSelected(false);
      bodyTypeBox.setVisible(true);
      bodyTypeLabel.setVisible(true);
      layoutLabel.setVisible(false);
      namesOnlyRadio.setVisible(false);
      rolesAndNamesRadio.setVisible(false);
      leftImage.setVisible(true);
      centerImage.setVisible(true);
      rightImage.setVisible(true);
      leftRadio.setVisible(true);
      centerRadio.setVisible(true);
      rightRadio.setVisible(true);
    } else {
      bodyFontSizeField.setVisible(true);
      bodyFontField.setVisible(true);
      bodyFontBrowseButton.setVisible(true);
      // The names font row is needed only in the roles and names layout.
      if (rolesAndNamesRadio.isSelected()){
        namesFontSizeField.setVisible(true);
        namesFontBrowseButton.setVisible(true);
        namesFontField.setVisible(true);
      }
      layoutLabel.setVisible(true);
      bodyTypeBox.setVisible(true);
      bodyTypeLabel.setVisible(true);
      namesOnlyRadio.setVisible(true);
      rolesAndNamesRadio.setVisible(true);
      // The combo item is compared by value here, so any String equal to "Slide" matches.
      if (((String)bodyTypeBox.getSelectedItem()).equals("Slide")){
        showSlideLayouts();
      } else {
        showScrollerLayouts();
      }
    }
  }

  /**
   * Shows the graphic file row and hides the category font row, which a graphic title does not
   * use. Body font controls appear only outside graphic-only mode, which hides them.
   */
  private void showGraphicTitle(){
    graphicFileLabel.setVisible(true);
    graphicFileField.setVisible(true);
    graphicBrowseButton.setVisible(true);
    if (!graphicOnlyBox.isSelected()){
      bodyFontSizeField.setVisible(true);
      bodyFontSizeLabel.setVisible(true);
      bodyFontLabel.setVisible(true);
      bodyFontField.setVisible(true);
      bodyFontBrowseButton.setVisible(true);
    }
    categoryFontSizeField.setVisible(false);
    categoryFontSizeLabel.setVisible(false);
    categoryFontLabel.setVisible(false);
    categoryFontField.setVisible(false);
    categoryFontBrowseButton.setVisible(false);
  }

  /**
   * A text title needs both the category and the body font rows. Unticking graphic only and
   * running updateGraphicOnly leaves graphic-only mode, which needs a graphic title.
   */
  private void showTextTitle(){
    alphabeticalBox.setVisible(true);
    appearanceBox.setVisible(true);
    graphicFileLabel.setVisible(false);
    graphicFileField.setVisible(false);
    graphicBrowseButton.setVisible(false);
    bodyFontSizeField.setVisible(true);
    bodyFontSizeLabel.setVisible(true);
    bodyFontLabel.setVisible(true);
    bodyFontField.setVisible(true);
    bodyFontBrowseButton.setVisible(true);
    categoryFontSizeField.setVisible(true);
    categoryFontSizeLabel.setVisible(true);
    categoryFontLabel.setVisible(true);
    categoryFontField.setVisible(true);
    categoryFontBrowseButton.setVisible(true);
    graphicOnlyBox.setSelected(false);
    updateGraphicOnly();
  }

  /**
   * A blank title hides both the graphic row and the category font row but keeps the body font
   * row. Like the text title, it leaves graphic-only mode.
   */
  private void showBlankTitle(){
    graphicFileLabel.setVisible(false);
    graphicFileField.setVisible(false);
    graphicBrowseButton.setVisible(false);
    categoryFontSizeField.setVisible(false);
    categoryFontSizeLabel.setVisible(false);
    categoryFontLabel.setVisible(false);
    categoryFontField.setVisible(false);
    categoryFontBrowseButton.setVisible(false);
    bodyFontSizeField.setVisible(true);
    bodyFontSizeLabel.setVisible(true);
    bodyFontLabel.setVisible(true);
    bodyFontField.setVisible(true);
    bodyFontBrowseButton.setVisible(true);
    graphicOnlyBox.setSelected(false);
    updateGraphicOnly();
  }

  /**
   * Scroller mode hides the seconds controls and all six slide corner previews. The two and three
   * column previews show only for a names-only scroller with neither content mode ticked; the
   * final check hides them again for roles and names.
   */
  private void showScrollerLayouts(){
    secondsLabel.setVisible(false);
    secondsBox.setVisible(false);
    topLeftImage.setVisible(false);
    topRightImage.setVisible(false);
    singleCenterImage.setVisible(false);
    bottomLeftImage.setVisible(false);
    bottomRightImage.setVisible(false);
    topLeftRadio.setVisible(false);
    topRightRadio.setVisible(false);
    singleMultiCenterRadio.setVisible(false);
    singleBottomRadio.setVisible(false);
    centerBottomImage.setVisible(false);
    bottomLeftRadio.setVisible(false);
    bottomRightRadio.setVisible(false);
    if (!songListingBox.isSelected() && !graphicOnlyBox.isSelected()){
      twoColumnsImage.setVisible(true);
      threeColumnsImage.setVisible(true);
      twoColumnsRadio.setVisible(true);
      threeColumnsRadio.setVisible(true);
    } else {
      twoColumnsImage.setVisible(false);
      threeColumnsImage.setVisible(false);
      twoColumnsRadio.setVisible(false);
      threeColumnsRadio.setVisible(false);
    }
    if (rolesAndNamesRadio.isSelected()){
      twoColumnsRadio.setVisible(false);
      threeColumnsRadio.setVisible(false);
      twoColumnsImage.setVisible(false);
      threeColumnsImage.setVisible(false);
    }
  }

  /**
   * Slide mode shows the seconds controls. Without a content mode ticked, names only adds the
   * column previews and roles and names adds the six corner previews; with songs or graphic only
   * ticked, both sets are hidden.
   */
  private void showSlideLayouts(){
    secondsLabel.setVisible(true);
    secondsBox.setVisible(true);
    if (!songListingBox.isSelected() && !graphicOnlyBox.isSelected()){
      if (namesOnlyRadio.isSelected()){
        twoColumnsImage.setVisible(true);
        threeColumnsImage.setVisible(true);
        twoColumnsRadio.setVisible(true);
        threeColumnsRadio.setVisible(true);
      } else if (rolesAndNamesRadio.isSelected()){
        topLeftImage.setVisible(true);
        topRightImage.setVisible(true);
        singleCenterImage.setVisible(true);
        centerBottomImage.setVisible(true);
        bottomLeftImage.setVisible(true);
        bottomRightImage.setVisible(true);
        topLeftRadio.setVisible(true);
        topRightRadio.setVisible(true);
        singleMultiCenterRadio.setVisible(true);
        singleBottomRadio.setVisible(true);
        centerBottomImage.setVisible(true);
        bottomLeftRadio.setVisible(true);
        bottomRightRadio.setVisible(true);
        twoColumnsImage.setVisible(false);
        threeColumnsImage.setVisible(false);
        twoColumnsRadio.setVisible(false);
        threeColumnsRadio.setVisible(false);
      }
    } else {
      twoColumnsImage.setVisible(false);
      threeColumnsImage.setVisible(false);
      twoColumnsRadio.setVisible(false);
      threeColumnsRadio.setVisible(false);
      topLeftImage.setVisible(false);
      topRightImage.setVisible(false);
      singleCenterImage.setVisible(false);
      centerBottomImage.setVisible(false);
      bottomLeftImage.setVisible(false);
      bottomRightImage.setVisible(false);
      topLeftRadio.setVisible(false);
      topRightRadio.setVisible(false);
      singleMultiCenterRadio.setVisible(false);
      singleBottomRadio.setVisible(false);
      bottomLeftRadio.setVisible(false);
      bottomRightRadio.setVisible(false);
    }
  }

  //deselects every position by selecting the hidden "nothing" button
  private void clearPositionSelection(){
    // centerRadio is not named here, but selecting nothingAtAllRadio below deselects it as well
    // through the shared position group.
    leftRadio.setSelected(false);
    rightRadio.setSelected(false);
    namesCenterRadio.setSelected(false);
    namesLeftRadio.setSelected(false);
    namesRightRadio.setSelected(false);
    twoColumnsRadio.setSelected(false);
    threeColumnsRadio.setSelected(false);
    topLeftRadio.setSelected(false);
    topRightRadio.setSelected(false);
    singleMultiCenterRadio.setSelected(false);
    singleBottomRadio.setSelected(false);
    bottomLeftRadio.setSelected(false);
    bottomRightRadio.setSelected(false);
    nothingAtAllRadio.setSelected(true);
  }

  /**
   * Used when graphic only is ticked: it hides the position previews and radios, the songs preview
   * and the font fields, buttons and labels, then selects the hidden "nothing" position.
   * updateGraphicOnly shows the left, center and right previews again right after.
   */
  private void hideAllLayouts(){
    leftRadio.setVisible(false);
    rightRadio.setVisible(false);
    namesCenterRadio.setVisible(false);
    namesLeftRadio.setVisible(false);
    namesRightRadio.setVisible(false);
    twoColumnsRadio.setVisible(false);
    threeColumnsRadio.setVisible(false);
    topLeftRadio.setVisible(false);
    topRightRadio.setVisible(false);
    singleMultiCenterRadio.setVisible(false);
    singleBottomRadio.setVisible(false);
    bottomLeftRadio.setVisible(false);
    bottomRightRadio.setVisible(false);
    leftImage.setVisible(false);
    rightImage.setVisible(false);
    namesCenterImage.setVisible(false);
    namesLeftImage.setVisible(false);
    namesRightImage.setVisible(false);
    twoColumnsImage.setVisible(false);
    threeColumnsImage.setVisible(false);
    topLeftImage.setVisible(false);
    topRightImage.setVisible(false);
    singleCenterImage.setVisible(false);
    centerBottomImage.setVisible(false);
    bottomLeftImage.setVisible(false);
    bottomRightImage.setVisible(false);
    songsImage.setVisible(false);
    bodyFontField.setVisible(false);
    namesFontField.setVisible(false);
    categoryFontField.setVisible(false);
    bodyFontBrowseButton.setVisible(false);
    namesFontBrowseButton.setVisible(false);
    categoryFontBrowseButton.setVisible(false);
    bodyFontSizeField.setVisible(false);
    namesFontSizeField.setVisible(false);
    categoryFontSizeField.setVisible(false);
    bodyFontLabel.setVisible(false);
    categoryFontSizeLabel.setVisible(false);
    bodyFontSizeLabel.setVisible(false);
    namesFontLabel.setVisible(false);
    namesFontSizeLabel.setVisible(false);
    categoryFontSizeLabel.setVisible(false);
    namesFontField.setVisible(false);
    nothingAtAllRadio.setSelected(true);
  }

  //carries the selected position over when switching between names only and roles and names
  private void matchPositionToLayout(){
    // Runs after a layout radio click. Since every position radio shares one group, at most one
    // position is selected. For example, Left chosen under roles and names becomes namesLeftRadio
    // when switching to names only, and a non-mappable position such as Top Left is cleared.
    if (namesOnlyRadio.isSelected()){
      if (leftRadio.isSelected()){
        namesLeftRadio.setSelected(true);
      } else if (rightRadio.isSelected()){
        namesRightRadio.setSelected(true);
      } else if (centerRadio.isSelected()){
        namesCenterRadio.setSelected(true);
      } else if (!namesLeftRadio.isSelected() && !namesRightRadio.isSelected() && !namesCenterRadio.isSelected()){
        clearPositionSelection();
      }
    } else if (rolesAndNamesRadio.isSelected()){
      if (namesLeftRadio.isSelected()){
        leftRadio.setSelected(true);
      } else if (namesRightRadio.isSelected()){
        rightRadio.setSelected(true);
      } else if (namesCenterRadio.isSelected()){
        centerRadio.setSelected(true);
      } else if (!leftRadio.isSelected() && !rightRadio.isSelected() && !centerRadio.isSelected()){
        clearPositionSelection();
      }
    }
  }

  /**
   * Only the controls change: the boxes are hidden and unticked, while the alphabetical and
   * appearance fields keep their values.
   */
  private void hideOrderBoxes(){
    alphabeticalBox.setVisible(false);
    appearanceBox.setVisible(false);
    alphabeticalBox.setSelected(false);
    appearanceBox.setSelected(false);
  }

  /**
   * Shows the boxes again with whatever tick state they had.
   */
  private void showOrderBoxes(){
    alphabeticalBox.setVisible(true);
    appearanceBox.setVisible(true);
  }

  /**
   * Public entry point: a null file is passed on with useDefault true, which makes the private
   * overload return null without opening anything.
   */
  public static Font loadFont(Component component, File file, int size){
    if (file != null){
      return loadFont(component, file, size, false);
    }
    return loadFont(component, null, size, true);
  }

  //returns null if useDefault is true; otherwise loads a TrueType or Type 1 font from the file
  private static Font loadFont(Component component, File file, int size, boolean useDefault){
    // The file is opened before the useDefault check; a missing file is not reported here and
    // gives null, so callers fall back to a default.
    FileInputStream stream = null;
    try{
      if (file != null){
        stream = new FileInputStream(file);
      }
    } catch (FileNotFoundException ex){
      return null;
    }
    Font font = null;
    try{
      if (useDefault){
        return font;
      }
      // The extension check ignores case: "arial.ttf" loads as Font.TRUETYPE_FONT (0) and "x.PFB"
      // as Font.TYPE1_FONT (1). Any other extension leaves font null.
      if (file.toString().toUpperCase().endsWith(".TTF")){
        font = Font.createFont(0, stream);
      } else if (file.toString().toUpperCase().endsWith(".PFB")){
        font = Font.createFont(1, stream);
      }
      if (font != null){
        // Sets plain style (0) and the point size, with the int size widened to float, so 30 gives
        // a 30 point font.
        font = font.deriveFont(0, size);
      }
    } catch (FontFormatException ex){
      // On a format or read error the message names the category font whichever font was loaded,
      // and null is returned, so callers fall back to a default.
      JOptionPane.showMessageDialog(component, "Please set the Category Font", "Invalid Font", JOptionPane.WARNING_MESSAGE);
      System.out.println("FontFormatException  error code:dm2km");
    } catch (IOException ex){
      JOptionPane.showMessageDialog(component, "Please set the Category Font", "Invalid Font", JOptionPane.WARNING_MESSAGE);
      System.out.println("IOException  error code:nu4nv");
    } finally {
      if (stream != null){
        try{
          stream.close();
        } catch (IOException ex){}
      }
    }
    return font;
  }

  /**
   * Whitespace alone does not count as a label, because the text is trimmed before the check.
   */
  public boolean hasLabel(){
    if (labelField.getText().trim().equals("")){
      return false;
    }
    return true;
  }

  /**
   * Gives the absolute path of the body font picked in this dialog, or null when none was picked;
   * the names and category path getters work the same way.
   */
  public String getBodyFontPath(){
    if (bodyFontFile != null){
      return bodyFontFile.getAbsolutePath();
    }
    return null;
  }

  public String getNamesFontPath(){
    if (namesFontFile != null){
      return namesFontFile.getAbsolutePath();
    }
    return null;
  }

  public String getCategoryFontPath(){
    if (categoryFontFile != null){
      return categoryFontFile.getAbsolutePath();
    }
    return null;
  }

  public String getCategoryLabel(){
    if (categoryLabel != null){
      return categoryLabel.trim();
    }
    return "";
  }

  public boolean isAppearance(){
    return appearance;
  }

  public boolean isAlphabetical(){
    return alphabetical;
  }

  public File getGraphicFile(){
    return graphicFile;
  }

  public int getTitleLook(){
    return titleLook;
  }

  public int getCategoryFontSize(){
    return categoryFontSize;
  }

  /**
   * Uses this dialog's category font when it wraps a real Font, otherwise the project root's
   * category font; the final deriveFont(0) call gives plain style.
   */
  public Font getCategoryFont(){
    if (categoryFont == null){
      return ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getTitleFont().getFont().deriveFont((float) categoryFontSize).deriveFont(0);
    }
    if (categoryFont.getFont() != null){
      return categoryFont.getFont().deriveFont((float) categoryFontSize).deriveFont(0);
    }
    return ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getTitleFont().getFont().deriveFont((float) categoryFontSize).deriveFont(0);
  }

  /**
   * Same fallback order as getCategoryFont: this dialog's body font first, otherwise the project
   * root's body font.
   */
  public Font getBodyFont(){
    if (bodyFont == null){
      return ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getBodyFont().getFont().deriveFont((float) bodyFontSize).deriveFont(0);
    }
    if (bodyFont.getFont() != null){
      return bodyFont.getFont().deriveFont((float) bodyFontSize).deriveFont(0);
    }
    return ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getBodyFont().getFont().deriveFont((float) bodyFontSize).deriveFont(0);
  }

  /**
   * Uses the names font's Font when present, otherwise the project root's names font.
   */
  public Font getNamesFont(){
    if (namesFont.getFont() != null){
      return namesFont.getFont().deriveFont((float) namesFontSize).deriveFont(0);
    }
    return ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getRolesFont().getFont().deriveFont((float) namesFontSize).deriveFont(0);
  }

  /**
   * Returns the file name kept by the category FontStyle; the two methods below do the same for
   * the body and names fonts.
   */
  public String getCategoryFontName(){
    return categoryFont.getFontName();
  }

  public String getBodyFontName(){
    return bodyFont.getFontName();
  }

  public String getNamesFontName(){
    return namesFont.getFontName();
  }

  public int getBodyFontSize(){
    return bodyFontSize;
  }

  public int getNamesFontSize(){
    return namesFontSize;
  }

  public boolean isGraphicOnly(){
    return graphicOnly;
  }

  public boolean isSongListing(){
    return songListing;
  }

  public int getBodyType(){
    return bodyType;
  }

  public int getLayoutType(){
    return layoutType;
  }

  public int getLayoutPosition(){
    return layoutPosition;
  }

  public int getSeconds(){
    return seconds;
  }

  /**
   * Starts false when the dialog is built and after Cancel, and is set true by any Ok press,
   * including one that fails validation and leaves the dialog open.
   */
  public boolean isConfirmed(){
    return confirmed;
  }

  /**
   * Handles every control through its action command. The browse buttons pick files, the
   * title-look, layout and content controls switch visibility, the ordering boxes flip their
   * flags, Ok validates and stores, and Cancel rolls back.
   */
  public void actionPerformed(ActionEvent event){
    if (event.getActionCommand().equals("butCategoryGraphic")){
      // The chooser starts from the last accepted graphic and shows a 300-pixel image preview
      // beside the file list.
      JFileChooser chooser = new JFileChooser(graphicDirectory);
      chooser.setFileFilter(new ImageFileFilter());
      PicturePreviewPanel preview = new PicturePreviewPanel(chooser, 300);
      chooser.addPropertyChangeListener(preview);
      chooser.setAccessory(preview);
      chooser.setPreferredSize(new Dimension(750, 400));
      // Cancelling the chooser leaves everything as it was.
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null){
        File chosen = chooser.getSelectedFile();
        Image image = null;
        try{
          image = ImageIO.read(chosen);
        } catch (IOException ex){
          System.out.println("Could not open up graphic title.");
        }
        // The limit is the height of the current screen format, 1 for wide and 0 for standard; any
        // value under 199 becomes 200.
        int maxHeight = 0;
        if (application.getRootStatus() == 1){
          maxHeight = LorveLin.getLargeHeight();
        } else if (application.getRootStatus() == 0){
          maxHeight = LorveLin.getSmallHeight();
        }
        if (maxHeight < 199){
          maxHeight = 200;
        }
        //the title graphic must be readable and may use at most half of the screen height
        if (image == null){
          JOptionPane.showMessageDialog(this, "Could not open up graphic title.");
        } else if (image.getHeight(null) > maxHeight / 2){
          JOptionPane.showMessageDialog(this,
            "Sorry, this graphic is too tall.  Due to our security scheme, you cannot add this image.  Sorry.");
        } else {
          // Only an accepted graphic replaces the title graphic, and it is remembered so that the
          // next chooser opens at this location.
          graphicFile = chosen;
          graphicDirectory = graphicFile;
          String path = graphicFile.toString();
          String fileName = path.substring(path.lastIndexOf("\\") + 1, path.length());
          graphicFileField.setText(fileName);
        }
      }
    } else if (event.getActionCommand().equals("m_butCategoryFont")){
      // Picking a category font records the file and clears categoryFontChosen, so Ok loads this
      // file rather than the default. The font is loaded here only to show its name; the body and
      // names branches below do the same.
      JFileChooser chooser = new JFileChooser(categoryFontFile);
      chooser.setFileFilter(new FontFileFilter());
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && chooser != null){
        categoryFontFile = chooser.getSelectedFile();
        categoryFontChosen = false;
        String path = categoryFontFile.toString();
        path.substring(path.lastIndexOf("\\") + 1, path.length());
        Font font = loadFont(this, categoryFontFile, categoryFontSize);
        if (font != null){
          categoryFontField.setText(font.getName());
        }
      }
    } else if (event.getActionCommand().equals("m_butBodyFont")){
      JFileChooser chooser = new JFileChooser(bodyFontFile);
      chooser.setFileFilter(new FontFileFilter());
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && chooser != null){
        bodyFontFile = chooser.getSelectedFile();
        bodyFontChosen = false;
        String path = bodyFontFile.toString();
        path.substring(path.lastIndexOf("\\") + 1, path.length());
        Font font = loadFont(this, bodyFontFile, bodyFontSize);
        if (font != null){
          bodyFontField.setText(font.getName());
        }
      }
    } else if (event.getActionCommand().equals("m_butRightBodyFont")){
      JFileChooser chooser = new JFileChooser(namesFontFile);
      chooser.setFileFilter(new FontFileFilter());
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && chooser != null){
        namesFontFile = chooser.getSelectedFile();
        namesFontChosen = false;
        String path = namesFontFile.toString();
        path.substring(path.lastIndexOf("\\") + 1, path.length());
        Font font = loadFont(this, namesFontFile, namesFontSize);
        if (font != null){
          namesFontField.setText(font.getName());
        }
      }
    } else if (event.getActionCommand().equals("m_rbBlank")){
      // A blank title has no content order to show, so the ordering boxes are hidden and unticked.
      showBlankTitle();
      hideOrderBoxes();
    } else if (event.getActionCommand().equals("m_rbGraphic")){
      showGraphicTitle();
      // Ordering applies only without a content mode: with songs or graphic only ticked, the boxes
      // stay hidden.
      if (!songListingBox.isSelected() && !graphicOnlyBox.isSelected()){
        showOrderBoxes();
      } else {
        hideOrderBoxes();
      }
    } else if (event.getActionCommand().equals("m_rbText")){
      showTextTitle();
      if (!songListingBox.isSelected() && !graphicOnlyBox.isSelected()){
        showOrderBoxes();
      } else {
        hideOrderBoxes();
      }
    } else if (event.getActionCommand().equals("m_rbRolesAndNames")){
      // The layout is switched first, so matchPositionToLayout reads the new layout radio's
      // selection.
      showRolesAndNamesLayout();
      matchPositionToLayout();
    } else if (event.getActionCommand().equals("m_rbNamesOnly")){
      showNamesOnlyLayout();
      matchPositionToLayout();
    } else if (event.getActionCommand().equals("m_cbxSongs")){
      updateSongListing();
      // Unticking songs brings the ordering boxes back only for a text or graphic title, never for
      // a blank one.
      if (!songListingBox.isSelected()){
        if (textRadio.isSelected() || graphicRadio.isSelected()){
          showOrderBoxes();
        }
      } else {
        hideOrderBoxes();
      }
    } else if (event.getActionCommand().equals("m_cbxGraphicOnly")){
      updateGraphicOnly();
      hideOrderBoxes();
    } else if (event.getActionCommand().equals("m_cboBodyType")){
      // The reference comparison works because the combo holds the same "Slide" and "Scroller"
      // literals added in buildLayout, and Java interns string literals.
      if (((JComboBox)event.getSource()).getSelectedItem() == "Slide"){
        showSlideLayouts();
        // When none of the main positions is selected, the selection is cleared so that no hidden
        // position from the other body type stays chosen.
        if (!namesLeftRadio.isSelected() && !namesRightRadio.isSelected() && !namesCenterRadio.isSelected() && !leftRadio.isSelected() && !rightRadio.isSelected()
          && !centerRadio.isSelected() && !twoColumnsRadio.isSelected() && !threeColumnsRadio.isSelected()){
          clearPositionSelection();
        }
      } else if (((JComboBox)event.getSource()).getSelectedItem() == "Scroller"){
        showScrollerLayouts();
        if (!namesLeftRadio.isSelected() && !namesRightRadio.isSelected() && !namesCenterRadio.isSelected() && !leftRadio.isSelected() && !rightRadio.isSelected()
          && !centerRadio.isSelected() && !twoColumnsRadio.isSelected() && !threeColumnsRadio.isSelected()){
          clearPositionSelection();
        }
      }
    } else if (event.getActionCommand().equals("m_cbxAppearance")){
      // The two ordering flags exclude each other: ticking appearance clears alphabetical in both
      // the field and its box, and the next branch does the reverse.
      appearance = appearanceBox.isSelected();
      alphabetical = false;
      alphabeticalBox.setSelected(false);
    } else if (event.getActionCommand().equals("m_cbxAlphabetical")){
      alphabetical = alphabeticalBox.isSelected();
      appearance = false;
      appearanceBox.setSelected(false);
    } else if (event.getActionCommand().equals("butOk")){
      // Set to 0 by any failed check; every check still runs, so the user may see several messages
      // in one press.
      int valid = 1;
      // The project is marked modified before validation, so even a failed Ok sets the flag.
      application.setModified(true);
      // Clearing the field text means no graphic, whatever file was picked earlier.
      if (graphicFileField.getText().trim().equals("")){
        graphicFile = null;
      }
      // The title look code is taken from the selected radio: 1 graphic, 2 text, 3 blank. A
      // graphic title also needs a file.
      if (graphicRadio.isSelected()){
        titleLook = 1;
        if (graphicFile == null || graphicFile.toString().trim().equals("")){
          JOptionPane.showMessageDialog(this, "Please select a Graphic file before continuing.",
            "Missing Info", JOptionPane.WARNING_MESSAGE);
          valid = 0;
        }
      } else if (textRadio.isSelected()){
        titleLook = 2;
      } else if (blankRadio.isSelected()){
        titleLook = 3;
      }
      // Empty size fields get placeholder text that depends on the screen format before parsing.
      if (bodyFontSizeField.getText().length() == 0){
        if (application.getRootStatus() == 1){
          bodyFontSizeField.setText("30");
        } else {
          bodyFontSizeField.setText("20");
        }
      }
      if (namesFontSizeField.getText().length() == 0){
        if (application.getRootStatus() == 1){
          namesFontSizeField.setText("30");
        } else {
          namesFontSizeField.setText("20");
        }
      }
      if (categoryFontSizeField.getText().length() == 0){
        if (application.getRootStatus() == 1){
          categoryFontSizeField.setText("30");
        } else {
          categoryFontSizeField.setText("20");
        }
      }
      // Each size falls back to 30 when its text is not a plain integer: "45" gives 45, while
      // "abc" gives 30.
      try{
        categoryFontSize = Integer.parseInt(categoryFontSizeField.getText());
      } catch (NumberFormatException ex){
        categoryFontSize = 30;
      }
      try{
        bodyFontSize = Integer.parseInt(bodyFontSizeField.getText());
      } catch (NumberFormatException ex){
        bodyFontSize = 30;
      }
      try{
        namesFontSize = Integer.parseInt(namesFontSizeField.getText());
      } catch (NumberFormatException ex){
        namesFontSize = 30;
      }
      // The category font is reloaded only for a text title. With no file chosen, loadFont returns
      // null and the project's category font is used instead, set to plain style at the entered
      // size and named "Default". When the project has no such font, the NullPointerException is
      // caught and the Ok fails.
      try{
        int fontFound = 1;
        if (categoryFontField.toString() == null){
          JOptionPane.showMessageDialog(this, "Please select a Category Font", "Invalid Font", JOptionPane.WARNING_MESSAGE);
          valid = 0;
        } else if (textRadio.isSelected()){
          categoryFont = new FontStyle(loadFont(this, categoryFontFile, categoryFontSize, categoryFontChosen));
          if (categoryFont.getFont() == null){
            fontFound = 0;
          }
          if (fontFound == 0){
            //fall back on the project's default font
            categoryFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getTitleFont();
            try{
              categoryFont = new FontStyle(categoryFont.getFont().deriveFont(0, categoryFontSize), "Default");
            } catch (NullPointerException ex){
              JOptionPane.showMessageDialog(this,
                "Either you must enter a Category Font, or set a Default Font in Project Properties.");
              valid = 0;
            }
          }
        }
      } catch (NumberFormatException ex){
        JOptionPane.showMessageDialog(this, "The font size must be set to a number", "Invalid Font Size", JOptionPane.WARNING_MESSAGE);
        valid = 0;
      }
      // The body font is always reloaded, with the same fallback to the project's body font.
      try{
        int fontFound = 1;
        if (bodyFontField.toString() == null){
          JOptionPane.showMessageDialog(this, "Please select a Body Font", "Invalid Font", JOptionPane.WARNING_MESSAGE);
          valid = 0;
        } else {
          bodyFont = new FontStyle(loadFont(this, bodyFontFile, bodyFontSize, bodyFontChosen));
          if (bodyFont.getFont() == null){
            fontFound = 0;
          }
          if (fontFound == 0){
            bodyFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getBodyFont();
            try{
              bodyFont = new FontStyle(bodyFont.getFont().deriveFont(0, bodyFontSize), "Default");
            } catch (NullPointerException ex){
              JOptionPane.showMessageDialog(this,
                "Either you must enter a Body Font, or set a Default Font in Project Properties.");
              valid = 0;
            }
          }
        }
      } catch (NumberFormatException ex){
        JOptionPane.showMessageDialog(this, "The font size must be set to a number", "Invalid Font Size", JOptionPane.WARNING_MESSAGE);
        valid = 0;
      }
      // The names font follows the same load-then-fallback steps, using the project's names font.
      try{
        int fontFound = 1;
        if (namesFontField.toString() == null){
          JOptionPane.showMessageDialog(this, "Please select a Names Font", "Invalid Font", JOptionPane.WARNING_MESSAGE);
          valid = 0;
        } else {
          namesFont = new FontStyle(loadFont(this, namesFontFile, namesFontSize, namesFontChosen));
          if (namesFont.getFont() == null){
            fontFound = 0;
          }
          if (fontFound == 0){
            namesFont = ((TreeNodeTableLink)application.getMovieTree().getModel().getRoot()).getDetails().getRolesFont();
            try{
              namesFont = new FontStyle(namesFont.getFont().deriveFont(0, namesFontSize), "Default");
            } catch (NullPointerException ex){
              JOptionPane.showMessageDialog(this, "You must enter a Names Font.");
              valid = 0;
            }
          }
        }
      } catch (NumberFormatException ex){
        JOptionPane.showMessageDialog(this, "The font size must be set to a number", "Invalid Font Size", JOptionPane.WARNING_MESSAGE);
        valid = 0;
      }
      // Song listing always gets position 13. Otherwise left, right and center are tested first,
      // as either the roles or the names-only radio, then the slide corners and column layouts.
      // When no radio is selected, layoutPosition keeps its previous value.
      if (songListingBox.isSelected()){
        layoutPosition = 13;
      } else if (!leftRadio.isSelected() && !namesLeftRadio.isSelected()){
        if (!rightRadio.isSelected() && !namesRightRadio.isSelected()){
          if (!centerRadio.isSelected() && !namesCenterRadio.isSelected()){
            if (topLeftRadio.isSelected()){
              layoutPosition = 4;
            } else if (topRightRadio.isSelected()){
              layoutPosition = 6;
            } else if (singleMultiCenterRadio.isSelected()){
              layoutPosition = 9;
            } else if (singleBottomRadio.isSelected()){
              layoutPosition = 8;
            } else if (bottomLeftRadio.isSelected()){
              layoutPosition = 5;
            } else if (bottomRightRadio.isSelected()){
              layoutPosition = 7;
            } else if (twoColumnsRadio.isSelected()){
              layoutPosition = 10;
            } else if (threeColumnsRadio.isSelected()){
              layoutPosition = 11;
            }
          } else {
            layoutPosition = 2;
          }
        } else {
          layoutPosition = 3;
        }
      } else {
        layoutPosition = 1;
      }
      graphicOnly = graphicOnlyBox.isSelected();
      songListing = songListingBox.isSelected();
      // Shown ordering boxes are read like the other controls, since a failed Ok puts the flags
      // back while the boxes keep their ticks; hidden ones leave the flags as they are.
      if (alphabeticalBox.isVisible()){
        alphabetical = alphabeticalBox.isSelected();
        appearance = appearanceBox.isSelected();
      }
      if (bodyTypeBox.getSelectedItem() == "Slide"){
        bodyType = 1;
      } else if (bodyTypeBox.getSelectedItem() == "Scroller"){
        bodyType = 0;
      }
      // Song listing wins over graphic only, then names only and then roles and names. Roles and
      // names becomes single entry (3) for any corner or bottom position: Top Left gives 3, while
      // Left or Single or Multi Center gives 1.
      if (songListingBox.isSelected()){
        layoutType = 2;
      } else if (graphicOnlyBox.isSelected()){
        layoutType = 4;
      } else if (namesOnlyRadio.isSelected()){
        layoutType = 0;
      } else if (rolesAndNamesRadio.isSelected()){
        if (!bottomLeftRadio.isSelected() && !bottomRightRadio.isSelected() && !singleBottomRadio.isSelected() && !topLeftRadio.isSelected() && !topRightRadio.isSelected()){
          layoutType = 1;
        } else {
          layoutType = 3;
        }
      }
      // The combo holds Integers, so item 7 becomes "7" and then 7; an empty selection defaults to
      // 1.
      if (secondsBox.getSelectedItem() != null){
        seconds = Integer.parseInt(secondsBox.getSelectedItem().toString());
      } else {
        seconds = 1;
      }
      //changing the layout type of an existing category needs confirmation
      if (previousLayoutType != layoutType && !firstOpen){
        // The question is built from both codes: a change from 0 to 1 reads "Are you sure that you
        // want to change the Names Only Table to a Roles and Names Table?".
        String question = "Are you sure that you want to change the ";
        if (previousLayoutType == 0){
          question += "Names Only ";
        } else if (previousLayoutType == 1){
          question += "Roles and Names ";
        } else if (previousLayoutType == 2){
          question += "Songs ";
        } else if (previousLayoutType == 3){
          question += "single entry Roles and Names ";
        } else if (previousLayoutType == 4){
          question += "Graphic ";
        }
        String fullQuestion = question + "Table to a ";
        if (layoutType == 0){
          fullQuestion += "Names Only ";
        } else if (layoutType == 1){
          fullQuestion += "Roles and Names ";
        } else if (layoutType == 2){
          fullQuestion += "Songs ";
        } else if (layoutType == 3){
          fullQuestion += "single entry Roles and Names ";
        } else if (layoutType == 4){
          fullQuestion += "Graphic ";
        }
        // Yes resets the selected node's table when it has data; No fails this Ok and leaves
        // previousLayoutType unchanged, so the next Ok asks again.
        if (JOptionPane.showConfirmDialog(this,
          fullQuestion + "Table?", "Table Change", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
          TreeNodeTableLink selectedNode = null;
          if (projectTree.getSelectedNode() != null){
            selectedNode = projectTree.getSelectedNode();
          }
          if (selectedNode != null){
            if (selectedNode.isLoaded()){
              selectedNode.refreshTable(application);
            }
          } else {
            JOptionPane.showMessageDialog(this,
              "<html><body>Error in Application :( <br> We suggest you save your work, exit the application, and then restart it... sorry</body></html>",
              "Error in Application :(", JOptionPane.ERROR_MESSAGE);
          }
          previousLayoutType = layoutType;
        } else {
          valid = 0;
        }
      }
      // The first successful pass through a new category records its layout type as the baseline
      // without asking.
      if (firstOpen){
        previousLayoutType = layoutType;
        firstOpen = false;
      }
      if (projectTree != null && !hasLabel()){
        if (!hasLabel()){
          JOptionPane.showMessageDialog(this, "Please enter a Category Label before continuing.",
            "We need the info", JOptionPane.WARNING_MESSAGE);
          valid = 0;
        }
      } else {
        categoryLabel = labelField.getText();
        labelCopy = categoryLabel;
        // A labelled category must also have a screen position chosen, except for the song listing
        // layout (type 2), which has no positions.
        if ((graphicRadio.isSelected() || textRadio.isSelected() || blankRadio.isSelected()) && !categoryLabel.trim().equals("") && !leftRadio.isSelected()
          && !namesLeftRadio.isSelected() && !rightRadio.isSelected() && !namesRightRadio.isSelected() && !centerRadio.isSelected()
          && !namesCenterRadio.isSelected() && !topLeftRadio.isSelected() && !topRightRadio.isSelected() && !singleMultiCenterRadio.isSelected()
          && !singleBottomRadio.isSelected() && !bottomLeftRadio.isSelected() && !bottomRightRadio.isSelected() && !twoColumnsRadio.isSelected()
          && !threeColumnsRadio.isSelected() && layoutType != 2){
          JOptionPane.showMessageDialog(this, "Please select a screen layout before continuing.",
            "We need the info", JOptionPane.WARNING_MESSAGE);
          valid = 0;
        }
      }
      // On success the accepted values become the new snapshot and the dialog closes. On failure
      // the fields go back to the snapshot while the controls keep the user's edits, so the dialog
      // stays open for correction.
      if (valid != 0){
        labelCopy = categoryLabel;
        alphabeticalCopy = alphabetical;
        appearanceCopy = appearance;
        titleLookCopy = titleLook;
        categoryFontCopy = categoryFont;
        categoryFontSizeCopy = categoryFontSize;
        bodyFontCopy = bodyFont;
        bodyFontSizeCopy = bodyFontSize;
        namesFontCopy = namesFont;
        namesFontSizeCopy = namesFontSize;
        graphicOnlyCopy = graphicOnly;
        songListingCopy = songListing;
        bodyTypeCopy = bodyType;
        layoutTypeCopy = layoutType;
        layoutPositionCopy = layoutPosition;
        secondsCopy = seconds;
        graphicFileCopy = graphicFile;
        // The position goes to the selected node's table once the Ok succeeds.
        if (application.getMovieTree().getSelectedNode() != null && application.getMovieTree().getSelectedNode().getTable() != null){
          application.getMovieTree().getSelectedNode().getTable().setTableType(layoutPosition);
        }
        confirmed = true;
        dispose();
      } else {
        categoryLabel = labelCopy;
        alphabetical = alphabeticalCopy;
        appearance = appearanceCopy;
        titleLook = titleLookCopy;
        categoryFont = categoryFontCopy;
        categoryFontSize = categoryFontSizeCopy;
        bodyFont = bodyFontCopy;
        bodyFontSize = bodyFontSizeCopy;
        namesFont = namesFontCopy;
        namesFontSize = namesFontSizeCopy;
        graphicOnly = graphicOnlyCopy;
        songListing = songListingCopy;
        bodyType = bodyTypeCopy;
        layoutType = layoutTypeCopy;
        layoutPosition = layoutPositionCopy;
        seconds = secondsCopy;
        // A null snapshot graphic does not clear the current one.
        if (graphicFileCopy != null){
          graphicFile = graphicFileCopy;
        }
        confirmed = true;
        application.updateTablePanel();
      }
    } else if (event.getActionCommand().equals("butCancel")){
      // Cancel reports not confirmed, puts the snapshot back into the fields and controls through
      // loadControls(true), and closes the dialog.
      confirmed = false;
      loadControls(true);
      dispose();
    }
  }

}
