package lorveLin;

import Update.Update_2;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import quicktime.QTException;
import quicktime.QTSession;
import quicktime.io.QTFile;
import quicktime.std.StdQTException;
import quicktime.std.image.GraphicsImporter;
import quicktime.std.image.ImageDescription;
import quicktime.std.movies.AtomContainer;
import quicktime.std.movies.Movie;
import quicktime.std.movies.Track;
import quicktime.std.movies.media.Media;
import quicktime.std.movies.media.SoundDescription;
import quicktime.std.movies.media.SoundMedia;
import quicktime.std.movies.media.VideoMedia;
import quicktime.std.qtcomponents.MovieExporter;
import quicktime.util.QTHandle;
import quicktime.util.QTUtils;
import quicktime.util.RawEncodedImage;

public class LorveLin
    extends JFrame
    implements ActionListener, WindowListener {

    /**
     * licenseKey, publicKey and licenseSignature are passed unchanged to every verifyLicense call in
     * the export. Whenever that call returns false, the PREVIEW mark is drawn into the frame being
     * built.
     */
    private String licenseKey = "";
    private PublicKey publicKey = null;
    private String licenseSignature = "";

    /**
     * Static step handed to TextEntry.moveBy for scrolling entries, once per frame for each entry
     * that is still being drawn. Changing it changes how many frames a scroll pass produces before
     * the last entry's bottom reaches -50.
     */
    private static int scrollStep = -3;

    JMenuItem openMenuItem;
    JMenuItem saveMenuItem;
    JCheckBoxMenuItem showGridItem;
    JCheckBoxMenuItem showTitlesItem;
    JMenuItem exitMenuItem;

    private JPanel contentPanel;

    private IconButton addCategoryButton;
    private IconButton deleteCategoryButton;
    private IconButton categoryPropsButton;
    private IconButton moveUpButton;
    private IconButton moveDownButton;

    private CategoryTree tree;
    private JScrollPane bottomScroll;
    private JScrollPane leftScroll;
    private JScrollPane middleScroll;

    private JPanel emptyPanel;
    private JPanel cellPanel;
    private JPanel bottomPanel2;
    private JPanel colorPanel;
    private JPanel fontPanel;

    private JPanel navPanelA;
    private JPanel leftPanel;
    private JPanel navPanelC;
    private JPanel bottomPanel;

    // Null whenever the background-image menu item is unchecked; the expand handler checks for
    // null before hiding or showing it.
    private JPanel pageImagePanel;
    // True while leftScroll is hidden and the middle and bottom scroll panes reach down to the
    // pane's bottom; toggled by m_btnExpand and also settable through setExpanded.
    private boolean expanded = false;
    private JButton accessButton;
    // previewing and previewLoaded are read and written in actionPerformed only through the static
    // accessors.
    private boolean previewing = false;
    private boolean previewLoaded = false;

    /**
     * Frame size used whenever getRootStatus() is not 1. When scaled, it is multiplied by halfScale,
     * giving 320 x 240 images.
     */
    private static int smallWidth = 640, smallHeight = 480;
    /**
     * Frame size used when getRootStatus() returns 1. When scaled, it is multiplied by secondaryScale
     * instead of halfScale.
     */
    private static int largeWidth = 1280, largeHeight = 720;
    private static double scaleFactor = 0.5;
    /**
     * Scale for large scaled exports: (int)(1280 * 0.357142...) = 457 and (int)(720 * 0.357142...) =
     * 257. encodeMovie receives the same truncated sizes as the frame images.
     */
    private static double secondaryScale = 0.35714285714285715;
    /**
     * Starting folder for the save dialog. exportCredits only reads it, so it stays whatever other
     * code last set, or null, which makes JFileChooser open its default folder.
     */
    private static File lastDirectory;

    // While null, Save falls back to saveAs instead of saveProject.
    private File currentFile = null;
    // Raised by edits and cleared after a successful save, or once an open or new prompt lets the
    // action go on; it decides whether those actions and window closing ask to save first.
    private boolean modified = false;

    public static void main(String args[]) {

      checkForUpdates();

        if (args.length > 0) {
            if (args[0].endsWith("kljdoi")) {
                if (args.length > 1) {
                    String temp = "";
                    for (int x = 1; x < args.length; x++) {
                        temp = temp + args[x] + " ";
                    }
                    new LorveLin(temp.trim());
                }
                else {
                    new LorveLin(null);
                  }
            }
            else {
                JOptionPane.showMessageDialog(null, "Please run VideoTagger.exe");
                System.exit(0);
              }
        }
        else {
            JOptionPane.showMessageDialog(null, "Please run VideoTagger.exe");
            System.exit(0);
          }
    }

    private static void checkForUpdates() {
        String updateURL = "https://www.samplestudio.example/VideoTaggerDownload/VideoTagger.exe";
        String localPath = "C:\\Program Files\\VideoTagger\\VideoTagger.exe";

        try {
          if (new Update_2().isUpdateNeeded(updateURL, localPath)) {
            JFrame updateFrame = new JFrame("Checking for Updates...2");
            JProgressBar progressMonitor = Update_2.createProgressBar(updateFrame);
            progressMonitor.setString("Updating VideoTagger...  Please wait.");
            Update_2.downloadUpdate(updateURL);
            try {
              Thread.sleep(3000);
            }
            catch (InterruptedException e) {
            }
            progressMonitor.setVisible(false);
            updateFrame.dispose();
          }
        }
      catch (FileNotFoundException fe) {
      }
}

    public LorveLin(String file) {
        super("samplestudio.example's VideoTagger");
        new SplashImage(this, "graphicsVersion1_0_0/ElectricHappiness.gif");
        replaceExecutable();

        try {
            java.awt.Toolkit kit = getToolkit();
            Image iconImage = kit.getImage(
                ClassLoader.getSystemResource("graphicsVersion1_0_0/icon16.jpg"));
            this.setIconImage( (new ImageIcon(iconImage)).getImage());
        }
        catch (NullPointerException e) {}

        if (file == null) {
            initComponents(true);
        }
        else {
            initComponents(false);
        }

        if (file != null) {
            loadFile(new File(file));
        }
    }

    // Swaps in a downloaded VideoTagger_new.exe, retrying the delete of the old executable a few times.
    private boolean replaceExecutable() {
        File newFile = new File("C:/Program Files/VideoTagger/VideoTagger_new.exe");
        if (newFile.exists()) {
            File oldExecutable = new File("C:/Program Files/VideoTagger/VideoTagger.exe");
            int x = 0;

            if (oldExecutable.exists()) {
                do {
                    if (oldExecutable.exists()) {
                        if (!oldExecutable.delete()) {
                            try {
                                Thread.currentThread().sleep(3000);
                            }
                            catch (InterruptedException e) {}
                        }
                        else {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                    x++;
                }
                while (x != 5);
            }
            newFile.renameTo(new File("C:/Program Files/VideoTagger/VideoTagger.exe"));
        }
        return true;
    }

    public void refreshNodeName() {

        if (getMovieTree().getSelectedNode() != getMovieTree().getModel().getRoot()
            && getMovieTree().getSelectedNode() != null) {
            getMovieTree().getSelectedNode().setUserObject(
                getMovieTree().getSelectedNode().getInfo().getCategoryLabel());
            ( (DefaultTreeModel) getMovieTree().getModel()).nodeChanged(
                getMovieTree().getSelectedNode());
        }
    }

    public void refreshRootName() {

        if ( (TreeNodeTableLink) getMovieTree().getModel().getRoot() != null) {
            ( (TreeNodeTableLink) getMovieTree().getModel().getRoot()).setUserObject(
                ( (TreeNodeTableLink) getMovieTree().getModel().getRoot()).getDetails().
                getProjectName());
            ( (DefaultTreeModel) getMovieTree().getModel()).nodeChanged(
                (TreeNodeTableLink) getMovieTree().getModel().getRoot());
        }
    }

    public void updateTablePanel() {
        TablePanel temp = null;
        RowList list = null;
        String[][] data = null;

        if (tree.getSelectedNode() != null) {
            list = tree.getSelectedNode().getTable();
            if (list != null) {
                data = list.getTableData(tree.getSelectedNode().getInfo().
                                         getLayoutPosition());
            }
        }

        if (getRootStatus() == 0) {
            if (data != null) {
                temp = new TablePanel(smallWidth, smallHeight,
                                      data, this,
                                      tree.getSelectedNode().getInfo());
            }
        }
        else if (getRootStatus() == 1) {
            if (data != null) {
                temp = new TablePanel(largeWidth, largeHeight,
                                      data, this,
                                      tree.getSelectedNode().getInfo());
            }
        }

        if (leftScroll == null) {
            leftScroll = new JScrollPane(temp);
        }
        else {
            leftScroll.setViewportView(temp);
        }

        leftScroll.setVerticalScrollBarPolicy(
            javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        leftScroll.setHorizontalScrollBarPolicy(
            javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        if (temp != null) {
            temp.revalidate();
        }

        if (getRootStatus() == 1) {
            leftScroll.setPreferredSize(new Dimension( (int) (largeWidth *
                secondaryScale) + 21, (int) (largeHeight * secondaryScale)));
        }
        else {
            leftScroll.setPreferredSize(new Dimension( (int) (smallWidth *
                scaleFactor) + 21, (int) (smallHeight * scaleFactor)));
        }
    }

    public void updateLayout() {

        if (leftScroll != null) {
            if (getRootStatus() == 1) {
                leftScroll.setPreferredSize(new Dimension( (int) (largeWidth *
                    secondaryScale) + 21, (int) (largeHeight * secondaryScale)));
            }
            else {
                leftScroll.setPreferredSize(new Dimension( (int) (smallWidth *
                    scaleFactor) + 21, (int) (smallHeight * scaleFactor)));
            }
        }

        ( (SpringLayout) getContentPane().getLayout()).putConstraint(
            SpringLayout.WEST, leftScroll, (int) ( (getContentPane().
            getPreferredSize().getWidth() -
            ( (int) leftScroll.getPreferredSize().getWidth() + 21)) / 2.0),
            SpringLayout.WEST,
            getContentPane());

        ( (SpringLayout) getContentPane().getLayout()).putConstraint(
            SpringLayout.WEST, accessButton,
            (int) (leftScroll.getPreferredSize().getWidth() / 2.0),
            SpringLayout.WEST, leftScroll);

        doLayout();
        validate();
    }

    private void resizeImagePanel() {
        if (pageImagePanel != null) {
            pageImagePanel.setSize(new Dimension(getWidth(), getHeight()));
            pageImagePanel.setPreferredSize(new Dimension(getWidth(),
                getHeight()));
            pageImagePanel.invalidate();
        }
    }

    private void initComponents(boolean displayIntro) {
      setSize(800, 574);
      setSize(800, 575);
      setLocation(0, 0);
      this.addWindowListener(this);
      Toolkit.getDefaultToolkit().setDynamicLayout(true);
      JMenuBar menuBar = createMenuBar();
      menuBar.setBackground(Color.LIGHT_GRAY);
      menuBar.setOpaque(true);
      setJMenuBar(menuBar);
      setPreferredSize(new Dimension(800, 575));
      Container contentPane = getContentPane();
      contentPane.setPreferredSize(new Dimension(795, 550));

      SpringLayout layout = new SpringLayout();
      contentPane.setLayout(layout);

      try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      bottomScroll = new JScrollPane();
      java.awt.Toolkit kit = getToolkit();
      Image iconImage = kit.getImage(
          ClassLoader.getSystemResource("graphicsVersion1_0_0/SpacingText.gif"));
      JLabel label = new JLabel(new ImageIcon(iconImage));
      label.setPreferredSize(new Dimension(iconImage.getWidth(null),
                                           iconImage.getHeight(null)));

      label.setOpaque(false);
      contentPanel = new JPanel();
      contentPanel.setPreferredSize(new Dimension(iconImage.getWidth(null) + 5,
          iconImage.getHeight(null) + 5));
      contentPanel.setOpaque(false);
      contentPanel.add(label);

      tree = new CategoryTree(bottomScroll, null, this);
      bottomScroll.setViewportView(null);

      addCategoryButton = new IconButton(ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/addNode.jpg"), ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/addNode2.jpg"));
      addCategoryButton.setToolTipText("Add Category");
      addCategoryButton.addClickListener(this);

      navPanelA = new JPanel();
      navPanelA.setPreferredSize(new Dimension(addCategoryButton.getWidth() + 4, 2));
      leftPanel = new JPanel();
      leftPanel.setPreferredSize(new Dimension(addCategoryButton.getWidth() + 4, 2));
      navPanelC = new JPanel();
      navPanelC.setPreferredSize(new Dimension(2, addCategoryButton.getHeight() + 4));
      bottomPanel = new JPanel();
      bottomPanel.setPreferredSize(new Dimension(2, addCategoryButton.getHeight() + 4));
      setNavPanelsVisible(false);
      // Pulses the colour of the border panels around the add-category button.
      Timer navColor = new Timer(1, new ActionListener() {
        private int red = 0, green = 255;
        private boolean redRising = true, greenRising = false;

        public void actionPerformed(ActionEvent e) {
          if (redRising == true) {
            if ( (red += 10) > 244) {
              redRising = false;
            }
          }
          else {
            if ( (red -= 10) < 11) {
              redRising = true;
            }
          }
          if (greenRising == true) {
            if ( (green += 20) > 234) {
              greenRising = false;
            }
          }
          else {
            if ( (green -= 20) < 21) {
              greenRising = true;
            }
          }
          if (getLeftPanel(LorveLin.this) != null &&
              getRightPanel(LorveLin.this) != null &&
              getTopPanel(LorveLin.this) != null &&
              getBottomPanel(LorveLin.this) != null) {
            getRightPanel(LorveLin.this).setBackground(new Color(red, green, 0));
            getLeftPanel(LorveLin.this).setBackground(new Color(red, green, 0));
            getTopPanel(LorveLin.this).setBackground(new Color(red, green, 0));
            getBottomPanel(LorveLin.this).setBackground(new Color(red, green, 0));
          }
        }
      });
      navColor.start();

      deleteCategoryButton = new IconButton(
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/DeleteNode.jpg"),
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/DeleteNode2.jpg"));
      deleteCategoryButton.setToolTipText("Delete Category");
      deleteCategoryButton.addClickListener(this);

      categoryPropsButton = new IconButton(
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/NodeProps.jpg"),
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/NodeProps2.jpg"));
      categoryPropsButton.setToolTipText("Category Properties");
      categoryPropsButton.addClickListener(this);

      moveUpButton = new IconButton(
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/NodeUp.jpg"),
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/NodeUp2.jpg"));
      moveUpButton.setToolTipText("Move Category Up");
      moveUpButton.addClickListener(this);

      moveDownButton = new IconButton(
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/NodeDown.jpg"),
          ClassLoader.getSystemResource(
          "graphicsVersion1_0_0/NodeDown2.jpg"));
      moveDownButton.setToolTipText("Move Category Down");
      moveDownButton.addClickListener(this);

      accessButton = new JButton("~");
      accessButton.setActionCommand("m_btnExpand");
      accessButton.setToolTipText("Expand or Contract Work Area");
      accessButton.addActionListener(this);

      updateTablePanel();
      bottomScroll.setPreferredSize(new Dimension(625, 200));
      bottomScroll.setMinimumSize(new Dimension(200, 50));

      emptyPanel = new JPanel();
      JLabel instructLabel = new JLabel(
          "<html>Enter data in table, press the <b>TAB key</b> to move to the next cell.</html>");
      emptyPanel.add(instructLabel);
      emptyPanel.setPreferredSize(new Dimension(350, 19));
      emptyPanel.setSize(new Dimension(350, 19));

      cellPanel = new JPanel();
      cellPanel.setPreferredSize(new Dimension(emptyPanel.getWidth() + 4, 2));
      bottomPanel2 = new JPanel();
      bottomPanel2.setPreferredSize(new Dimension(emptyPanel.getWidth() + 4, 2));
      colorPanel = new JPanel();
      colorPanel.setPreferredSize(new Dimension(2, emptyPanel.getHeight() + 4));
      fontPanel = new JPanel();
      fontPanel.setPreferredSize(new Dimension(2, emptyPanel.getHeight() + 4));
      setEditorVisible(false);
      // Pulses the colour of the border panels around the instruction label.
      Timer color = new Timer(1, new ActionListener() {
        private int blue = 0;
        private boolean blueRising = true;

        public void actionPerformed(ActionEvent e) {
          if (blueRising == true) {
            if ( (blue += 5) > 249) {
              blueRising = false;
            }
          }
          else {
            if ( (blue -= 5) < 6) {
              blueRising = true;
            }
          }
          getCellPanel(LorveLin.this).setBackground(new Color(0, 136, blue));
          getRowPanel(LorveLin.this).setBackground(new Color(0, 136, blue));
          getColumnPanel(LorveLin.this).setBackground(new Color(0, 136, blue));
          getSidePanel(LorveLin.this).setBackground(new Color(0, 136, blue));
        }
      });
      color.start();

      middleScroll = new JScrollPane(tree);
      middleScroll.setPreferredSize(new Dimension(150, 200));
      middleScroll.setMinimumSize(new Dimension(50, 100));

     pageImagePanel = new BackgroundPanel();
     pageImagePanel.setOpaque(false);

      // Hides the table area when the window gets too small and restores it when it grows again.
      this.addComponentListener(new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          Container contentPane = getContentPane();
          SpringLayout layout = (SpringLayout) getContentPane().getLayout();
          if (getHeight() >= 440 && getWidth() >= 608) {

            setPreviewing(LorveLin.this, false);
            getAccessButton(LorveLin.this).setVisible(true);
            getHeaderPanel(LorveLin.this).setVisible(true);
            if (!isPreviewLoaded(LorveLin.this)) {
              setPreviewLoaded(LorveLin.this, true);
              int temp = getWidth(), temp2 = getHeight();
              setSize(600, 600);
              setSize(temp, temp2);
            }
          }
          else {
            getTopScroll(LorveLin.this).setVisible(false);
            if (contentPane != null && getMiddleScroll(LorveLin.this) != null) {
              layout.putConstraint(SpringLayout.SOUTH, getMiddleScroll(LorveLin.this),
                                   -25, SpringLayout.SOUTH, contentPane);
            }

            if (getBottomScroll(LorveLin.this) != null
                && getMiddleScroll(LorveLin.this) != null) {
              layout.putConstraint(SpringLayout.SOUTH, getBottomScroll(LorveLin.this), 0,
                                   SpringLayout.SOUTH, getMiddleScroll(LorveLin.this));
            }

            getAccessButton(LorveLin.this).setVisible(false);
            setExpanded(LorveLin.this, true);
            setPreviewLoaded(LorveLin.this, false);
            getHeaderPanel(LorveLin.this).setVisible(false);

            if (!isPreviewing(LorveLin.this)) {
              setPreviewing(LorveLin.this, true);
              int temp = getWidth(), temp2 = getHeight();
              setSize(400, 400);
              setSize(temp, temp2);
            }
          }

          if (contentPane != null && getTopScroll(LorveLin.this) != null) {
            layout.putConstraint(SpringLayout.WEST, getTopScroll(LorveLin.this),
                                 (contentPane.getWidth() -
                                  (int) getTopScroll(LorveLin.this).getPreferredSize().
                                  getWidth() - 21) / 2,
                                 SpringLayout.WEST, contentPane);
          }
          refresh(LorveLin.this);
          validate();
          refresh(LorveLin.this);
        }
      });

      try {
        contentPane.add(bottomScroll);
        contentPane.add(emptyPanel);
        contentPane.add(cellPanel);
        contentPane.add(bottomPanel2);
        contentPane.add(colorPanel);
        contentPane.add(fontPanel);
        contentPane.add(middleScroll);
        contentPane.add(leftScroll);
        contentPane.add(addCategoryButton);
        contentPane.add(navPanelA);
        contentPane.add(leftPanel);
        contentPane.add(navPanelC);
        contentPane.add(bottomPanel);
        contentPane.add(deleteCategoryButton);
        contentPane.add(categoryPropsButton);
        contentPane.add(moveUpButton);
        contentPane.add(moveDownButton);
        contentPane.add(contentPanel);
        contentPane.add(accessButton);
        contentPane.add(pageImagePanel);
      }
      catch (NullPointerException ex) {
        System.out.println("Could not add all components  error code:nw6np");
        System.exit( -1);
      }

    setSize(800, 574);
    setSize(800, 575);
    setVisible(true);
    layout.putConstraint(SpringLayout.WEST, middleScroll, 8, SpringLayout.WEST,
                         contentPane);

    layout.putConstraint(SpringLayout.NORTH, addCategoryButton, 2,
                         SpringLayout.NORTH, contentPane);
    layout.putConstraint(SpringLayout.WEST, addCategoryButton, 8,
                         SpringLayout.WEST, contentPane);

    layout.putConstraint(SpringLayout.NORTH, navPanelA, -2, SpringLayout.NORTH,
                         addCategoryButton);
    layout.putConstraint(SpringLayout.WEST, navPanelA, -2, SpringLayout.WEST,
                         addCategoryButton);
    layout.putConstraint(SpringLayout.SOUTH, leftPanel, 2, SpringLayout.SOUTH,
                         addCategoryButton);
    layout.putConstraint(SpringLayout.WEST, leftPanel, -2, SpringLayout.WEST,
                         addCategoryButton);
    layout.putConstraint(SpringLayout.NORTH, navPanelC, 0, SpringLayout.NORTH,
                         addCategoryButton);
    layout.putConstraint(SpringLayout.WEST, navPanelC, -2, SpringLayout.WEST,
                         addCategoryButton);
    layout.putConstraint(SpringLayout.NORTH, bottomPanel, 0, SpringLayout.NORTH,
                         addCategoryButton);
    layout.putConstraint(SpringLayout.EAST, bottomPanel, 2, SpringLayout.EAST,
                         addCategoryButton);

    layout.putConstraint(SpringLayout.NORTH, deleteCategoryButton, 0,
                         SpringLayout.NORTH, addCategoryButton);
    layout.putConstraint(SpringLayout.WEST, deleteCategoryButton, 5,
                         SpringLayout.EAST, addCategoryButton);

    layout.putConstraint(SpringLayout.NORTH, categoryPropsButton, 0,
                         SpringLayout.NORTH, deleteCategoryButton);
    layout.putConstraint(SpringLayout.WEST, categoryPropsButton, 5,
                         SpringLayout.EAST, deleteCategoryButton);
    layout.putConstraint(SpringLayout.NORTH, moveUpButton, 0, SpringLayout.NORTH,
                         categoryPropsButton);
    layout.putConstraint(SpringLayout.WEST, moveUpButton, 5, SpringLayout.EAST,
                         categoryPropsButton);
    layout.putConstraint(SpringLayout.NORTH, moveDownButton, 0, SpringLayout.NORTH,
                         moveUpButton);
    layout.putConstraint(SpringLayout.WEST, moveDownButton, 5, SpringLayout.EAST,
                         moveUpButton);
    layout.putConstraint(SpringLayout.WEST, bottomScroll, 5, SpringLayout.EAST,
                         middleScroll);

    layout.putConstraint(SpringLayout.WEST, contentPanel, -135, SpringLayout.EAST,
                         bottomScroll);
    layout.putConstraint(SpringLayout.SOUTH, contentPanel, 0, SpringLayout.NORTH,
                         bottomScroll);
    contentPanel.setVisible(true);

    layout.putConstraint(SpringLayout.SOUTH, emptyPanel, -2, SpringLayout.NORTH,
                         bottomScroll);
    layout.putConstraint(SpringLayout.WEST, emptyPanel, 10, SpringLayout.WEST,
                         bottomScroll);

    layout.putConstraint(SpringLayout.WEST, cellPanel, -2, SpringLayout.WEST,
                         emptyPanel);
    layout.putConstraint(SpringLayout.NORTH, cellPanel, -2, SpringLayout.NORTH,
                         emptyPanel);
    layout.putConstraint(SpringLayout.NORTH, cellPanel, -2, SpringLayout.NORTH,
                         emptyPanel);
    layout.putConstraint(SpringLayout.WEST, cellPanel, -2, SpringLayout.WEST,
                         emptyPanel);
    layout.putConstraint(SpringLayout.SOUTH, bottomPanel2, 2, SpringLayout.SOUTH,
                         emptyPanel);
    layout.putConstraint(SpringLayout.WEST, bottomPanel2, -2, SpringLayout.WEST,
                         emptyPanel);
    layout.putConstraint(SpringLayout.NORTH, colorPanel, 0, SpringLayout.NORTH,
                         emptyPanel);
    layout.putConstraint(SpringLayout.WEST, colorPanel, -2, SpringLayout.WEST,
                         emptyPanel);
    layout.putConstraint(SpringLayout.NORTH, fontPanel, 0, SpringLayout.NORTH,
                         emptyPanel);
    layout.putConstraint(SpringLayout.EAST, fontPanel, 2, SpringLayout.EAST,
                         emptyPanel);

    layout.putConstraint(SpringLayout.SOUTH, leftScroll, -10, SpringLayout.SOUTH,
                         contentPane);
    layout.putConstraint(SpringLayout.WEST, leftScroll,
                         (int) (contentPane.getPreferredSize().getWidth() -
                                ( (int) leftScroll.getPreferredSize().getWidth() +
                                 21)) / 2, SpringLayout.WEST, contentPane);

    layout.putConstraint(SpringLayout.SOUTH, middleScroll, -25, SpringLayout.NORTH,
                         leftScroll);
    layout.putConstraint(SpringLayout.NORTH, accessButton,
                         1, SpringLayout.SOUTH,
                         middleScroll);
    layout.putConstraint(SpringLayout.WEST,
                         accessButton,
                         (int) (leftScroll.getPreferredSize().getWidth() / 2.0),
                         SpringLayout.WEST, leftScroll);
    layout.putConstraint(SpringLayout.EAST, contentPane, 10, SpringLayout.EAST,
                         bottomScroll);
    leftScroll.setVisible(true);

    layout.putConstraint(SpringLayout.NORTH, middleScroll, 27, SpringLayout.NORTH,
                         contentPane);

    layout.putConstraint(SpringLayout.SOUTH, middleScroll, -25, SpringLayout.NORTH,
                         leftScroll);
    layout.putConstraint(SpringLayout.WEST, middleScroll, 8, SpringLayout.WEST,
                         contentPane);
    layout.putConstraint(SpringLayout.WEST, bottomScroll, 5, SpringLayout.EAST,
                         middleScroll);
    layout.putConstraint(SpringLayout.SOUTH, bottomScroll, 0, SpringLayout.SOUTH,
                         middleScroll);
    layout.putConstraint(SpringLayout.NORTH, bottomScroll, 0, SpringLayout.NORTH,
                         middleScroll);
    setSize(800, 574);
    setSize(800, 575);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    if (displayIntro == true) {
      StartupDialog introDialog = new StartupDialog(this);
    }
  }

    public void expandAll() {
        int row = 0;
        while (row < tree.getRowCount()) {
            tree.expandRow(row++);
        }
    }

    protected TreeNodeTableLink[] collectNodes(TreeModel model, Object root,
                                          TreeNodeTableLink[] v) {
        expandAll();
        int counter = 0;
        int lastItem = 0;
        int childCount = model.getChildCount(root);
        TreeNodeTableLink parent = null;
        for (counter = 0; counter < childCount; counter++) {
            parent = (TreeNodeTableLink) model.getChild(root, counter);
            lastItem = 0;
            if (model.isLeaf(parent)) {
                do {
                    if (v[lastItem] == null) {
                        break;
                    }
                    lastItem++;
                }
                while (true);
                v[lastItem] = parent;
            }
            else {
                do {
                    if (v[lastItem] == null) {
                        break;
                    }
                    lastItem++;
                }
                while (true);
                v[lastItem] = parent;
                v = collectNodes(model, parent, v);
            }
        }
        return v;
    }

    private boolean verifySignature(String message, String signature,
                                    PublicKey publicKey) {
        if (publicKey == null) {
            return false;
        }

        try {
            Signature s = Signature.getInstance("DSA");
            s.initVerify(publicKey);
            s.update(message.getBytes());
            //convert the dash-separated signature bytes back to a byte array
            boolean verifies = s.verify(decodeSignature(signature));
            System.out.println("signature verifies: " + verifies);
            return verifies;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static byte[] decodeSignature(String hex) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        StringTokenizer st = new StringTokenizer(hex, "-", false);
        while (st.hasMoreTokens()) {
            int i = Integer.parseInt(st.nextToken());
            bos.write( (byte) i);
        }
        return bos.toByteArray();
    }

/*
 * Renders the category tree into a credits movie. exportCredits gathers the categories into an
 * array, asks for an output file, then builds frames pass by pass in a BufferedImage and writes
 * them as numbered vtN.png files in the working directory. A pass either lays out a run of
 * consecutive text categories as TextEntry objects that start just below the frame, or draws one
 * still card. Text entries are moved by scrollStep each frame until the last one's bottom
 * reaches -50, while a still card is written again and again for its seconds times frameRate.
 * The running frameCount names the files, drives the progress window and is handed to encodeMovie,
 * after which the numbered files are deleted. Frame size comes from getRootStatus and the scaled
 * flag, and when verifyLicense returns false an outlined PREVIEW mark is drawn into the frames.
 */
  private boolean finalized = false;

  JMenuItem createMovieItem;
  JMenuItem addImageItem;
  JCheckBoxMenuItem backgroundImageItem;
  JCheckBoxMenuItem expertRenderingItem;
  JMenuItem aboutMenuItem;



  /**
   * Multiplier for still cards: a card is written secondCount * frameRate times. For example,
   * a category set to 4 seconds produces 4 * 30 = 120 identical frame files.
   */
  private int frameRate = 30;

  /**
   * Scale for small scaled exports, used both for the BufferedImage size and for g.scale, so
   * drawing code keeps working in 640 x 480 coordinates.
   */
  private static double halfScale = .5;

  /**
  * Exports the compiled informatation as a movie file.
  */
  public boolean exportCredits(boolean scaled) throws Exception
  {
    // The whole export runs inside one try block, so any exception closes the progress window,
    // shows an error dialog, prints its stack trace and yields false. The method also returns
    // false on an empty tree, a cancelled save dialog or a scrolling title image rejected by
    // isValidTitleImage. Otherwise it returns whether encoding succeeded, after cleanup, or true
    // after the nothing-to-create message.
    JFrame progressFrame = new JFrame("Creating Credits");
    try{
    // Ends an active cell edit in the selected category's table first, so a value still being
    // typed is stored in the table before getTableData and the row getters read it further down.
    if(tree.getSelectedNode()!=null && tree.getSelectedNode().getTable()!=null)
    {
      tree.getSelectedNode().getTable().editingStopped(null);
    }
    // With no categories under the root there is nothing to render. The user is told so and no
    // file dialog or progress window is opened.
    if(((TreeNodeTableLink)tree.getModel().getRoot()).getChildCount()==0)
    {
      JOptionPane.showMessageDialog(this, "There is nothing to create!", "No Data", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    TreeNodeTableLink root = (TreeNodeTableLink)tree.getModel().getRoot();

    TreeModel tempTree;
    tempTree = tree.getModel();

    // expandAll runs before the categories are gathered, so collectNodes sees the tree as it
    // stands after that call.
    expandAll();

    // The array is sized by tree.getRowCount() and filled by collectNodes from the model root. The
    // pass loop below reads it by index from 0 up to length - 2.
    TreeNodeTableLink[] nodes = collectNodes(tempTree, root, new TreeNodeTableLink[tree.getRowCount()]);

    //prompt the user for where the movie should be saved
    JFileChooser fileSaver = new JFileChooser(lastDirectory);

    //add the type filters to the file dialog
    fileSaver.addChoosableFileFilter(new AviFileFilter());
    fileSaver.addChoosableFileFilter(new MovieFileFilter());

    //action performed when the user selects ok
    if(fileSaver.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
    {
      //automatically add the extension on to the file name
      if(fileSaver.getFileFilter().getDescription()==".avi")
      {
        // The suffix test runs on the lower-cased path, so a name that already ends in ".AVI"
        // keeps its own spelling and gets no second extension. Otherwise ".avi" is appended to the
        // full path.
        if(!fileSaver.getSelectedFile().toString().toLowerCase().endsWith(".avi"))
        fileSaver.setSelectedFile(new File(fileSaver.getSelectedFile().toString()+".avi"));
      }
      else if(fileSaver.getFileFilter().getDescription()==".mov")
      {
        // Same rule for ".mov": the extension is added only when the lower-cased path does not
        // already end with it.
        if(!fileSaver.getSelectedFile().toString().toLowerCase().endsWith(".mov"))
        {
          fileSaver.setSelectedFile(new File(fileSaver.getSelectedFile().toString()+".mov"));
        }
      }
    }
    else
    {
      //exit the method if the user selects cancel
      return false;
    }

    //create a dialog showing the user the progress of the creation
    progressFrame.getContentPane().setLayout(new CardLayout());

    // Placeholder text padded with spaces. The same label is overwritten with per-category and
    // per-frame status messages as the three steps proceed.
    JLabel statusLabel = new JLabel("               Step 1 of 3 :   Building Frames.               ");
    // The bar runs from 0 to 100 and shows percentages: frameCount over scrollHeight during step
    // 1, and files deleted over frameCount during step 3.
    JProgressBar progressBar = new JProgressBar(0,100);
    progressBar.setValue(0);
    progressBar.setSize(new Dimension(0, 200));
    progressBar.setIndeterminate(false);
    progressBar.setString("Building Frames");
    progressBar.setStringPainted(true);
    progressBar.setVisible(true);

    JPanel progressPanel = new JPanel();
    progressPanel.add(progressBar);
    progressPanel.add(statusLabel);
    progressFrame.setContentPane(progressPanel);
    // The wait cursor stays on the progress window until the end of the normal path, where it is
    // reset to the default cursor and the Ok button is enabled.
    progressFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    //create a button to close the progress window once it is finished
    JButton okButton = new JButton("Ok");
    // The listener only disposes the progress window. The button is disabled just below and
    // enabled again after step 3 or the nothing-to-create message.
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
        progressFrame.dispose();
      }
    });
    progressPanel.add(okButton);
    okButton.setEnabled(false);

    progressFrame.setLocation(400,300);
    progressFrame.setSize(325, 90);
    progressFrame.setResizable(false);
    progressFrame.setAlwaysOnTop(true);
    progressFrame.setVisible(true);
    statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // paintImmediately draws the panel at once instead of queueing a repaint. This is what lets
    // the label and bar change while this long method still holds the calling thread; the same
    // call follows each status update below.
    progressPanel.paintImmediately(0,0,225,90);

    // Number of the last frame file written. It names the files vtN.png, is the frame count passed
    // to encodeMovie, and bounds the deletion loop, which removes vt1.png up to
    // vt{frameCount}.png.
    int frameCount = 0;
    // Denominator for the step 1 percentage. For example, frame 37 of 400 gives 37 / 400 * 100 =
    // 9.25, shown as 9.3% after ceiling rounding to one decimal.
    int scrollHeight = countScrollSteps();

    // Replaced with a fresh image at the start of every pass, so frames from one pass never draw
    // over the previous pass's image.
    BufferedImage renderedImage = null;

    //index of the last node handled in the current pass; the next pass starts after it
    int end;
    // Each pass covers nodes[i] through nodes[end], and the next pass starts at end + 1. For types
    // [0, 0, 1, 0], the first pass lays out indexes 0 and 1 together (end = 1), the next renders
    // index 2 as a still card (end = 2), and the next starts at 3. Index nodes.length - 1 never
    // starts a pass.
    for(int i = 0; i<nodes.length-1; i=end+1)
    {
      int w = 100;
      int h = 100;
      int yPos;

      // The unscaled frame size is chosen here, and yPos starts at the frame's full height.
      // Still-card layouts later replace yPos with values from computeLayoutOffset or fixed
      // fractions of h.
      if(getRootStatus() == 1)
      {
        w=largeWidth;
        h=largeHeight;
        yPos = h;
      }
      else
      {
        w = smallWidth;
        h = smallHeight;
        yPos = h;
      }

      // A scaled export creates a smaller image, but w and h stay at full size. g.scale is applied
      // later in both branches, so layout and drawing code can use 1280 x 720 or 640 x 480
      // coordinates regardless. For example, a large scaled frame is 457 x 257.
      if(scaled==true)
      {
          if(getRootStatus() == 1)
          {
            yPos = (int)(yPos*secondaryScale);
            renderedImage = new BufferedImage((int)(w*secondaryScale),(int)(h*secondaryScale),BufferedImage.TYPE_INT_RGB);
          }
          else
          {
            yPos = (int)(yPos*halfScale);
            renderedImage = new BufferedImage((int)(w*halfScale),(int)(h*halfScale),BufferedImage.TYPE_INT_RGB);
          }
      }
      else
      {
        renderedImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
      }

      // One Graphics2D is used for the whole pass. It is disposed after the pass's frames are
      // written and before the next image is created.
      Graphics2D g = renderedImage.createGraphics();

      // Default when the category has no table: one row of two blanks. That gives rows = 0 and
      // cols = 1, which sends a still card down the image-only path.
      String[][] text = {{" "," "}};
      if(nodes[i].getTable()!=null)text = nodes[i].getTable().getTableData(nodes[i].getInfo().getLayoutPosition());

      int rows, cols;
      // rows leaves out the last row of the table data, and cols is the index of the last column.
      // text[j][cols - 1] is parsed as a gap added before a row and text[j][cols] as a gap added
      // after it. For example, a row {"A", "B", "5", "10"} gives cols = 3, adds 5 before and 10
      // after.
      rows = text.length-1;
      cols = text[0].length-1;

      // For still cards, align picks which layout branch draws the rows. The scrolling branch
      // reads each category's alignment itself.
      int align = nodes[i].getInfo().getLayoutPosition();
      nodes[i].getInfo().getBodyFontSize();
      // altSpacing is the vertical step for the second line of a pair. Where both steps apply, the
      // layout advances by the larger of inc and altSpacing.
      int altSpacing = nodes[i].getInfo().getNamesFontSize();

      // The still card's duration, turned into a frame count after the pass as secondCount *
      // frameRate.
      int secondCount = nodes[i].getInfo().getSeconds();

      //fill in the background color
      g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());

      // The fill uses the image's real size because no scale transform has been set yet at this
      // point; the transform comes later in each branch.
      if(scaled==true)
      {
        if(getRootStatus()==1)
        {
          g.fillRect(0,0,(int)(w*secondaryScale),(int)(h*secondaryScale));
        }
        else
        {
          g.fillRect(0,0,(int)(w*halfScale),(int)(h*halfScale));
        }
      }
      else
      {
        g.fillRect(0,0,w,h);
      }
      // Text color is the default for everything drawn next. The watermark code switches to the
      // background color for its centre copy and then back to this color.
      g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getFontColor());

      // inc starts as the title font's point size, or 0 if there is no title font. A still card
      // keeps this value as its row step. In a scrolling run it is overwritten with each
      // category's line spacing once that category's header has been laid out.
      Font incrementFont = nodes[i].getInfo().getCategoryFont();
      int inc = 0;
      if(incrementFont!=null)
      {
        g.setFont(incrementFont);
        inc = incrementFont.getSize();
      }

      //every piece of scrolling text is held in a TextEntry, placed by its y value
      //in pixels, where (0,0) is at the top left hand corner of the screen.
      TextEntry[] textEntries = null;

      // Holds the categories of the current scrolling run in tree order, so their entries can be
      // placed one below the other in a single shared array.
      TreeNodeTableLink[] nodeSet;

      // end starts at i, so a non-text category ends the pass after itself and the loop moves on
      // by exactly one index.
      end = i;
      if(nodes[i].getInfo().getBodyType()==0)
      {
        //find the run of consecutive text categories that scroll together
        for(int j=i; j<nodes.length-1 && nodes[j].getInfo().getBodyType()==0; j++)
        {
          // The run grows while categories have entry type 0. It also stops before the last array
          // index, matching the outer loop bound.
          end=j;
        }

        // length counts the slots needed for row entries across the run, weighted by display mode
        // below.
        int length = 0;

        nodeSet = new TreeNodeTableLink[end-i+1];
        int count = 0;
        for(int j=i; j< end+1; j++)
        {
          // Shows which category is being prepared. The panel is painted at once so the message
          // appears during the loop.
          StringBuffer work = new StringBuffer();
          work.append("Preparing : ").append(nodes[j].getName());
          statusLabel.setText(work.toString());
          progressPanel.paintImmediately(0,0,500,500);

          if(nodes[j].getInfo().getBodyType()==0)
          {
            nodeSet[count] = nodes[j];

            // Display mode 1 produces two entries per row (a name and a role), mode 2 up to five
            // labelled lines per row, and any other mode one entry per row. For example, 10 rows
            // in mode 1 plus 4 rows in mode 0 gives length = 24.
            if(nodes[j].getInfo().getLayoutType()==1)
            {
              length += nodes[j].getTable().getRowCount()*2;
            }
            else if(nodes[j].getInfo().getLayoutType()==2)
            {
              length += nodes[j].getTable().getRowCount()*5;
            }
            else
            {
              if(nodes[j].getTable()!=null)length += nodes[j].getTable().getRowCount();
            }
          }
          else
          {
            j=end+1;
          }
          count++;
        }

        // One extra slot per category is added for its title. With the example above and two
        // categories, that is 24 + 2 = 26 slots. Slots left unused stay null; the frame loop later
        // finds the highest filled index and draws up to it.
        textEntries=new TextEntry[length+nodeSet.length];

        int index = 0;
        // Layout starts 10 pixels below the unscaled frame bottom (490 for 640 x 480, 730 for 1280
        // x 720), so the first entry enters from below.
        int yPosition = 0;
        if(getRootStatus()==1)yPosition=largeHeight;
        else yPosition=smallHeight;

        yPosition+=10;

        for(int j=0; j<=(nodeSet.length-1); j++)
        {
          StringBuffer work = new StringBuffer();
          work.append("Preparing : ").append(nodeSet[j].getName());
          statusLabel.setText(work.toString());
          progressPanel.paintImmediately(0,0,500,500);

          if(nodeSet[j].getInfo().getBodyType()==0)
          {
            // Content type 1 uses an image file as the category title, placed at the current y.
            if(nodeSet[j].getInfo().getTitleLook()==1)
            {
              File df = nodeSet[j].getInfo().getGraphicFile();
              // An image rejected by isValidTitleImage aborts the whole export: the progress
              // window is disposed and false is returned before any frame of this run is written.
              boolean validImageSize = isValidTitleImage(df);

              Image image = null;

                if(validImageSize)
                {
                  try
                  {
                    image = ImageIO.read(df);
                  }
                  catch(IOException ioe)
                  {
                    System.out.println("Could not open up graphic title.");
                  }
                }
                else
                {
                  JOptionPane.showMessageDialog(this, "Sorry, you have used a graphic that is too tall.  Due to security issues we have disallowed this image from being used.");
                  progressFrame.dispose();
                  return false;
                }
              // Alignment 13 is stored as order 2, which the frame loop draws centred at w / 2.
              // Other alignments pass through as the order.
              if(nodeSet[j].getInfo().getLayoutPosition()==13)
              {
                textEntries[index++] = new TextEntry(image, yPosition, 2);
              }
              else
              {
                textEntries[index++] = new TextEntry(image, yPosition, nodeSet[j].getInfo().getLayoutPosition());
              }

              // The following entries start below the image, shifted down by its pixel height.
              yPosition+=image.getHeight(null);//make up for extra space needed for image
            }
            else if(nodeSet[j].getInfo().getTitleLook()==2)
            {
              // Content type 2 is a text title. No title entry is made for alignments 4 through 9,
              // and the half indent and the 10-pixel gap after it are skipped for those alignments
              // as well.
              if(nodeSet[j].getInfo().getLayoutPosition()!=5 && nodeSet[j].getInfo().getLayoutPosition()!=7
                  && nodeSet[j].getInfo().getLayoutPosition()!=5 && nodeSet[j].getInfo().getLayoutPosition()!=9
                    && nodeSet[j].getInfo().getLayoutPosition()!=8 && nodeSet[j].getInfo().getLayoutPosition()!=4
                  && nodeSet[j].getInfo().getLayoutPosition()!=6)
              {
                // Half the indent is added above the title. For example, an indent of 20 moves the
                // title down by 10.
                yPosition+=nodeSet[j].getInfo().getCategoryFontSize()/2;
                // Multi-column alignments 10 and 11, and 13, get order 2, so the title is centred
                // over the columns instead of being paired like the rows.
                if(nodeSet[j].getInfo().getLayoutPosition()==10 || nodeSet[j].getInfo().getLayoutPosition()==11)
                {
                  textEntries[index++]=new TextEntry(nodeSet[j].getInfo().getCategoryLabel(), yPosition, nodeSet[j].getInfo().getBodyFont(), 2);
                }
                else if(nodeSet[j].getInfo().getLayoutPosition()==13)
                {
                  textEntries[index++] = new TextEntry(nodeSet[j].getInfo().getCategoryLabel(), yPosition, nodeSet[j].getInfo().getBodyFont(), 2);
                }
                else
                {
                  textEntries[index++] = new TextEntry(nodeSet[j].getInfo().getCategoryLabel(), yPosition, nodeSet[j].getInfo().getBodyFont(), nodeSet[j].getInfo().getLayoutPosition());
                }
                yPosition+=10;
              }
            }

            // A small note, "(in alphabetical order)" or "(in order of appearance)", is placed
            // under the title when the category is alphabetical or has a label.
            if(nodeSet[j].getInfo().isAlphabetical() || nodeSet[j].getInfo().hasLabel())
            {
              Font lineFont;
              // In mode 1 the note uses the alt font when inc is at least altSpacing. At this
              // point inc and altSpacing still hold the previous category's line spacing, or the
              // first category's title font size and alt spacing.
              if(nodeSet[j].getInfo().getLayoutType()==1)
              {
                if(inc>=altSpacing)
                {
                  lineFont = nodeSet[j].getInfo().getNamesFont();
                }
                else
                {
                  lineFont = nodeSet[j].getInfo().getCategoryFont();
                }
              }
              else
              {
                lineFont = nodeSet[j].getInfo().getCategoryFont();
              }

              // The note font is two thirds of the chosen size, and y moves down by two thirds of
              // that smaller size. For example, 30 pt gives a 20 pt font and (int)(20 / 1.5) = 13
              // pixels.
              lineFont = lineFont.deriveFont(lineFont.getSize()/1.5f);
              yPosition=(int)(yPosition+lineFont.getSize()/1.5);
              StringBuffer sb = new StringBuffer();
              sb.append("");

              if(nodeSet[j].getInfo().isAlphabetical())
              {
                sb.append("(in alphabetical order)");
              }
              else
              {
                sb.append("(in order of appearance)");
              }
              // For alignments 10, 11 and -1 the note is centred (order 2); otherwise it takes the
              // category's own alignment as its order.
              if(nodeSet[j].getInfo().getLayoutPosition()!=10 && nodeSet[j].getInfo().getLayoutPosition()!=11
                  && nodeSet[j].getInfo().getLayoutPosition()!=-1)
              {
                textEntries[index++] = new TextEntry(sb.toString(), yPosition, lineFont, nodeSet[j].getInfo().getLayoutPosition());
              }
              else
              {
                textEntries[index++] = new TextEntry(sb.toString(), yPosition, lineFont, 2);
              }
              yPosition+=5;
            }

            // From here on, spacing uses this category's own line and alt spacing for the gap
            // above its rows and between its lines.
            inc = nodeSet[j].getInfo().getBodyFontSize();
            altSpacing = nodeSet[j].getInfo().getNamesFontSize();

            // Gap between the header and the first row. In mode 1 it is the larger of the two
            // spacings; for example, inc 18 and altSpacing 24 give 24.
            if(nodeSet[j].getInfo().getLayoutType()==1)
            {
              if(inc>=altSpacing)yPosition+=inc;
              else yPosition+=altSpacing;
            }
            else
            {
              yPosition+=inc;
            }

            g.setFont(nodeSet[j].getInfo().getCategoryFont());

            // k counts the columns already filled on the current line for alignments 10 and 11.
            // leftBlockY and rightBlockY track the bottom of the left and right blocks in mode 2.
            // firstRow is true only until the first row has started a line.
            int k=0;
            int leftBlockY = yPosition;
            int rightBlockY = yPosition;
            boolean firstRow = true;
            if(nodeSet[j].getTable()!=null)
            {
              // The last table row is left out, matching rows = text.length - 1 above. In mode 2
              // each iteration takes two rows, because the body advances m once more.
              for(int m=0; m<nodeSet[j].getTable().getRowCount()-1; m++)
              {
                StringBuffer stepOne = new StringBuffer();
                stepOne.append("Step 1 of 3 : ").append(nodeSet[j].getName()).append(" - ").append(m);
                statusLabel.setText(stepOne.toString());
                progressPanel.paintImmediately(0,0,500,500);

                // A new line starts only when k is 0. Every line except the first moves down by
                // the spacing, and then the row's left value is added, on all three trackers so
                // the single column and both mode 2 columns stay level.
                if(k==0)
                {
                  if(firstRow==false)
                  {
                    if(nodeSet[j].getInfo().getLayoutType()==1)
                    {
                      if(inc>=altSpacing)
                      {
                        yPosition+=inc;
                        leftBlockY+=inc;
                        rightBlockY+=inc;
                      }
                      else
                      {
                        yPosition+=altSpacing;
                        leftBlockY+=altSpacing;
                        rightBlockY+=altSpacing;
                      }
                    }
                    else
                    {
                      yPosition+=inc;
                      leftBlockY+=inc;
                      rightBlockY+=inc;
                    }
                  }
                  else
                  {
                    //the first row gets no extra spacing
                    firstRow = false;
                  }

                  yPosition+=nodeSet[j].getTable().getLeftValue(m);//gap introduced by indent
                  leftBlockY+=nodeSet[j].getTable().getLeftValue(m);
                  rightBlockY+=nodeSet[j].getTable().getLeftValue(m);
                }

                // Mode 2 lays out two rows side by side: row m in the left column (order 12) and
                // row m + 1 in the right column (order 13).
                if(nodeSet[j].getInfo().getLayoutType()==2)
                {
                  // Each present line moves its column down by line spacing + 2. For example, a
                  // spacing of 18 gives 20 pixels per line.
                  int ySpacing = nodeSet[j].getInfo().getBodyFontSize()+2;

                  // The left block takes the third value as a line, then the fourth to seventh
                  // values with their "Written By", "Performed By", "Published By" and "Courtesy
                  // Of" labels. Missing values take no space.
                  if(nodeSet[j].getTable().getThirdTextValue(m)!=null && !nodeSet[j].getTable().getThirdTextValue(m).trim().equals(""))
                  {
                    //adjust for the left indent
                    leftBlockY+=nodeSet[j].getTable().getLeftValue(m);
                    textEntries[index++]= new TextEntry(nodeSet[j].getTable().getThirdTextValue(m), leftBlockY, nodeSet[j].getInfo().getCategoryFont(), 12);
                    leftBlockY+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getFourthTextValue(m)!=null && !nodeSet[j].getTable().getFourthTextValue(m).equals(""))
                  {
                    textEntries[index++]=new TextEntry("Written By: "+nodeSet[j].getTable().getFourthTextValue(m), leftBlockY, nodeSet[j].getInfo().getCategoryFont(), 12);
                    leftBlockY+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getFifthTextValue(m)!=null && !nodeSet[j].getTable().getFifthTextValue(m).equals(""))
                  {
                    textEntries[index++]=new TextEntry("Performed By: "+nodeSet[j].getTable().getFifthTextValue(m), leftBlockY, nodeSet[j].getInfo().getCategoryFont(), 12);
                    leftBlockY+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getSixthTextValue(m)!=null && !nodeSet[j].getTable().getSixthTextValue(m).equals(""))
                  {
                    textEntries[index++]=new TextEntry("Published By: "+nodeSet[j].getTable().getSixthTextValue(m), leftBlockY, nodeSet[j].getInfo().getCategoryFont(), 12);
                    leftBlockY+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getSeventhTextValue(m)!=null && !nodeSet[j].getTable().getSeventhTextValue(m).equals(""))
                  {
                    textEntries[index++]=new TextEntry("Courtesy Of: "+nodeSet[j].getTable().getSeventhTextValue(m), leftBlockY, nodeSet[j].getInfo().getCategoryFont(), 12);
                    leftBlockY+=ySpacing;
                  }

                  // After the left block come the first category's title font size plus 8, then
                  // the row's right value. For example, a 24 pt title font and a right value of 6
                  // add 38.
                  leftBlockY+=nodes[i].getInfo().getCategoryFont().getSize()+8;

                  leftBlockY+=nodeSet[j].getTable().getRightValue(m);

                  // m moves to the row used for the right column. The for loop's own m++ then
                  // steps past both rows.
                  m++;

                  // The right column is filled only while m is still below the last table row, so
                  // with an odd row count the final pass has a left block only.
                  if(m<nodeSet[j].getTable().getRowCount()-1)
                  {
                      if(nodeSet[j].getTable().getThirdTextValue(m)!=null && !nodeSet[j].getTable().getThirdTextValue(m).equals(""))
                      {
                        rightBlockY+=nodeSet[j].getTable().getLeftValue(m);
                        textEntries[index++]=new TextEntry(nodeSet[j].getTable().getThirdTextValue(m), rightBlockY, nodeSet[j].getInfo().getCategoryFont(), 13);
                        rightBlockY+=ySpacing;
                      }

                      if(nodeSet[j].getTable().getFourthTextValue(m)!=null && !nodeSet[j].getTable().getFourthTextValue(m).equals(""))
                      {
                        textEntries[index++]=new TextEntry("Written By: "+nodeSet[j].getTable().getFourthTextValue(m), rightBlockY, nodeSet[j].getInfo().getCategoryFont(), 13);

                        rightBlockY+=ySpacing;
                      }

                      if(nodeSet[j].getTable().getFifthTextValue(m)!=null && !nodeSet[j].getTable().getFifthTextValue(m).equals(""))
                      {
                        textEntries[index++]=new TextEntry("Performed By: "+nodeSet[j].getTable().getFifthTextValue(m), rightBlockY, nodeSet[j].getInfo().getCategoryFont(), 13);

                        rightBlockY+=ySpacing;
                      }

                      if(nodeSet[j].getTable().getSixthTextValue(m)!=null && !nodeSet[j].getTable().getSixthTextValue(m).equals(""))
                      {
                        textEntries[index++]=new TextEntry("Published By: "+nodeSet[j].getTable().getSixthTextValue(m), rightBlockY, nodeSet[j].getInfo().getCategoryFont(), 13);

                        rightBlockY+=ySpacing;
                      }

                      if(nodeSet[j].getTable().getSeventhTextValue(m)!=null && !nodeSet[j].getTable().getSeventhTextValue(m).equals(""))
                      {
                        textEntries[index++]=new TextEntry("Courtesy Of: "+nodeSet[j].getTable().getSeventhTextValue(m), rightBlockY, nodeSet[j].getInfo().getCategoryFont(), 13);
                        rightBlockY+=ySpacing;
                      }

                      rightBlockY+=nodeSet[j].getTable().getRightValue(m);
                    }

                    // The next line starts below the taller of the two blocks. For example, a left
                    // column ending at 600 and a right column ending at 640 give 640.
                    if(rightBlockY>=leftBlockY)
                    {
                      yPosition = rightBlockY;
                    }
                    else
                    {
                      yPosition = leftBlockY;
                    }
                }
                else if(nodeSet[j].getInfo().getLayoutType()==0)
                {
                  // Mode 0 puts one entry per row, using the alignment as its order. Alignments
                  // other than 1, 2, 3, 10 and 11 produce no row entry here.
                  if(nodeSet[j].getInfo().getLayoutPosition()==1)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition,nodeSet[j].getInfo().getCategoryFont(), 1);
                  }
                  else if(nodeSet[j].getInfo().getLayoutPosition()==2)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition,nodeSet[j].getInfo().getCategoryFont(), 2);
                  }
                  else if(nodeSet[j].getInfo().getLayoutPosition()==3)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getCategoryFont(), 3);
                  }
                  else if(nodeSet[j].getInfo().getLayoutPosition()==10)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getCategoryFont(), 10);
                    // For alignment 10, k goes 0 → 1 → 0, so two rows share one y before the next
                    // line starts. For rows r0, r1, r2: r0 and r1 sit at the same y and r2 on the
                    // next line.
                    if(k==0)
                    {
                      k++;
                    }
                    else if(k==1)
                    {
                      k=0;
                    }
                  }
                  else if(nodeSet[j].getInfo().getLayoutPosition()==11)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getCategoryFont(), 11);
                    // For alignment 11, k cycles 0 → 1 → 2 → 0, so three consecutive rows share
                    // one y before the line advances.
                    if(k==0)
                    {
                      k++;
                    }
                    else if(k==1)
                    {
                      k=2;
                    }
                    else if(k==2)
                    {
                      k=0;
                    }
                  }
                }
                else if(nodeSet[j].getInfo().getLayoutType()==1)
                {
                  // Mode 1 makes a name and role pair on one y. The first value gets two trailing
                  // spaces in the title font and the second two leading spaces in the alt font. A
                  // null value becomes three spaces, so the pair still has both entries for the
                  // frame loop.
                  if(nodeSet[j].getInfo().getLayoutPosition()==1)
                  {
                    if(nodeSet[j].getTable().getFirstTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry(nodeSet[j].getTable().getFirstTextValue(m)+"  ", yPosition, nodeSet[j].getInfo().getCategoryFont(), 4);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getCategoryFont(), 4);
                    if(nodeSet[j].getTable().getSecondTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry("  "+nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getNamesFont(), 5);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getNamesFont(), 5);
                  }
                  else if(nodeSet[j].getInfo().getLayoutPosition()==2)
                  {
                    // Alignment 2 pairs use orders 8 and 9, which the frame loop places around w /
                    // 2; alignment 1 uses 4 and 5 around w / 3.
                    if(nodeSet[j].getTable().getFirstTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry(nodeSet[j].getTable().getFirstTextValue(m)+"  ", yPosition, nodeSet[j].getInfo().getCategoryFont(), 8);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getCategoryFont(), 8);
                    if(nodeSet[j].getTable().getSecondTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry("  "+nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getNamesFont(), 9);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getNamesFont(), 9);
                  }
                  else if(nodeSet[j].getInfo().getLayoutPosition()==3)
                  {
                    // Alignment 3 pairs use orders 6 and 7, placed around w / 3 * 2.
                    if(nodeSet[j].getTable().getFirstTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry(nodeSet[j].getTable().getFirstTextValue(m)+"  ", yPosition, nodeSet[j].getInfo().getCategoryFont(), 6);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getCategoryFont(), 6);
                    if(nodeSet[j].getTable().getSecondTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry("  "+nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getNamesFont(), 7);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getNamesFont(), 7);
                  }
                }
                // The row's right value is added after every row, including rows that share a line
                // under alignments 10 and 11.
                yPosition+=nodeSet[j].getTable().getRightValue(m);
              }
            }
            else
            {
              //no table: stop laying out the remaining categories
              j=end+1;
            }

            // A fixed 55-pixel gap separates one category's rows from the next category's header.
            yPosition+=55;
          }
        }
      }

      // Entry type 1 is a still card. It is drawn once into renderedImage and then written as
      // repeated frames after the pass.
      if(nodes[i].getInfo().getBodyType()==1)
      {
        statusLabel.setText(new StringBuffer("Step 1 of 3 : ").append(nodes[i].getName()).toString());//update the progress label to tell the user what is going on
        progressPanel.paintImmediately(0,0,500,500);
        TextEntry graphic;

        int imageHeight = 0;
        // A title image is checked and read to learn its height for computeLayoutOffset. An image
        // rejected by isValidTitleImage just shows a message here, and the card is still rendered
        // with imageHeight 0 and without the image.
        if(nodes[i].getInfo().getTitleLook()==1 && nodes[i].getInfo().getGraphicFile()!=null)
        {
          Image img = null;
          File df = nodes[i].getInfo().getGraphicFile();
          boolean validImageSize = isValidTitleImage(df);
          if(validImageSize)
          {
            try
            {
              img = ImageIO.read(df);
            }
            catch(IOException ioe)
            {
              // An unreadable image is treated as absent: img stays null and imageHeight stays 0.
              img=null;
            }
            if(img!=null)
            {
              imageHeight = img.getHeight(null);

              //the entry itself is not drawn here
              if(nodes[i].getInfo().getLayoutPosition()==13)
              {
                graphic = new TextEntry(img, yPos, 2);
              }
              else
              {
                graphic = new TextEntry(img, yPos, nodes[i].getInfo().getLayoutPosition());
              }
            }
          }
          else
          {
            JOptionPane.showMessageDialog(this,"Sorry, the image in category "+nodes[i].getInfo().getCategoryLabel()+" is too tall for this resolution.  Due to security issues, we have disallowed this image from being used.");
          }
        }

        // The scale transform lets the full-size coordinates below land on the reduced image. For
        // example, w / 2 = 640 on a large frame lands at about x = 228.
        if(scaled==true)
        {
          if(getRootStatus()==1)
          {
            g.scale(secondaryScale, secondaryScale);
          }
          else g.scale(halfScale,halfScale);
        }

        // rows is 0 when the table data has a single row or none (the default), so the card shows
        // its image without text rows.
        if(rows==0 && nodes[i].getInfo().getBodyType()==1)
        {
          // The watermark font is 20 pt for size mode 0 and 30 pt otherwise. The text is measured
          // with the current font render context so it can be centred.
          if(((TreeNodeTableLink)getMovieTree().getModel().getRoot()).getDetails().getAspectMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
          else g.setFont(new Font("x",Font.PLAIN,30));
          FontRenderContext frc =g.getFontRenderContext();
          // The mark is centred at x = w / 2 - width / 2. For example, w = 640 and a measured
          // width of 180 give x = 230.
          float watermarkWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();

          //unlicensed copies get a PREVIEW watermark
          if(!verifySignature(licenseKey,licenseSignature,publicKey))
          {
            // This string is drawn at x = w + 500 and y = -500, outside the image bounds, so it
            // leaves no visible pixels in the frame.
            g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
            // Eight copies at horizontal offsets of ±1 and ±2 and vertical offsets of ±1 form a
            // text-colored outline, into which the background-colored centre copy is drawn.
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2+1);
            g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f,h/2);
            g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getFontColor());
            // The title font is restored so later text on the card is not drawn in the watermark
            // font.
            g.setFont(nodes[i].getInfo().getCategoryFont());
          }

          // An accepted image (imageHeight above 0) is first drawn with h passed as its y value,
          // and is drawn again vertically centred further down after the row loop.
          if(imageHeight>0)
          {
          graphic = new TextEntry(ImageIO.read(nodes[i].getInfo().getGraphicFile()), h, nodes[i].getInfo().getLayoutPosition());
          graphic.drawCentered(g,w/2);
          }
        }

        // Every row repeats the watermark drawing before its own content. The layout branch then
        // draws the row, and some branches consume the following rows through ++j.
        for(int j=0; j<rows; j++)
        {
          int k=0;

          if(nodes[i].getInfo().getBodyType()==1)
          {
            // The mark is drawn before the row content and again after it, so it shows both
            // beneath and above the card text.
            if(((TreeNodeTableLink)getMovieTree().getModel().getRoot()).getDetails().getAspectMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,30));
            FontRenderContext frc =g.getFontRenderContext();
            float watermarkWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();

            if(!verifySignature(licenseKey,licenseSignature,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2+1);
              g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f,h/2);
              g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getFontColor());
              g.setFont(nodes[i].getInfo().getCategoryFont());
            }

            // Alignment 8 stacks two centred lines around nine elevenths of the height, using
            // integer division first. For example, h = 480 gives 480 / 11 * 9 = 387, with the
            // title line at 387 - inc.
            if(align==8)
            {
              graphic = new TextEntry(text[j][k]+" ", h/11*9-inc, nodes[i].getInfo().getCategoryFont());
              graphic.drawCentered(g,w/2);
              graphic = new TextEntry(text[j][++k]+" ", h/11*9+altSpacing, nodes[i].getInfo().getNamesFont());
              graphic.drawCentered(g,w/2);
            }
            else if(align==4)
            {
              // Alignment 4 places the pair near the top-left corner at x = w / 11 * 2 (116 for w
              // = 640), around y = h / 11 * 2 (86 for h = 480).
              graphic = new TextEntry(text[j][k]+"  ", h/11*2-inc, nodes[i].getInfo().getCategoryFont());
              g.setFont(nodes[i].getInfo().getCategoryFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*2+altSpacing, nodes[i].getInfo().getNamesFont());
              g.setFont(nodes[i].getInfo().getNamesFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
            }
            else if(align==6)
            {
              // Alignment 6 uses the same top band but x = w / 11 * 8, which is 464 for w = 640.
              graphic = new TextEntry(text[j][k]+"  ", h/11*2-inc, nodes[i].getInfo().getCategoryFont());
              g.setFont(nodes[i].getInfo().getCategoryFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*2+altSpacing, nodes[i].getInfo().getNamesFont());
              g.setFont(nodes[i].getInfo().getNamesFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
            }
            else if(align==5)
            {
              // Alignments 5 and 7 use the lower band h / 11 * 9, on the left at w / 11 * 2 and on
              // the right at w / 11 * 8.
              graphic = new TextEntry(text[j][k]+"  ", h/11*9-inc, nodes[i].getInfo().getCategoryFont());
              g.setFont(nodes[i].getInfo().getCategoryFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*9+altSpacing, nodes[i].getInfo().getNamesFont());
              g.setFont(nodes[i].getInfo().getNamesFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
            }
            else if(align==7)
            {
              graphic = new TextEntry(text[j][k]+"  ", h/11*9-inc, nodes[i].getInfo().getCategoryFont());
              g.setFont(nodes[i].getInfo().getCategoryFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*9+altSpacing, nodes[i].getInfo().getNamesFont());
              g.setFont(nodes[i].getInfo().getNamesFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
            }
            else if(align==9)
            {
              // Alignment 9 gets its starting y from computeLayoutOffset for the first row, with
              // content type 3 and no heading. Later rows add their before-gap from text[j][cols -
              // 1].
              if(j==0) yPos = computeLayoutOffset(align,0,inc,altSpacing,3, false, text, null, imageHeight);
              if(j!=0)yPos+=Integer.parseInt(text[j][cols-1]);
              graphic = new TextEntry(" "+text[j][k]+" ", yPos, nodes[i].getInfo().getCategoryFont());
              // The second line sits inc + 10 below the first. The next row then starts altSpacing
              // / 2 plus the after-gap further down. For example, yPos 200, inc 30, altSpacing 20
              // and a gap of 5 give altY = 240 and a next row at 255.
              int altY = yPos+inc;
              altY+=10;
              graphic.drawCentered(g,w/2);
              graphic = new TextEntry(" "+text[j][++k]+" ", altY, nodes[i].getInfo().getNamesFont());
              graphic.drawCentered(g,w/2);
              yPos = altY+altSpacing/2+Integer.parseInt(text[j][cols]);
            }
            else if(align==10)
            {
              // On the first row, alignment 10 places the heading. computeLayoutOffset gives the
              // start, drawEntry returns the height to add, drawSortNote returns the new y, and
              // then inc + 2 is added before the columns.
              if(j==0)
              {
                boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                int indent = 0;
                if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                if(headingVisible)
                {
                  yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                  yPos+=inc;
                }
                g.setFont(nodes[i].getInfo().getCategoryFont());
                yPos+=2;
              }

              int center;
              // A row left alone on the last line is centred at w / 2. Otherwise the pair sits at
              // w / 6 * 2 and w / 6 * 4, which is 212 and 424 for w = 640.
              if(j+1>=rows)
              {
                center = w/2;
              }
              else
              {
                center = w/6*2;
              }
              graphic = new TextEntry(text[j][k], yPos);
              graphic.drawCentered(g,center);
              // ++j takes the partner row into the same line. If there is none, j-- undoes the
              // step so the for loop's own j++ reaches the correct next row.
              if(++j<rows)
              {
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,w/6*4);
              }
              else j--;

              // The line advances by inc plus the after-gap of the last row consumed on it.
              yPos = yPos+inc+Integer.parseInt(text[j][cols]);
            }
            else if(align==11)
            {
              if(j==0)
              {
                boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                int indent = 0;
                if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                // Content type 3 skips the heading for alignment 11; yPos then stays at the offset
                // from computeLayoutOffset.
                if(nodes[i].getInfo().getTitleLook()!=3)
                {
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getCategoryFont());
                  yPos+=2;
                }
              }

              // Alignment 11 puts up to three rows on one line. Three rows go at w / 9 * 2, 4.5
              // and 7 (142, 319 and 497 for w = 640), two rows at 2 and 7, and a single row at
              // 4.5.
              int center;
              if(j+1>=rows)
              {
                center = (int)(w/9*4.5);
              }
              else
              {
                center = w/9*2;
              }
              graphic = new TextEntry(text[j][k], yPos);
              graphic.drawCentered(g,center);
              if(++j<rows)
              {
                if(j+1>=rows)
                {
                  center = w/9*7;
                }
                else
                {
                  center = (int)(w/9*4.5);
                }
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,center);
                if(++j<rows)
                {
                  graphic = new TextEntry(text[j][k], yPos);
                  graphic.drawCentered(g,w/9*7);
                }
                else j--;
              }
              else j--;

              yPos = yPos+inc+Integer.parseInt(text[j][cols]);
            }
            else if(align==2)
            {
              // Alignment 2 in mode 0 is one centred column at w / 2. Here the step is the
              // category's line spacing rather than inc, followed by the row's after-gap.
              if(nodes[i].getInfo().getLayoutType()==0)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getCategoryFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,w/2);
                yPos+=nodes[i].getInfo().getBodyFontSize();
                yPos+=Integer.parseInt(text[j][cols]);
              }
              else if(nodes[i].getInfo().getLayoutType()==1)
              {
                // In mode 1 the name is drawn with drawCenteredScaled and the role with drawLeft
                // at the same x, w / 2. The line then advances by the larger of inc and altSpacing
                // plus the after-gap.
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getCategoryFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic=new TextEntry(text[j][k]+"  ",yPos, nodes[i].getInfo().getCategoryFont());
                graphic.drawCenteredScaled(g, w/2);
                graphic=new TextEntry("  "+text[j][++k],yPos, nodes[i].getInfo().getNamesFont());
                graphic.drawLeft(g, w/2);
                if(inc>=altSpacing)yPos+=inc;
                else yPos+=altSpacing;
                yPos+=Integer.parseInt(text[j][cols]);
              }
            }
            else if(align==3)
            {
              // Alignment 3 uses the same structure with the column at w / 3 * 2 and inc as the
              // step in mode 0.
              if(nodes[i].getInfo().getLayoutType()==0)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getCategoryFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,w/3*2);
                yPos+=inc;
                yPos+=Integer.parseInt(text[j][cols]);
              }
              else if(nodes[i].getInfo().getLayoutType()==1)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getCategoryFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic=new TextEntry(text[j][k]+"  ",yPos, nodes[i].getInfo().getCategoryFont());
                graphic.drawCenteredScaled(g, w/3*2);
                graphic=new TextEntry("  "+text[j][++k],yPos, nodes[i].getInfo().getNamesFont());
                graphic.drawLeft(g, w/3*2);
                if(inc>=altSpacing)yPos+=inc;
                else yPos+=altSpacing;
                yPos+=Integer.parseInt(text[j][cols]);
              }
            }
            else if(align==1)
            {
              // Alignment 1 uses the column at w / 3 with the same heading, step and after-gap
              // rules as alignment 3.
              if(nodes[i].getInfo().getLayoutType()==0)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getCategoryFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,w/3);
                yPos+=inc;
                yPos+=Integer.parseInt(text[j][cols]);
              }
              else if(nodes[i].getInfo().getLayoutType()==1)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getCategoryFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic=new TextEntry(text[j][k]+"  ",yPos, nodes[i].getInfo().getCategoryFont());
                graphic.drawCenteredScaled(g, w/3);
                g.setFont(nodes[i].getInfo().getNamesFont());
                graphic=new TextEntry("  "+text[j][++k],yPos, nodes[i].getInfo().getNamesFont());
                graphic.drawLeft(g, w/3);
                if(inc>=altSpacing)yPos+=inc;
                else yPos+=altSpacing;
                yPos+=Integer.parseInt(text[j][cols]);
              }
            }
            else if(nodes[i].getInfo().getLayoutType()==2)
            {
              // Mode 2 is the only branch that passes the table to computeLayoutOffset. It then
              // draws the same two labelled blocks as the scrolling layout, directly onto the
              // card.
              if(j==0)
              {
                boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                int indent = 0;
                if(headingVisible)indent = nodes[i].getInfo().getCategoryFontSize();
                yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getTitleLook(), headingVisible, text, nodes[i].getTable(), imageHeight);
                yPos+=drawEntry(g,nodes[i].getInfo(),w,yPos);
                if(headingVisible)
                {
                  yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                  yPos+=inc;
                }
                g.setFont(nodes[i].getInfo().getCategoryFont());
                yPos+=Integer.parseInt(text[j][cols-1]);
              }

              // The left block is centred at w / 4 and the right block at w / 4 * 3, which is 160
              // and 480 for w = 640. Each present line moves its block down by line spacing + 2.
              int rightBlockY = yPos;
              int leftBlockY = yPos;
              int leftCenter = w/4;
              int rightCenter = w/4*3;
              int ySpacing = nodes[i].getInfo().getBodyFontSize()+2;

              if(nodes[i].getTable().getThirdTextValue(j)!=null && !nodes[i].getTable().getThirdTextValue(j).equals(""))
              {
                graphic= new TextEntry(nodes[i].getTable().getThirdTextValue(j), leftBlockY, nodes[i].getInfo().getCategoryFont(), 1);
                graphic.drawCentered(g,leftCenter);
                leftBlockY+=ySpacing;
              }

              if(nodes[i].getTable().getFourthTextValue(j)!=null && !nodes[i].getTable().getFourthTextValue(j).equals(""))
              {
                graphic = new TextEntry("Written By: "+nodes[i].getTable().getFourthTextValue(j), leftBlockY, nodes[i].getInfo().getCategoryFont(), 1);
                graphic.drawCentered(g,leftCenter);
                leftBlockY+=ySpacing;
              }

              if(nodes[i].getTable().getFifthTextValue(j)!=null && !nodes[i].getTable().getFifthTextValue(j).equals(""))
              {
                graphic = new TextEntry("Performed By: "+nodes[i].getTable().getFifthTextValue(j), leftBlockY, nodes[i].getInfo().getCategoryFont(), 1);
                graphic.drawCentered(g,leftCenter);
                leftBlockY+=ySpacing;
              }

              if(nodes[i].getTable().getSixthTextValue(j)!=null && !nodes[i].getTable().getSixthTextValue(j).equals(""))
              {
                graphic = new TextEntry("Published By: "+nodes[i].getTable().getSixthTextValue(j), leftBlockY, nodes[i].getInfo().getCategoryFont(), 1);
                graphic.drawCentered(g,leftCenter);
                leftBlockY+=ySpacing;
              }

              if(nodes[i].getTable().getSeventhTextValue(j)!=null && !nodes[i].getTable().getSeventhTextValue(j).equals(""))
              {
                graphic = new TextEntry("Courtesy Of: "+nodes[i].getTable().getSeventhTextValue(j), leftBlockY, nodes[i].getInfo().getCategoryFont(), 1);
                graphic.drawCentered(g,leftCenter);
                leftBlockY+=ySpacing;
              }

              leftBlockY+=nodes[i].getInfo().getCategoryFont().getSize()+8;

              leftBlockY+=nodes[i].getTable().getRightValue(j);

              // j moves to the right column's row, so the for loop's j++ then steps past both rows
              // of the pair.
              j++;

              // The right block is drawn only while j is still below the last table row. Its left
              // value is added before its first line.
              if(j<nodes[i].getTable().getRowCount()-1)
              {
                rightBlockY+=nodes[i].getTable().getLeftValue(j);

                if(nodes[i].getTable().getThirdTextValue(j)!=null && !nodes[i].getTable().getThirdTextValue(j).equals(""))
                {
                  graphic = new TextEntry(nodes[i].getTable().getThirdTextValue(j), rightBlockY, nodes[i].getInfo().getCategoryFont(), 3);
                  graphic.drawCentered(g,rightCenter);
                  rightBlockY+=ySpacing;
                }

                if(nodes[i].getTable().getFourthTextValue(j)!=null && !nodes[i].getTable().getFourthTextValue(j).equals(""))
                {
                  graphic = new TextEntry("Written By: "+nodes[i].getTable().getFourthTextValue(j), rightBlockY, nodes[i].getInfo().getCategoryFont(), 3);
                  graphic.drawCentered(g,rightCenter);
                  rightBlockY+=ySpacing;
                }

                if(nodes[i].getTable().getFifthTextValue(j)!=null && !nodes[i].getTable().getFifthTextValue(j).equals(""))
                {
                  graphic = new TextEntry("Performed By: "+nodes[i].getTable().getFifthTextValue(j), rightBlockY, nodes[i].getInfo().getCategoryFont(), 3);
                  graphic.drawCentered(g,rightCenter);
                  rightBlockY+=ySpacing;
                }

                if(nodes[i].getTable().getSixthTextValue(j)!=null && !nodes[i].getTable().getSixthTextValue(j).equals(""))
                {
                  graphic = new TextEntry("Published By: "+nodes[i].getTable().getSixthTextValue(j), rightBlockY, nodes[i].getInfo().getCategoryFont(), 3);
                  graphic.drawCentered(g,rightCenter);
                  rightBlockY+=ySpacing;
                }

                if(nodes[i].getTable().getSeventhTextValue(j)!=null && !nodes[i].getTable().getSeventhTextValue(j).equals(""))
                {
                  graphic = new TextEntry("Courtesy Of: "+nodes[i].getTable().getSeventhTextValue(j), rightBlockY, nodes[i].getInfo().getCategoryFont(), 3);
                  graphic.drawCentered(g,rightCenter);
                  rightBlockY+=ySpacing;
                }

                rightBlockY+=nodes[i].getInfo().getCategoryFont().getSize()+8;
                rightBlockY+=nodes[i].getTable().getRightValue(j);
              }

              // The next pair starts under the taller block, as in the scrolling mode 2 layout.
              if(rightBlockY>=leftBlockY)
              {
                yPos = rightBlockY;
              }
              else
              {
                yPos = leftBlockY;
              }
            }

            // The watermark is drawn again after the row content, reusing the width measured with
            // the same font size at the top of this row.
            if(((TreeNodeTableLink)getMovieTree().getModel().getRoot()).getDetails().getAspectMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,30));

            if(!verifySignature(licenseKey,licenseSignature,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                            +" We are an extremely small one man business, and dont make much money..."
                            +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2+1);
              g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f,h/2);
              g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getFontColor());
              g.setFont(nodes[i].getInfo().getCategoryFont());
            }
          }
        }

        // The image-only card draws an accepted image centred vertically at h / 2 minus half its
        // height. For example, h = 480 and a 200-pixel image give a top of 140.
        if(rows==0 && nodes[i].getInfo().getBodyType()==1)
        {
          if(imageHeight>0)
          {
          graphic = new TextEntry(ImageIO.read(nodes[i].getInfo().getGraphicFile()), h/2-ImageIO.read(nodes[i].getInfo().getGraphicFile()).getHeight(null)/2, nodes[i].getInfo().getLayoutPosition());
          graphic.drawCentered(g,w/2);
          }

          if(((TreeNodeTableLink)getMovieTree().getModel().getRoot()).getDetails().getAspectMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
          else g.setFont(new Font("x",Font.PLAIN,30));
          FontRenderContext frc =g.getFontRenderContext();
          float watermarkWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();
          if(!verifySignature(licenseKey,licenseSignature,publicKey))
          {
            g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2+1);

            g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());
            g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f,h/2);
            g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getFontColor());
            g.setFont(nodes[i].getInfo().getCategoryFont());
          }

          // The card is written once as vt{frameCount + 1}.png, relative to the working directory,
          // the first number of its own frames, which the repeat loop after the pass writes again.
          try
          {
            if(renderedImage!=null)
            {
              File outputFile;
              outputFile = new File("vt"+(frameCount+1)+".png");
              if(!outputFile.exists())//if the file already exists, just write to it
              {
                outputFile.createNewFile();
              }
              ImageIO.write(renderedImage, "png", outputFile);
            }
          }
          catch(IOException ioe)
          {
            System.out.println("failed to make vt"+(frameCount+1)+".png");
          }
        }
      }
      else if(nodes[i].getInfo().getBodyType()==0)
      {
        // Finds the highest filled slot by scanning down from the end. The scan stops at index 1,
        // so count stays 0 when only slot 0 or no slot is filled.
        int count=0;
        for(int j=textEntries.length-1; j>0; j--)
        {
          if(textEntries[j]!=null)
          {
            count=j;
            j=0;
          }
        }

        // Scrolling runs only when the entry at count exists; a run with no entries produces no
        // frames.
        if(textEntries!=null && textEntries[count]!=null)
        {
          if(scaled==true)
          {
            if(getRootStatus()==1)
            {
              g.scale(secondaryScale, secondaryScale);
            }
            else g.scale(halfScale,halfScale);
          }

          // Each iteration builds one frame. The pass ends once the last laid-out entry's bottom
          // is at or below -50, that is, when it has passed the top edge.
          while(textEntries[count].getBottom()>-50)
          {
            // Incremented before writing, so the first frame of an export that starts with a
            // scrolling run is vt1.png, matching the deletion loop, which starts at 1.
            frameCount++;

            g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());
            // The whole image is cleared on every frame. Under the scale transform, w by h covers
            // exactly the reduced image.
            g.fillRect(0,0,w,h);

            g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getFontColor());

            // The scrolling watermark uses 35 pt outside size mode 0, where still cards use 30 pt.
            if(((TreeNodeTableLink)getMovieTree().getModel().getRoot()).getDetails().getAspectMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,35));
            FontRenderContext frc =g.getFontRenderContext();
            float watermarkWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();

            if(!verifySignature(licenseKey,licenseSignature,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                              +" We are an extremely small one man business, and dont make much money..."
                              +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2+1);

              g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f,h/2);
            }

            g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getFontColor());

            // c starts at -1 and is incremented at the top of the loop, so one sweep visits
            // indexes 0 through count. Grouped orders may consume several indexes in one turn.
            int c = -1;
            while(c<count)
            {
              c++;

              //in the cases that this TextEntry is not even on screen, do not bother writing it
              if(textEntries[c].getBottom()<=-50 && !textEntries[c].hasImage())
              {
                // A skipped entry is also not moved, so text that has left the top stops moving
                // while image entries keep being drawn and moved.
                continue;
              }

              //entries still far below the screen are not drawn yet
              if(textEntries[c].getBottom()<1200 || textEntries[c].hasImage())
              {
                // The order chosen during layout picks the x position: 1 at w / 3, 2 at w / 2 and
                // 3 at w / 3 * 2.
                if(textEntries[c].getOrder()==1)
                {
                  textEntries[c].drawCentered(g,w/3);
                }
                else if(textEntries[c].getOrder()==4)
                {
                  // Pair orders (4 with 5, 8 with 9, 6 with 7) draw the name with
                  // drawCenteredScaled and the role with drawLeft at the same x. The name is moved
                  // here because c then advances to the role, and the moveBy after the branches
                  // reaches only the entry at c.
                  textEntries[c].drawCenteredScaled(g,w/3);
                  textEntries[c++].moveBy(scrollStep);

                  if(textEntries[c]!=null)
                  {
                    if(textEntries[c].getOrder()==5)
                    {
                      textEntries[c].drawLeft(g,w/3);
                    }
                    else c--;//restore the previous state
                  }
                  else c--;//restore the previous state
                }
                else if(textEntries[c].getOrder()==5)
                {
                  textEntries[c].drawLeft(g,w/3);
                }
                else if(textEntries[c].getOrder()==2)
                {
                  textEntries[c].drawCentered(g,w/2);
                }
                else if(textEntries[c].getOrder()==8)
                {
                  textEntries[c].drawCenteredScaled(g,w/2);
                  textEntries[c++].moveBy(scrollStep);
                  if(textEntries[c]!=null)
                  {
                    if(textEntries[c].getOrder()==9)
                    {
                      textEntries[c].drawLeft(g,w/2);
                    }
                    else c--;//restore the previous state
                  }
                  else c--;//restore the previous state
                }
                else if(textEntries[c].getOrder()==9)
                {
                  textEntries[c].drawLeft(g,w/2);
                }
                else if(textEntries[c].getOrder()==3)
                {
                  textEntries[c].drawCentered(g,w/3*2);
                }
                else if(textEntries[c].getOrder()==6)
                {
                  textEntries[c].drawCenteredScaled(g,w/3*2);
                  textEntries[c++].moveBy(scrollStep);
                  if(textEntries[c]!=null)
                  {
                    if(textEntries[c].getOrder()==7)
                    {
                      textEntries[c].drawLeft(g,w/3*2);
                    }
                    else c--;//restore the previous state
                  }
                  else c--;//restore the previous state
                }
                else if(textEntries[c].getOrder()==7)
                {
                  textEntries[c].drawLeft(g,w/3*2);
                }
                else if(textEntries[c].getOrder()==12)
                {
                  // Mode 2 columns are centred at w / 12 * 3.5 and w / 12 * 8.5, which is 185 and
                  // 450 for w = 640 after integer division and truncation.
                  textEntries[c].drawCentered(g,(int)(w/12*3.5));
                }
                else if(textEntries[c].getOrder()==13)
                {
                  textEntries[c].drawCentered(g,(int)(w/12*8.5));
                }
                else if(textEntries[c].getOrder()==10)
                {
                  // Order 10 pairs consecutive entries at w / 6 * 2 and w / 6 * 4. An entry with
                  // no following order 10 entry is centred at w / 2, matching the still-card
                  // layout.
                  int width = w/6*2;
                  if(c+1<textEntries.length && textEntries[c+1]!=null && textEntries[c+1].getOrder()==10)
                  {
                    width = w/6*2;
                  }
                  else
                  {
                    width = w/2;
                  }
                  textEntries[c].drawCentered(g,width);
                  c++;
                  if(c<textEntries.length && textEntries[c]!=null && textEntries[c].getOrder()==10)
                  {
                    textEntries[c-1].moveBy(scrollStep);
                    textEntries[c].drawCentered(g,w/6*4);
                  }
                  else c--;//restore the previous state
                }
                else if(textEntries[c].getOrder()==11)
                {
                  // Order 11 takes up to three consecutive entries: three go to w / 9 * 2, w / 2
                  // and w / 9 * 7, two go to w / 9 * 2 and w / 9 * 7, and one alone goes to w / 2.
                  // Earlier members of a group are moved as c passes them.
                  if(c+2<textEntries.length && textEntries[c+1]!=null && textEntries[c+2]!=null
                      && textEntries[c+1].getOrder()==11 && textEntries[c+2].getOrder()==11)
                  {
                    textEntries[c].drawCentered(g,w/9*2);
                  }
                  else if(c+1<textEntries.length && textEntries[c+1]!=null && textEntries[c+1].getOrder()==11)
                  {
                    textEntries[c].drawCentered(g,w/9*2);
                  }
                  else
                  {
                    textEntries[c].drawCentered(g,w/2);
                  }
                  c++;
                  if(c<textEntries.length && textEntries[c]!=null && textEntries[c].getOrder()==11)
                  {
                    textEntries[c-1].moveBy(scrollStep);
                    if(c+1<textEntries.length && textEntries[c+1]!=null && textEntries[c+1].getOrder()==11)
                    {
                      textEntries[c].drawCentered(g,w/2);
                    }
                    else
                    {
                      textEntries[c].drawCentered(g,w/9*7);
                    }
                    c++;
                    if(c<textEntries.length && textEntries[c]!=null && textEntries[c].getOrder()==11)
                    {
                      textEntries[c-1].moveBy(scrollStep);
                      textEntries[c].drawCentered(g,w/9*7);
                    }
                    else c--;//restore the former state
                  }
                  else c--;//restore the former state
                }
              }

              // The entry at c, a single entry or the last of a group, is moved here, so the
              // visited entries shift before the next frame.
              if(textEntries[c]!=null)
              {
                textEntries[c].moveBy(scrollStep);
              }
            }

            // The mark is drawn again after the entries so scrolling text does not cover it.
            if(((TreeNodeTableLink)getMovieTree().getModel().getRoot()).getDetails().getAspectMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,35));
            if(!verifySignature(licenseKey,licenseSignature,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f-2,h/2+1);
              g.setColor(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-watermarkWidth/2.0f,h/2);
            }
            BufferedImage destImage = renderedImage;

            try
            {
              // The bar shows the percentage rounded up to one decimal. For example, frame 37 of
              // scrollHeight 400 shows 9.3%, and the bar value becomes 9.
              progressBar.setValue((int)(((float)frameCount/scrollHeight)*100));
              double value = new BigDecimal(((float)frameCount/scrollHeight)*100).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
              progressBar.setValue((int)value);
              progressBar.setString(new StringBuffer().append(Double.toString(value)).append("%").toString());
              statusLabel.setText(new StringBuffer().append("Step 1 of 3 : Building Frames ").append(Integer.toString(frameCount)).append(" of ").append(Integer.toString(scrollHeight)).toString());
              progressPanel.paintImmediately(0,0,500,500);

              // The frame is saved as vt{frameCount}.png in the working directory; a failed write
              // is only printed and the loop continues.
              if(destImage!=null)
              {
                File outputFile;
                outputFile = new File("vt"+frameCount+".png");
                if(!outputFile.exists())//if the file already exists, just write to it
                {
                  outputFile.createNewFile();
                }
                ImageIO.write(destImage, "png", outputFile);
              }
            }
            catch(IOException ioe)
            {
              System.out.println("failed to make vt"+frameCount+".png");
            }
          }
        }
      }
      //dispose of the resources used to draw to this graphic before making a new one
      g.dispose();

      // A still card gets new frame numbers after its pass. For example, with frameCount at 100
      // and 2 seconds, it becomes 101, files vt101 through vt160 are written, the count reaches
      // 161, and the final decrement leaves it at 160.
      if(nodes[i].getInfo().getBodyType()==1)
      {
        frameCount++;
        progressBar.setValue((int)(((float)frameCount/scrollHeight)*100));
        double value = new BigDecimal(((float)frameCount/scrollHeight)*100).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
        progressBar.setValue((int)value);
        progressBar.setString(new StringBuffer().append(Double.toString(value)).append("%").toString());
        statusLabel.setText(new StringBuffer().append("Step 1 of 3 : Building Frames ").append(Integer.toString(frameCount)).append(" of ").append(Integer.toString(scrollHeight)).toString());
        progressPanel.paintImmediately(0,0,500,500);

        BufferedImage destImage = renderedImage;
        try
        {
          // The same finished image is written secondCount * frameRate times under
          // consecutive names, with the progress display updated after each write.
          if(renderedImage!=null)
          {
            //repeat the still frame for the category's duration
            for(int imgCount = 0; imgCount<secondCount*frameRate; imgCount++)
            {
              File outputFile;
              outputFile = new File("vt"+frameCount+".png");
              if(!outputFile.exists())//if the file already exists, just write to it
              {
                outputFile.createNewFile();
              }
              ImageIO.write(destImage, "png", outputFile);
              frameCount++;
              value = new BigDecimal(((float)frameCount/scrollHeight)*100).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
              progressBar.setValue((int)value);
              progressBar.setString(new StringBuffer().append(Double.toString(value)).append("%").toString());
              statusLabel.setText(new StringBuffer().append("Step 1 of 3 : Building Frames ").append(Integer.toString(frameCount)).append(" of ").append(Integer.toString(scrollHeight)).toString());
              progressPanel.paintImmediately(0,0,500,500);
            }
            frameCount--;//make up for extra add
          }

        }//end try
        catch(IOException ioe)
        {
          System.out.println("failed to make vt"+frameCount+".png");
        }
      }

    }	//end of the for loop that runs through all the nodes and converts them into frames

    // Step 2 hands the written frames to encodeMovie, with the label and bar reset to show that
    // encoding has started.
    progressBar.setString("Working...");
    statusLabel.setText("Step 2 of 3 : Producing Credits");
    statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
    progressBar.setIndeterminate(false);
    progressPanel.paintImmediately(0,0,500,500);

    // When no frame was written (frameCount stays 0), nothing is encoded or deleted, and the user
    // gets a "Nothing to create" message.
    boolean encodeStatus = true;
    if(frameCount>0)
    {
      if(getRootStatus()==0)
      {
        if(scaled==true)
        {
          // The dimensions passed to encodeMovie equal the frame image size: 320 x 240 when
          // scaled, 640 x 480 otherwise.
          encodeStatus = encodeMovie(frameCount, (int)(smallWidth*halfScale), (int)(smallHeight*halfScale), fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
        }
        else
        {
          encodeStatus = encodeMovie(frameCount, smallWidth, smallHeight, fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
        }
        if(encodeStatus==false)
        {
          JOptionPane.showMessageDialog(this,"There was an error creating the movie, please try to render it again.");
        }
      }
      else if(getRootStatus()==1)
      {
        if(scaled==true)
        {
          encodeStatus = encodeMovie(frameCount, (int)(largeWidth*secondaryScale), (int)(largeHeight*secondaryScale), fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
          // A false result from encodeMovie shows an error dialog. The method still goes on to
          // delete the frames, then returns false without reporting the credits as created.
          if(encodeStatus==false)
          {
            JOptionPane.showMessageDialog(this,"There was an error creating the movie, please try to render it again.");
          }
        }
        else
        {
          encodeStatus = encodeMovie(frameCount, largeWidth, largeHeight, fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
          if(encodeStatus==false)
          {
            JOptionPane.showMessageDialog(this,"There was an error creating the movie, please try to render it again.");
          }
        }
      }

      // The bar is reset to 0 so step 3 can show deletion progress.
      progressBar.setVisible(true);
      progressBar.setIndeterminate(false);
      progressBar.setValue(0);
      progressBar.paintImmediately(0,0,500,500);

      //remove the temporary frame images
      for(int j=1; j<=frameCount; j++)
      {
        // Files vt1.png through vt{frameCount}.png are removed through deleteFile, with the
        // percentage of files handled shown after each one.
        File currentFile = new File("vt"+j+".png");
        deleteFile(currentFile);
        progressBar.setValue((int)(((float)j/frameCount)*100));
        double value = new BigDecimal(((float)j/frameCount)*100).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
        statusLabel.setText("Step 3 of 3 :   "+j+" of "+frameCount+ " Files Reallocated.");
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        progressBar.setString(new StringBuffer().append(Double.toString(value)).append("%").toString());
        progressPanel.paintImmediately(0,0,500,500);
      }
        if(encodeStatus)
        {
        progressBar.setString("Finished");
        statusLabel.setText("      Complete :  Credits Created.       ");
        }
    }
    else
    {
      progressBar.setString("Nothing to create :(");
      JOptionPane.showMessageDialog(progressFrame,"Nothing to create");
    }

    // End of the normal path: the default cursor comes back and Ok is enabled, so the user can
    // close the progress window.
    progressFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    okButton.setEnabled(true);

    return encodeStatus;
    }//end of try block
    catch(Exception e)
    {
      // Any exception from the steps above, checked or not, ends up here. The progress window
      // closes, the user sees a generic error, the stack trace is printed, and the method returns
      // false.
      progressFrame.dispose();
      JOptionPane.showMessageDialog(this,"There was an error creating the movie.");
      e.printStackTrace();
      return false;
    }
  }

/*
 * Builds a QuickTime movie from numbered PNG frames with a silent soundtrack, checks whether a
 * title image fits the current root height, and works out a vertical offset that centres a table
 * layout. encodeMovie opens a QTSession, fills a sound and a video media one frame per loop pass,
 * inserts both into their tracks and exports through a MovieExporter whose settings come from an
 * atom file, or from the exporter dialog when expertRenderingItem is selected. Both
 * isValidTitleImage and computeLayoutOffset pick their height from getRootStatus, where 1 selects
 * the large size and 0 the small one. Progress text and the bar are repainted inside the encoding
 * loop.
 */
	JMenuItem actionItem;
	JMenuItem commandItem;
	JMenuItem extraItem;
	
	/**
	 * Target heights that computeLayoutOffset centres the accumulated content height against,
	 * chosen by getRootStatus.
	 */
	private static int smallRootHeight = 480;
	private static int largeRootHeight = 720;
	
	/**
	 * Returns true after a successful export and false when a QuickTime step throws; failures
	 * before the session opens show a dialog and rethrow as a bare Exception, so callers lose the
	 * original cause. Frames are read from vt1.png to vt<frameCount>.png in the working directory,
	 * and the result is written to movieFile.
	 */
	private boolean encodeMovie(int frameCount, int widthOfFrame, int heightOfFrame, File movieFile, JProgressBar progressBar, JLabel statusLabel, JPanel progressPanel) throws Exception
	{	
		try
		{
			progressBar.setValue(0);
			
			// 88,200 bytes is one second of 16-bit mono audio at 44,100 Hz (44,100 × 2), matching
			// the sound description set below.
			
			//Make a blank sound byte array of 88,200 bytes
			byte[] blankSound = new byte[88200];
			//fill it up with blanks
			for(int i = 0; i < 88200; i++)
				blankSound[i] = 0;
			
			//Need a counter for jprogress bar
			int counter;
			
			//Delete file if already exists
			deleteFile(movieFile);

			//temp file needed for QT work
			QTFile temp = new QTFile("temp_deleteme");
			
			//create QTfile used later
			QTFile movieQTFile = new QTFile(movieFile);
			
			movieQTFile.createNewFile();
			try
			{
				//Open up QuickTime
				QTSession.open();
		
				/*OSTypes:
				 * 'VfW '	(.avi)
				 * 'MooV'	QuickTime Movie File Type (.mov), also the default
				 */
				int exportType = 1299148630;
				
				// Any name ending in neither .avi nor .mov keeps the default type code from the
				// line above.
				if (movieFile.getName().endsWith(".avi"))
					exportType = 1449547552;
				else if (movieFile.getName().endsWith(".mov"))
					exportType = 1299148630;
				
				//flags: delete current file, don't create resource file
				Movie movie = Movie.createMovieFile(temp, exportType, -1879048192);
				
				// The first track carries the blank audio; its description is mono, 16-bit, 44,100
				// Hz and must match the byte layout of blankSound.
				Track soundTrack = movie.addTrack(0, 0, 0);
				Media soundMedia = new SoundMedia(soundTrack, movie.getTimeScale());
				soundMedia.beginEdits();
				int soundType = QTUtils.toOSType("NONE");
				SoundDescription soundDescription = new SoundDescription(soundType);
				soundDescription.setNumberOfChannels(1);
				soundDescription.setSampleSize(16);	
				soundDescription.setSampleRate(44100);
						
				//video track sized to the frame
				Track videoTrack = movie.newTrack(widthOfFrame, heightOfFrame, 0);
				VideoMedia videoMedia = new VideoMedia(videoTrack, movie.getTimeScale());
		
				videoMedia.beginEdits();
										
				// Loop runs from 1 so tc both numbers the frame file and gives the progress
				// fraction.
				for(int tc = 1; tc <= frameCount; tc++)
				{
					// Truncating percentage for the bar: tc = 3 of 8 gives 37.5, stored as 37.
					counter = (int)(( (float)tc / frameCount ) * 100F);
					
					progressBar.setValue(counter);
					
					// Display percentage rounded up to one decimal: tc = 1 of 3 gives about
					// 33.333, shown as 33.4.
					double number = (new BigDecimal((((float)tc/(float)frameCount) * 100F)).setScale(1,BigDecimal.ROUND_CEILING).doubleValue());
										
					statusLabel.setText("Step 2 of 3: Encoding File " + tc + " of " + frameCount);
					statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
					progressBar.setString(Double.toString(number) + "%");
					// Repaints the panel at once so the label and bar update while this loop keeps
					// the calling thread busy.
					progressPanel.paintImmediately(0,0,500,500);
					
					// A missing frame file is created empty rather than stopping the loop, so the
					// importer below is handed a zero-length file.
					QTFile frameFile = new QTFile(new java.io.File(new StringBuffer("vt").append(tc).append(".png").toString()));
					if(!frameFile.exists())
					{
						frameFile.createNewFile();
					}
			
					//turn GraphicsImporter into Frame videoFrame
					GraphicsImporter videoImporter = new GraphicsImporter(frameFile);
					ImageDescription videoDescription = videoImporter.getImageDescription();
					int videoSize = videoImporter.getDataSize();
					// The frame's raw data is copied whole into a buffer and then wrapped in a
					// handle, so each sample holds one complete encoded image.
					RawEncodedImage videoPixels = new RawEncodedImage(videoSize, false);
					videoImporter.readData(videoPixels, 0, videoSize);
				
					//Turn Frame into QTHandle
					QTHandle videoHandle = new QTHandle(videoPixels.getBytes());
					int frameDuration = 0;
						
					// Both media get the same time scale before each sample, keeping audio and
					// video samples aligned one-to-one per frame.
					videoMedia.setTimeScale(frameRate);
					videoMedia.addSample(videoHandle, 0, videoSize, 1, videoDescription, 1, frameDuration);
						
					//need to write blank audio...fill bytes again and again with 0s so sample length 1 second at 44,100Hz
					QTHandle soundHandle = new QTHandle(blankSound);
					soundMedia.setTimeScale(frameRate);
					soundMedia.addSample(soundHandle, 0, soundHandle.getSize(), 1, soundDescription, 1, frameDuration);
					
				}
						
				//Sound and Video objects finalized
				soundMedia.endEdits();
				videoMedia.endEdits();
									
				statusLabel.setText("Finalizing: " + "(This may take a couple of minutes)");
				statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
				progressBar.setString("Working...");
				progressPanel.paintImmediately(0,0,500,500);		
				
				//Use Movie object created above to fill in the tracks that were made
				soundTrack.insertMedia(0, 0, soundMedia.getDuration(), 1);
				videoTrack.insertMedia(0, 0, videoMedia.getDuration(), 1);
				MovieExporter exporter = new MovieExporter(exportType);
				
				try
				{
					// AVI settings are the default and .mov switches to the Mov file; the expert
					// branch below can still replace this path.
					String filePath = ("ExportSettingsAVI.atoms");
									
					if (movieFile.getName().endsWith(".avi"))
						filePath = ("ExportSettingsAVI.atoms");
					else if (movieFile.getName().endsWith(".mov"))
						filePath = ("ExportSettingsMov.atoms");
				
					//If expert rendering box checked, show the exporter's settings dialog
					if (expertRenderingItem.isSelected())
					{
						// Shows the exporter's own settings dialog; the chosen settings are then
						// saved to CustomSettings.atoms and that file is the one loaded below.
						exporter.doUserDialog(movie, videoTrack, 0, movie.getDuration());
						JOptionPane.showMessageDialog(this, "<html><body>"
								+ "If you do not want to use this dialog next time, <br>"
								+ "unselect \"Expert Level Rendering\" int the \"Create Movie\" menu."
								+ "</body></html>");
					
						AtomContainer ac = exporter.getExportSettingsFromAtomContainer();
					
						filePath = ("CustomSettings.atoms");
						//Write atom out to custom settings file
						File settingsFile = new File(filePath);
						settingsFile.createNewFile();
						try {
						  
						    FileOutputStream fout = new FileOutputStream(settingsFile);
						    fout.write(ac.getBytes());
						    fout.close();
						}
						
						 catch (FileNotFoundException e) {e.printStackTrace();} 
						
						 catch (IOException e) {e.printStackTrace();}
						}
					
						
					// Loads whichever atom file filePath now names and applies it to the exporter;
					// a missing or unreadable file only prints a trace, so the export goes ahead
					// with the exporter's current settings.
					try {
						
						File f = new File(filePath);
													
						InputStream instream = new FileInputStream(f);
						byte[] data = new byte[instream.available()];
						instream.read(data);
						instream.close();
						
						QTHandle settingsHandle = new QTHandle(data);
						AtomContainer settings = AtomContainer.fromQTHandle(settingsHandle);
						
						exporter.setExportSettingsFromAtomContainer( settings );
					
						 }
					 catch ( FileNotFoundException fnfe ) { fnfe.printStackTrace(); }
					  catch ( IOException ioe ) { ioe.printStackTrace(); }
								
				 } catch (StdQTException e1) { e1.printStackTrace(); throw e1; }
				
								
				//Create Movie File ('MooV' file type, 'TVOD' creator)
				movie.convertToFile(null, movieQTFile, 1299148630, 1414942532, -1, 12, exporter);

			}
			catch(QTException qte) { 
				// Both catch blocks close the session and remove the unfinished output before
				// returning false, and the finally block closes the session again and removes the
				// temporary file.
				qte.printStackTrace();
				QTSession.close();
				deleteFile(movieQTFile);
				return false;
			}
			 catch (Exception e2) {
				e2.printStackTrace();
				QTSession.close();
				deleteFile(movieQTFile);
				return false;
			}
			 finally { 
					QTSession.close();
					deleteFile(temp);
			 }
		
			return true;
		}
		 catch(Exception e) {
		
		JOptionPane.showMessageDialog(this,"There was an error creating the movie.");
		e.printStackTrace();
		
		// The dialog has already told the user; callers get an Exception without a message or
		// cause.
		throw new Exception();
		}
		
		
	}
	/**
	 * @param f Title graphic file
	 * @return true if the graphic is short enough to be added
	 */
	private boolean isValidTitleImage(File f)
	{
		// ImageIO.read returns null when no reader accepts the file, and the IOException path also
		// leaves im null, so both cases end in false.
		Image im = null;
		try {
		 im = javax.imageio.ImageIO.read(f);
		} catch (IOException ioe) {
			System.out.println("Could not open up graphic title.");
		}
		
		if(im == null)
			return false;
		
		int height = 0;
		
		// Any status other than 0 or 1 leaves height at 0, which the next check raises to 199,
		// giving a limit of 99 pixels after integer division.
		if(getRootStatus() == 1)
				height = getLargeHeight();
		else if(getRootStatus() == 0)
				height = getSmallHeight();
		
		if(height < 200)
			height = 199;
		
		// The image may be at most half the chosen height: with 720 it may be up to 360 pixels
		// tall.
		if(im.getHeight(null) > (height / 2))
		{
			JOptionPane.showMessageDialog(this,"Sorry, this graphic is too tall.  Due to our security scheme, you cannot add this image.  Sorry.");
			return false;
		}
		return true;
	}
	
	/**
	 * @param layoutType Current Layout Type
	 * @param topSpace Top space
	 * @param imageHeight Height of image
	 * @param imageWidth Width of image
	 * @param imageAlignment Image alignment
	 * @param isEvenNumberOfRows Adds one more image height to the first row when set
	 * @param data String array of data of Current Layout Type
	 * @param table Bobsled table reference
	 * @param spaceBottom Starting space
	 * @return Offset that centers the content vertically for the current root size
	 */
	private int computeLayoutOffset(int layoutType, int topSpace, int imageHeight, int imageWidth, int imageAlignment, boolean isEvenNumberOfRows, String[][] data, RowList table, int spaceBottom)
	{
		// The total starts at spaceBottom - topSpace and then gains each row's height. Worked
		// example for layouts 1–3: spaceBottom 20, topSpace 5, image 40 × 60, alignment 2,
		// isEvenNumberOfRows false, one counted row with spacing 10 gives 15 + 60 + 2 + 60 + 10 =
		// 147, and a small root gives (480 - 147) / 2 = 166.
		int returnValue = 0;
		
		returnValue += spaceBottom;

		
		returnValue -= topSpace;
		
		int rightBlockHeight = returnValue;
		int leftBlockHeight = returnValue;
		
		// The last data row is never visited, and cols is the index of the last column, which
		// holds each row's spacing as an integer string; a non-numeric cell throws
		// NumberFormatException, and data needs at least one row.
		int rows = data.length - 1;
		int cols = data[0].length - 1;
		
		//for all of the rows of the table
		for (int currentRow = 0; currentRow < rows; currentRow++)
			{
				// Layout 9 also adds the value in the second-to-last column for every row after
				// the first.
				if (layoutType == 9)
					{
						if (currentRow != 0)
							returnValue += Integer.parseInt(data[currentRow][cols - 1]);
		
						returnValue = (returnValue) + imageHeight + 10;
						returnValue = returnValue + imageWidth/2 + Integer.parseInt(data[currentRow][cols]);				
					}
				else if (layoutType == 10)
				{
					if (currentRow == 0)
					{
						// First-row extra for layouts 10, 11, 1, 2 and 3: the larger image side
						// unless alignment is 1 or 3, one more image height for an even row count,
						// and 2.
						if (imageAlignment != 3 && imageAlignment != 1)
						{
							if (imageHeight >= imageWidth)
								returnValue += imageHeight;
							else
								returnValue += imageWidth;
						}
		
						if (isEvenNumberOfRows)
							returnValue += imageHeight;
						
						returnValue += 2;
		
					} 
					// Advancing the loop variable here makes layout 10 handle every second row; an
					// index past the last counted row is pulled back to rows - 1.
					currentRow += 1;
					if (currentRow >= rows)
						currentRow -= 1;
		
					returnValue = returnValue + imageHeight + Integer.parseInt(data[currentRow][cols]);
		
				} 
				else if (layoutType == 11)
				{
					if (currentRow == 0)
					{
						if (imageAlignment != 3 && imageAlignment != 1)
							if (imageHeight >= imageWidth)
								returnValue += imageHeight;
							else
								returnValue += imageWidth;
						
						if (isEvenNumberOfRows)
							returnValue += imageHeight;
						
						returnValue += 2;
					}
					
					// Layout 11 skips two rows per pass, so it reads every third row, with the
					// same clamp to rows - 1.
					currentRow += 1;
					if(currentRow < rows)
					{
						currentRow += 1;
						if(currentRow >= rows)
							currentRow -= 1;			
					}				
					else
						currentRow -= 1;
					
					returnValue = returnValue + imageHeight + Integer.parseInt(data[currentRow][cols]);
				} 
				else if (layoutType == 2)
				{
					if (currentRow == 0)
					{
						if ( (imageAlignment != 3) && (imageAlignment != 1) )
							if (imageHeight >= imageWidth)
								returnValue += imageHeight;
							else
								returnValue += imageWidth;						
						
						if (isEvenNumberOfRows)
							returnValue += imageHeight;
						
						returnValue += 2;
					}		
				
					// Layouts 1, 2 and 3 compute the same thing: per row, the larger of image
					// height and width plus the row's spacing.
					if(imageHeight >= imageWidth)
						returnValue = returnValue + imageHeight;
					else
						returnValue = returnValue + imageWidth;
					returnValue = returnValue + Integer.parseInt(data[currentRow][cols]);
				} 
				else if (layoutType == 3)
				{
					if (currentRow == 0)
					{
						if ( (imageAlignment != 3) && (imageAlignment != 1) )
							if (imageHeight >= imageWidth)
								returnValue += imageHeight;
							else
								returnValue += imageWidth;						
						
						if (isEvenNumberOfRows)
							returnValue += imageHeight;
						
						returnValue += 2;
					}		
				
					if(imageHeight >= imageWidth)
						returnValue = returnValue + imageHeight;
					else
						returnValue = returnValue + imageWidth;
					returnValue = returnValue + Integer.parseInt(data[currentRow][cols]);
				} 
				else if (layoutType == 1)
				{
					if (currentRow == 0)
					{
						if ( (imageAlignment != 3) && (imageAlignment != 1) )
							if (imageHeight >= imageWidth)
								returnValue += imageHeight;
							else
								returnValue += imageWidth;						
						
						if (isEvenNumberOfRows)
							returnValue += imageHeight;
						
						returnValue += 2;
					}		
				
					if(imageHeight >= imageWidth)
						returnValue = returnValue + imageHeight;
					else
						returnValue = returnValue + imageWidth;
					returnValue = returnValue + Integer.parseInt(data[currentRow][cols]);
				} 
				else if (layoutType == 12 || layoutType == 13)
				{
					// Adding topSpace back on the first row makes both running totals start from
					// spaceBottom.
					if (currentRow == 0)
					{
						rightBlockHeight +=  topSpace;
						leftBlockHeight += topSpace;
					}
					
					// Each filled text column (third to seventh) adds imageHeight + 2, and every
					// row adds imageHeight + 8; leftBlockHeight uses the current row and its
					// right value.
					int lineStep = imageHeight + 2;
				
						
					if (  (table.getThirdTextValue(currentRow) != null) && !table.getThirdTextValue(currentRow).equals("") )
							leftBlockHeight += lineStep;
					
					if (  (table.getFourthTextValue(currentRow) != null) && !table.getFourthTextValue(currentRow).equals("") )
						leftBlockHeight += lineStep;
					
					if (  (table.getFifthTextValue(currentRow) != null) && !table.getFifthTextValue(currentRow).equals("") )
						leftBlockHeight += lineStep;
					
					if (  (table.getSixthTextValue(currentRow) != null) && !table.getSixthTextValue(currentRow).equals("") )
						leftBlockHeight += lineStep;
					
					if (  (table.getSeventhTextValue(currentRow) != null) && !table.getSeventhTextValue(currentRow).equals("") )
						leftBlockHeight += lineStep;
					
					leftBlockHeight += (imageHeight + 8);
					
					leftBlockHeight += table.getRightValue(currentRow);
					
					// Layouts 12 and 13 also consume two rows per pass; the second row is counted
					// into rightBlockHeight with its left value only while it lies before the table's
					// last row.
					currentRow += 1;
					
					if(currentRow < (table.getRowCount()-1) )
					{
					
						rightBlockHeight += table.getLeftValue(currentRow);				
						
						if (  (table.getThirdTextValue(currentRow) != null) && !table.getThirdTextValue(currentRow).equals("") )
							rightBlockHeight += lineStep;
						
						if (  (table.getFourthTextValue(currentRow) != null) && !table.getFourthTextValue(currentRow).equals("") )
							rightBlockHeight += lineStep;
						
						if (  (table.getFifthTextValue(currentRow) != null) && !table.getFifthTextValue(currentRow).equals("") )
							rightBlockHeight += lineStep;
						
						if (  (table.getSixthTextValue(currentRow) != null) && !table.getSixthTextValue(currentRow).equals("") )
							rightBlockHeight += lineStep;
						
						if (  (table.getSeventhTextValue(currentRow) != null) && !table.getSeventhTextValue(currentRow).equals("") )
							rightBlockHeight += lineStep;
						
						rightBlockHeight += (imageHeight + 8);
						
						rightBlockHeight += table.getRightValue(currentRow);
					}		
					// The larger of the two running totals becomes the result, and because both
					// persist across passes it is cumulative.
					if (rightBlockHeight >= leftBlockHeight)
					{	
						returnValue = rightBlockHeight;
				
					}
					else
					{
						returnValue = leftBlockHeight;
					}		
				}
			}//for all rows

			
			
			// The offset is half the space left in the root height, rounded toward zero; content
			// taller than the root makes it negative, and an unknown status returns the raw total.
			if (getRootStatus() == 1)
			{
				
				int temp = largeRootHeight - returnValue;
				temp = temp / 2;
				returnValue = temp;	
			}
			else if (getRootStatus() == 0)
			{
							
				int temp = smallRootHeight - returnValue;
				
				temp = temp / 2;
				returnValue = temp;	
			}
			

		 
		return returnValue;
	}

/*
 * Lays out and draws a scrolling list of categories, where category titles, sort notes and table
 * rows become TextEntry objects placed by font sizes and per-row offsets. countScrollSteps
 * collects the rows of the CategoryTree and groups consecutive frames categories into one layout
 * pass that starts at a fixed vertical offset. It then counts moves of a fixed step until the last
 * entry's bottom reaches -50, and blank categories add a fixed number of steps per row. drawEntry
 * and drawSortNote draw one category's title and sort note onto a Graphics2D, centered at a third,
 * half or two thirds of the width. Both return vertical offsets for the caller to continue from,
 * and the static step size and start heights are shared by every layout.
 */
	/**
	 * Returns the scroll step count for the whole tree. Each run of frames categories (body type
	 * 0) is laid out as TextEntry objects exactly as it would scroll, then moves of scrollStep
	 * are counted until the run's last entry is out of range. Blank categories (body type 1) add
	 * rowCount * frameRate steps, and an empty root gives 0.
	 */
	public int countScrollSteps() {
		int stepCount = 0;
		// A root with no children has nothing to lay out, so zero steps are returned.
		if ( ((TreeNodeTableLink)(tree.getModel().getRoot())).getChildCount() == 0 ) return stepCount;
		TreeNodeTableLink root = (TreeNodeTableLink)(tree.getModel().getRoot());
		TreeModel categoryTree = tree.getModel();
		// expandAll runs before getRowCount is read, so the node array is sized after it.
		expandAll();
		TreeNodeTableLink[] nodes = new TreeNodeTableLink[tree.getRowCount()];
		// The rest of the method walks the returned array in index order.
		nodes = collectNodes( categoryTree, (TreeNodeTableLink)root, (TreeNodeTableLink[])nodes );
		int lastEntry;
		// a run of frames categories is handled in one pass, so the loop resumes after its last node
		for ( int i=0; i<nodes.length-1; i = lastEntry + 1 ) {
			nodes[i].getInfo().getBodyFontSize();
			int namesFontSize = nodes[i].getInfo().getNamesFontSize();
			int rowCount = nodes[i].getInfo().getSeconds(); // the Seconds field stores rowCount info for when a CategoryProperties has bodyType = blank
			// A category without a body font counts as size 0, which also makes the first sort
			// note's extra offset (bodyFontSize / 1.5) zero.
			Font temp = nodes[i].getInfo().getBodyFont();
			int bodyFontSize;
			if ( temp != null ) {
				bodyFontSize = temp.getSize();
			} else {
				bodyFontSize = 0;
			}
			TextEntry[] entries = null;
			lastEntry = i;
			// Frames category: gather the run of consecutive body type 0 nodes that starts at i.
			if ( nodes[i].getInfo().getBodyType() == 0 ) {
				lastEntry = i;
				int j = i;
				if ( nodes[j].getInfo().getBodyType() == 0 )				
					while ( j < nodes.length - 1 && nodes[j].getInfo().getBodyType() == 0 ) lastEntry = j++;
				int rowSum = 0;
				// Slots are one per category title plus each row weighted by how many entries it
				// can produce: 2 for layout type 1, 5 for layout type 2 (five credit fields) and 1
				// otherwise. A layout 1 table of 3 rows and a layout 0 table of 4 rows give 2 + 6
				// + 4 = 12 slots.
				TreeNodeTableLink[] framesCategories = new TreeNodeTableLink[lastEntry-i+1];
				for ( j=i; j<lastEntry+1; j++ ) {
					if ( nodes[j].getInfo().getBodyType() == 0 ) {
						framesCategories[j-i] = nodes[j];
						if ( nodes[j].getInfo().getLayoutType() == 1 ) {
							rowSum += nodes[j].getTable().getRowCount() * 2;
						} else if ( nodes[j].getInfo().getLayoutType() == 2 ) {
							rowSum += nodes[j].getTable().getRowCount() * 5;
						} else {
							if ( nodes[j].getTable() != null ) rowSum += nodes[j].getTable().getRowCount();
						}
					} else j = lastEntry;
				}
				entries = new TextEntry[framesCategories.length+rowSum];
				int entriesCount = 0;
				int movieHeight;
				// Root status 1 starts the layout at 720 and any other status at 480.
				if ( getRootStatus() == 1 ) {
					movieHeight = largeHeight;
				} else {
					movieHeight = smallHeight;
				}
				// lastCategoryEntry is the running vertical position: each entry placed below
				// takes it as its y, and the position then advances.
				int lastCategoryEntry = movieHeight;
				for ( int j2=0; j2 <= framesCategories.length - 1; j2++ ) {
					if ( framesCategories[j2].getInfo().getBodyType() != 0 ) continue;
					// Graphic title: the image is placed at the current position, which then
					// advances by the image's height.
					if ( framesCategories[j2].getInfo().getTitleLook() == 1 ) {
						File categoryGraphic = framesCategories[j2].getInfo().getGraphicFile();
						Image titleGraphic = null;
						try {
							titleGraphic = ImageIO.read( categoryGraphic );
						} catch ( IOException ioe ) {System.out.println("Could not open up graphic title.");}
						entries[entriesCount++] = new TextEntry( titleGraphic, lastCategoryEntry, framesCategories[j2].getInfo().getLayoutPosition() );
						lastCategoryEntry += titleGraphic.getHeight(null);
					} else if ( framesCategories[j2].getInfo().getTitleLook() == 2 ) {
					  	// Text titles are laid out only for layout positions other than 4 through
					  	// 9. For those positions no label entry is added and the position does not
					  	// move.
					  	if ( framesCategories[j2].getInfo().getLayoutPosition() != 5 &&
					  		 framesCategories[j2].getInfo().getLayoutPosition() != 7 &&
					  		 framesCategories[j2].getInfo().getLayoutPosition() != 5 &&
					  		 framesCategories[j2].getInfo().getLayoutPosition() != 9 &&
					  		 framesCategories[j2].getInfo().getLayoutPosition() != 8 &&
					  		 framesCategories[j2].getInfo().getLayoutPosition() != 4 &&
					  		 framesCategories[j2].getInfo().getLayoutPosition() != 6
					  	) {						
							// Half the category font size is added before the label, e.g. 10 for a
							// 20-point category font.
							lastCategoryEntry += framesCategories[j2].getInfo().getCategoryFontSize() / 2;
							// Positions 10, 11 and 13 place the label at alignment 2, and any
							// other position is passed through. Every label uses the category font
							// of the run's first node, nodes[i].
							if ( framesCategories[j2].getInfo().getLayoutPosition() == 10 ||
						 		 framesCategories[j2].getInfo().getLayoutPosition() == 11
						 	) {
								entries[entriesCount++] = new TextEntry( framesCategories[j2].getInfo().getCategoryLabel(), lastCategoryEntry,
									nodes[i].getInfo().getCategoryFont(), 2 );
							} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 13 ) {
								entries[entriesCount++] = new TextEntry( framesCategories[j2].getInfo().getCategoryLabel(), lastCategoryEntry,
									nodes[i].getInfo().getCategoryFont(), 2 );
							} else {
								entries[entriesCount++] = new TextEntry( framesCategories[j2].getInfo().getCategoryLabel(), lastCategoryEntry,
									nodes[i].getInfo().getCategoryFont(), framesCategories[j2].getInfo().getLayoutPosition() );
							}
							lastCategoryEntry += 10; // to keep the sortnote from being printed right on top of the category label...
						}						
					}
					// A sort note is added only for categories marked alphabetical or in order of
					// appearance.
					if ( framesCategories[j2].getInfo().isAlphabetical() || framesCategories[j2].getInfo().isAppearance() ) {
						Font sortNoteFont;
						// For layout type 1 the note uses the names font when bodyFontSize is at
						// least namesFontSize. Those two sizes still hold the previous category's
						// values (nodes[i]'s for the first), because they are refreshed only after
						// the note.
						if ( framesCategories[j2].getInfo().getLayoutType() == 1 ) {
							if ( bodyFontSize >= namesFontSize ) sortNoteFont = framesCategories[j2].getInfo().getNamesFont();
							else sortNoteFont = framesCategories[j2].getInfo().getBodyFont();
						} else sortNoteFont = framesCategories[j2].getInfo().getBodyFont();
						// The note font is plain and two thirds of the size, truncated: 18 becomes
						// 12.
						Font shrunkenFont = new Font( sortNoteFont.getName(),
							java.awt.Font.PLAIN, (int)((double)sortNoteFont.getSize()/1.5) );
						lastCategoryEntry += (int)((double)bodyFontSize / 1.5);
						String sortNoteText = "";
						if ( framesCategories[j2].getInfo().isAlphabetical() ) sortNoteText = "(in alphabetical order)";
						else sortNoteText = "(in order of appearance)";
						// Positions 10, 11 and -1 place the note at alignment 2, and others use
						// the category's own layout position.
						if ( framesCategories[j2].getInfo().getLayoutPosition() == 10 ||
							 framesCategories[j2].getInfo().getLayoutPosition() == 11 ||
							 framesCategories[j2].getInfo().getLayoutPosition() == -1
						) {
							entries[entriesCount++] = new TextEntry( sortNoteText, lastCategoryEntry,
								shrunkenFont, 2 );
						} else {
							entries[entriesCount++] = new TextEntry( sortNoteText, lastCategoryEntry, shrunkenFont,
								framesCategories[j2].getInfo().getLayoutPosition() );
						}
						lastCategoryEntry += 5; // to keep the line from being printed right on top of the sortnote label...
					}				  

					// Font sizes are refreshed from this category here. The position then drops
					// one line: the larger of the body and names sizes for layout type 1, the body
					// size otherwise.
					bodyFontSize = framesCategories[j2].getInfo().getBodyFontSize();
					namesFontSize = framesCategories[j2].getInfo().getNamesFontSize();
					if ( framesCategories[j2].getInfo().getLayoutType() == 1 ) {
						if ( bodyFontSize >= namesFontSize ) lastCategoryEntry += bodyFontSize;
						else lastCategoryEntry += namesFontSize;
					} else {
						lastCategoryEntry += bodyFontSize;
					}		    
					// The left and right column cursors start at the same position, and only
					// layout type 2 moves them apart.
					int currentLineLeft = lastCategoryEntry;
					int currentLineRight = lastCategoryEntry;
					// lineIncrementor counts entries placed on the current line for layout
					// positions 10 and 11; a new line starts only while it is 0.
					int lineIncrementor = 0;
					
					// firstTextEntry skips the line advance before the first row, since one line
					// was already added above.
					boolean firstTextEntry = true;
					if ( framesCategories[j2].getTable() != null ) {
						// Rows run from 0 to rowCount - 2, and in layout type 2 the body also
						// advances k to take the right-column row.
						for ( int k=0; k<framesCategories[j2].getTable().getRowCount()-1; k++ ) {
							// Starting a new line adds one line height (except before the first
							// row) and the row's left value. The overall position and both column
							// cursors get the same amounts.
							if ( lineIncrementor == 0 ) {
								if ( firstTextEntry == false ) {
									if ( framesCategories[j2].getInfo().getLayoutType() == 1 ) {
										if ( bodyFontSize >= namesFontSize ) {
											lastCategoryEntry += bodyFontSize;
											currentLineLeft += bodyFontSize;
											currentLineRight += bodyFontSize;
										} else {
											lastCategoryEntry += namesFontSize;
											currentLineLeft += namesFontSize;
											currentLineRight += namesFontSize;
										}
									} else {
										lastCategoryEntry += bodyFontSize;
										currentLineLeft += bodyFontSize;
										currentLineRight += bodyFontSize;
									}
								} else firstTextEntry = false;
								lastCategoryEntry += framesCategories[j2].getTable().getLeftValue(k);
								currentLineLeft += framesCategories[j2].getTable().getLeftValue(k);
								currentLineRight += framesCategories[j2].getTable().getLeftValue(k);							
							}
							// Layout type 2 places a row's non-empty credit fields (third through
							// seventh text values) in the left column at alignment 12. Each field
							// sits body size + 2 below the previous one, e.g. 18 for a 16-point
							// body font.
							if ( framesCategories[j2].getInfo().getLayoutType() == 2 ) {
								int controlWidth = framesCategories[j2].getInfo().getBodyFontSize() + 2;
								int rightIncrement = framesCategories[j2].getInfo().getBodyFontSize() + 2;
								if ( framesCategories[j2].getTable().getThirdTextValue(k) != null &&
									!framesCategories[j2].getTable().getThirdTextValue(k).trim().equals("") ){
									// The first field adds the row's left value a second time on
									// top of the line start.
									int innerCategoryLeft = currentLineLeft + framesCategories[j2].getTable().getLeftValue(k);
									entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getThirdTextValue(k), innerCategoryLeft,
										framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft = innerCategoryLeft + controlWidth;
								}
								if ( framesCategories[j2].getTable().getFourthTextValue(k) != null &&
									!framesCategories[j2].getTable().getFourthTextValue(k).equals("")){
									entries[entriesCount++] = new TextEntry( "Written By: " + framesCategories[j2].getTable().getFourthTextValue(k),
										currentLineLeft, framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft += controlWidth;
								}
								if ( framesCategories[j2].getTable().getFifthTextValue(k) != null &&
									!framesCategories[j2].getTable().getFifthTextValue(k).equals("")){
									entries[entriesCount++] = new TextEntry( "Performed By: " + framesCategories[j2].getTable().getFifthTextValue(k),
										currentLineLeft, framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft += controlWidth;
								}
								if ( framesCategories[j2].getTable().getSixthTextValue(k) != null &&
									!framesCategories[j2].getTable().getSixthTextValue(k).equals("")){
									entries[entriesCount++] = new TextEntry( "Published By: " + framesCategories[j2].getTable().getSixthTextValue(k),
										currentLineLeft, framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft += controlWidth;
								}
								if ( framesCategories[j2].getTable().getSeventhTextValue(k) != null &&
									!framesCategories[j2].getTable().getSeventhTextValue(k).equals("")){
									entries[entriesCount++] = new TextEntry( "Courtesy Of: " + framesCategories[j2].getTable().getSeventhTextValue(k),
										currentLineLeft, framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft += controlWidth;
								}
								// After the left row, the cursor moves by the first node's body
								// font size plus 8 and by the row's right value.
								currentLineLeft = currentLineLeft + (nodes[i].getInfo().getBodyFont().getSize() + 8) + (framesCategories[j2].getTable().getRightValue(k));				
								// the next row goes into the right-hand column
								k++;
								// The right column takes the next row with alignment 13, and is
								// read only while k is still below rowCount - 1.
								if ( k < framesCategories[j2].getTable().getRowCount()-1 ) {
									if ( framesCategories[j2].getTable().getThirdTextValue(k) != null &&
										!framesCategories[j2].getTable().getThirdTextValue(k).equals("") ){
										int innerCategoryRight = currentLineRight + framesCategories[j2].getTable().getLeftValue(k);
										entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getThirdTextValue(k), innerCategoryRight,
											framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight = innerCategoryRight + rightIncrement;
									}
									if ( framesCategories[j2].getTable().getFourthTextValue(k) != null &&
										!framesCategories[j2].getTable().getFourthTextValue(k).equals("")){
										entries[entriesCount++] = new TextEntry( "Written By: " + framesCategories[j2].getTable().getFourthTextValue(k),
											currentLineRight, framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight += rightIncrement;
									}
									if ( framesCategories[j2].getTable().getFifthTextValue(k) != null &&
										!framesCategories[j2].getTable().getFifthTextValue(k).equals("")){
										entries[entriesCount++] = new TextEntry( "Performed By: " + framesCategories[j2].getTable().getFifthTextValue(k),
											currentLineRight, framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight += rightIncrement;
									}
									if ( framesCategories[j2].getTable().getSixthTextValue(k) != null &&
										!framesCategories[j2].getTable().getSixthTextValue(k).equals("")){
										entries[entriesCount++] = new TextEntry( "Published By: " + framesCategories[j2].getTable().getSixthTextValue(k),
											currentLineRight, framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight += rightIncrement;
									}
									if ( framesCategories[j2].getTable().getSeventhTextValue(k) != null &&
										!framesCategories[j2].getTable().getSeventhTextValue(k).equals("")){
										entries[entriesCount++] = new TextEntry( "Courtesy Of: " + framesCategories[j2].getTable().getSeventhTextValue(k),
											currentLineRight, framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight += rightIncrement;
									}
									currentLineRight += framesCategories[j2].getTable().getRightValue(k);
								}
								// The overall position continues from whichever column reached
								// further down.
								if ( currentLineRight >= currentLineLeft ) {
									lastCategoryEntry = currentLineRight;
								} else {
									lastCategoryEntry = currentLineLeft;
								}
								
							} else if ( framesCategories[j2].getInfo().getLayoutType() == 0 ) {
								if ( framesCategories[j2].getInfo().getLayoutPosition() == 1 ) {
									entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getSecondTextValue(k),
										lastCategoryEntry,
										framesCategories[j2].getInfo().getBodyFont(), 1 );
								} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 2 ) {
									entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getSecondTextValue(k),
										lastCategoryEntry,
										framesCategories[j2].getInfo().getBodyFont(), 2 );
								} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 3 ) {
									entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getSecondTextValue(k),
										lastCategoryEntry,
										framesCategories[j2].getInfo().getBodyFont(), 3 );
								} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 10 ) {
									entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getSecondTextValue(k),
										lastCategoryEntry,
										framesCategories[j2].getInfo().getBodyFont(), 10 );
										// Position 10 alternates between 0 and 1, so a new line
										// starts every second entry and two entries share each
										// line.
										if (lineIncrementor == 0) lineIncrementor++;
										else if (lineIncrementor == 1) lineIncrementor = 0;
								} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 11 ) {
									entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getSecondTextValue(k),
										lastCategoryEntry,
										framesCategories[j2].getInfo().getBodyFont(), 11 );
										// Position 11 cycles 0, 1, 2, so three entries share a
										// line before the next line advance.
										if (lineIncrementor == 0) lineIncrementor++;
										else if (lineIncrementor == 1) lineIncrementor = 2;
										else if (lineIncrementor == 2) lineIncrementor = 0;
								} 
								 
								} else if ( framesCategories[j2].getInfo().getLayoutType() == 1 ) {
								// Layout type 1 puts two entries on one line: the first text in
								// the body font and the second in the names font. The alignment
								// pair (4 and 5, 8 and 9, or 6 and 7) follows layout position 1, 2
								// or 3, and a null value becomes spaces so the slot still gets an
								// entry.
								if ( framesCategories[j2].getInfo().getLayoutPosition() == 1 ) {
									if ( framesCategories[j2].getTable().getFirstTextValue(k) != null ) {
										entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getFirstTextValue(k) + "  ",
											lastCategoryEntry,
											framesCategories[j2].getInfo().getBodyFont(), 4 );
									} else {
										entries[entriesCount++] = new TextEntry( "   ", lastCategoryEntry,
											framesCategories[j2].getInfo().getBodyFont(), 4 );
									}
									if ( framesCategories[j2].getTable().getSecondTextValue(k) != null ) {
										entries[entriesCount++] = new TextEntry( "  " + framesCategories[j2].getTable().getSecondTextValue(k),
											lastCategoryEntry,
											framesCategories[j2].getInfo().getNamesFont(), 5 );
									} else {
										entries[entriesCount++] = new TextEntry( "   ", lastCategoryEntry,
											framesCategories[j2].getInfo().getNamesFont(), 5 );
									}
								} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 2 ) {
									if ( framesCategories[j2].getTable().getFirstTextValue(k) != null ) {
										entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getFirstTextValue(k) + "  ",
											lastCategoryEntry,
											framesCategories[j2].getInfo().getBodyFont(), 8 );
									} else {
										entries[entriesCount++] = new TextEntry( "   ", lastCategoryEntry,
											framesCategories[j2].getInfo().getBodyFont(), 4 );
									}
									if ( framesCategories[j2].getTable().getSecondTextValue(k) != null ) {
										entries[entriesCount++] = new TextEntry( "  " + framesCategories[j2].getTable().getSecondTextValue(k),
											lastCategoryEntry,
											framesCategories[j2].getInfo().getNamesFont(), 9 );
									} else {
										entries[entriesCount++] = new TextEntry( "   ", lastCategoryEntry,
											framesCategories[j2].getInfo().getNamesFont(), 9 );
									}
								} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 3 ) {
									if ( framesCategories[j2].getTable().getFirstTextValue(k) != null ) {
										entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getFirstTextValue(k) + "  ",
											lastCategoryEntry,
											framesCategories[j2].getInfo().getBodyFont(), 6 );
									} else {
										entries[entriesCount++] = new TextEntry( "   ", lastCategoryEntry,
											framesCategories[j2].getInfo().getBodyFont(), 6 );
									}
									if ( framesCategories[j2].getTable().getSecondTextValue(k) != null ) {
										entries[entriesCount++] = new TextEntry( "  " + framesCategories[j2].getTable().getSecondTextValue(k),
											lastCategoryEntry,
											framesCategories[j2].getInfo().getNamesFont(), 7 );
									} else {
										entries[entriesCount++] = new TextEntry( "   ", lastCategoryEntry,
											framesCategories[j2].getInfo().getNamesFont(), 7 );
									}
								}   
							}
							// Each row also adds its right value to the position after its entries
							// are placed.
							lastCategoryEntry += framesCategories[j2].getTable().getRightValue(k);				
						}
					} else {
						j2=lastEntry+1; // no table: stop laying out this run of categories
					}
					// A fixed gap of 55 separates the categories of a run.
					lastCategoryEntry += 55;
				}
			}
			if ( nodes[i].getInfo().getBodyType() == 0 ) {		
		
				// count steps until the last entry has scrolled off the top
				int shiftNumber = 0;
				// Find the last non-null entry by scanning from the end down to index 1. If none
				// is found, index 0 is used.
				for ( int p = entries.length - 1; p > 0; p-- ) {
					if ( entries[p] != null ) { shiftNumber = p; break;	}
				}
				if ( entries != null ) {
					if ( entries[shiftNumber] != null ) {
						// Each step passes scrollStep (-3) to moveBy and counts one, until
						// getBottom is -50 or less. Only this last entry is moved and tested.
						while ( entries[shiftNumber].getBottom() > -50 ) {
							stepCount++;
							entries[shiftNumber].moveBy( scrollStep );
						}
					}			     
		
				}
			}
			// A blank category adds rowCount * frameRate steps, e.g. 3 rows give 90.
			if ( nodes[i].getInfo().getBodyType() == 1 ) {
				for ( int q = 0; q < rowCount*frameRate; q++ ) {
					stepCount++;
				}				
			}
			
		}
		return stepCount;
	}
	
	/**
	 * Draws a category's title at y = lastCategoryEntry and returns how far the caller should
	 * advance. A text title (look 2) returns the larger of the body and names font sizes, and a
	 * graphic title (look 1) returns the image height plus a line height. Look 3 or any other
	 * value draws nothing and returns 0.
	 */
	private int drawEntry( Graphics2D g2, CategoryPropertiesDialog properties, int width, int lastCategoryEntry) {
		if ( properties.getTitleLook() != 3 ) {
			if ( properties.getTitleLook() == 2 ) {			
				Font labelFont = properties.getCategoryFont();
				// A null category font leaves g2's current font in place.
				if ( labelFont != null ) g2.setFont( labelFont );
				TextEntry te = new TextEntry( properties.getCategoryLabel(), lastCategoryEntry );
				  
				// Position 1 centers at a third of the width, 3 at two thirds and anything else at
				// the middle; a width of 1200 gives 400, 800 or 600.
				if (properties.getLayoutPosition() == 1 ) {
					te.drawCentered( g2, width/3 );
				} else if (properties.getLayoutPosition() == 3 ) {
					te.drawCentered( g2, (width/3)*2 );
				} else {
					te.drawCentered( g2, width/2 );
				}
				
				if ( properties.getBodyFont().getSize() >= properties.getNamesFont().getSize() ) {
					return properties.getBodyFont().getSize();
				} else {
					return properties.getNamesFont().getSize();
				}
			} else if ( properties.getTitleLook() == 1 ) {
				File categoryGraphic = properties.getGraphicFile();
				BufferedImage titleGraphic = null;
				try {
					titleGraphic = ImageIO.read( categoryGraphic );
				} catch ( IOException ioe ) {System.out.println("Could not open up graphic title.");}

				// The graphic entry is created with alignment -1 and centered with the same thirds
				// as text titles.
				TextEntry te = new TextEntry( titleGraphic, lastCategoryEntry, -1 );
				if (properties.getLayoutPosition() == 1 ) {
					te.drawCentered( g2, width/3 );
				} else if (properties.getLayoutPosition() == 3 ) {
					te.drawCentered( g2, (width/3)*2 );
				} else {
					te.drawCentered( g2, width/2 );
				}				
				// Layout type 1 adds the larger of the two font sizes to the image height, and
				// other layouts add the body size.
				if ( properties.getLayoutType() == 1 ) {
					if ( properties.getBodyFont().getSize() >= properties.getNamesFont().getSize() ) {
						return te.getImageHeight() + properties.getBodyFont().getSize();
					} else {
						return te.getImageHeight() + properties.getNamesFont().getSize();
					}
				} else {
					return te.getImageHeight() + properties.getBodyFont().getSize();
				}
			}
		}
		return 0;
	}
    
	/**
	 * Draws an alphabetical or order-of-appearance note for a category and returns the y it used.
	 * Without either flag nothing is drawn and lastCategoryEntry comes back unchanged.
	 */
	private int drawSortNote( Graphics2D g2, CategoryPropertiesDialog properties, int width, int lastCategoryEntry ) {
		if ( properties.isAlphabetical() || properties.isAppearance() ) {
			Font sortNoteFont;
			// The smaller of the body and names fonts is chosen (body on a tie), whereas
			// countScrollSteps picks the font by layout type.
			if ( properties.getBodyFont().getSize() <= properties.getNamesFont().getSize() ) {
				sortNoteFont = properties.getBodyFont();
			} else {
				sortNoteFont = properties.getNamesFont();
			}
			// The note font is plain at two thirds of that size, truncated.
			Font shrunkenFont = new Font( sortNoteFont.getName(),
				java.awt.Font.PLAIN, (int)((double)sortNoteFont.getSize()/1.5) );
				
			// pull the note up toward the previous row
  	        if ( properties.getBodyType() == 0 )				
				lastCategoryEntry -= properties.getCategoryFontSize() - 5;				
			else if ( properties.getBodyType() == 1 ) {
				// Frames categories rise by the category font size minus 5, so a 24-point font
				// moves the note up 19. Blank categories rise by the shrunken size minus 8, e.g.
				// 12 - 8 = 4.
				lastCategoryEntry -= shrunkenFont.getSize() - 8;
			}


			String sortNoteText = "";
			if ( properties.isAlphabetical() ) sortNoteText = "(in alphabetical order)";
			else sortNoteText = "(in order of appearance)";
			TextEntry te = new TextEntry( sortNoteText, lastCategoryEntry, shrunkenFont );
			// The note is centered at the same thirds of the width as titles in drawEntry.
			if (properties.getLayoutPosition() == 1 ) {
				te.drawCentered( g2, width/3 );
			} else if (properties.getLayoutPosition() == 3 ) {
				te.drawCentered( g2, (width/3)*2 );
			} else {
				te.drawCentered( g2, width/2 );
			}
		}
		// The returned y includes the upward shift, so the caller continues from where the note
		// was drawn.
		return lastCategoryEntry;
	}

	//These are used to validate license data
	private static int licenseStatus = -3;
	
	private String recordSeparator = "=_=";	
	private String fieldSeparator = "=,=";	
	private String delimiter = "=;=";	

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
		JMenuItem tutorialItem = new JMenuItem("Tutorial");
		tutorialItem.setMnemonic(KeyEvent.VK_T);
		tutorialItem.setActionCommand("mniTutorial");
		tutorialItem.addActionListener(this);

		JMenuItem suggestFeatureItem = new JMenuItem("Suggest Feature");
		suggestFeatureItem.setMnemonic(KeyEvent.VK_S);
		suggestFeatureItem.setActionCommand("mniSuggestFeature");
		suggestFeatureItem.addActionListener(this);      

		JMenuItem helpForumItem = new JMenuItem("Help Forum");
		helpForumItem.setMnemonic(KeyEvent.VK_F);
		helpForumItem.setActionCommand("mniHelpForum");
		helpForumItem.addActionListener(this);       

		JMenuItem reportIssueItem = new JMenuItem("Report Problem");
		reportIssueItem.setMnemonic(KeyEvent.VK_P);
		reportIssueItem.setActionCommand("mniReportIssue");
		reportIssueItem.addActionListener(this);

		JMenuItem requestAssistanceItem = new JMenuItem(
		"Request Assistance (emergencies only please)");
		requestAssistanceItem.setMnemonic(KeyEvent.VK_A);
		requestAssistanceItem.setActionCommand("mniRequestAssistance");
		requestAssistanceItem.addActionListener(this);

		menu.add(tutorialItem);   
		menu.add(helpForumItem);
		menu.add(reportIssueItem);
		menu.add(suggestFeatureItem); 
		menu.add(requestAssistanceItem);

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
				getDetails().getCategoryView().getAllowsChildren())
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
		int selectedIndex = 
			tree.getSelectedNode().getParent().getIndex(tree.getSelectedNode());

		TreeNodeTableLink currentNode = 
			(TreeNodeTableLink)tree.getLastSelectedPathComponent();

		int currentIndex = 
			tree.getSelectedNode().getParent().getIndex(currentNode);		

		//Move Node Down
		if(selectedIndex + 1 <= tree.getSelectedNode().getSiblingCount() - 1 && selectedIndex > -1)
		{        	
			TreeNodeTableLink siblingNode = 
				(TreeNodeTableLink)tree.getSelectedNode().getParent().
				getChildAt(selectedIndex + 1);			 

			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			model.insertNodeInto(currentNode, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					currentIndex + 1);
			model.insertNodeInto(siblingNode, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					currentIndex);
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
		int selectedIndex = 
			tree.getSelectedNode().getParent().getIndex(tree.getSelectedNode());

		//Move Node Up
		if(selectedIndex - 1 > -1)
		{        	
			TreeNodeTableLink currentNode = tree.getSelectedNode();

			TreeNodeTableLink siblingNode = 
				(TreeNodeTableLink)tree.getSelectedNode().getParent().
				getChildAt(selectedIndex - 1);			 

			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			model.insertNodeInto(currentNode, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					selectedIndex - 1);
			model.insertNodeInto(siblingNode, (MutableTreeNode)tree.getSelectedNode().getParent(), 
					selectedIndex);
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
					+ tree.getSelectedNode().getDetails().getProjectName() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getAspectMode() + fieldSeparator;

				if(tree.getSelectedNode().getDetails().getAspectMode() == 0)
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
					+ tree.getSelectedNode().getDetails().getFontColor().getRed() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getFontColor().getGreen() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getFontColor().getBlue() + fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getTitleFontFile() 
					+ fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getBodyFontFile() 
					+ fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getRolesFontFile() 
					+ fieldSeparator;

				data =
					data
					+ tree.getSelectedNode().getDetails().getCategoryView().getAllowsChildren()									
					+ fieldSeparator;

			}
			else{

				//Begin Do Normal Nodes
				data = data + tree.getSelectedNode().
				getInfo().getCategoryLabel().toString() +fieldSeparator;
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

				RowList sledTable = tree.getSelectedNode().getTable();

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
			String clientID = "DES_KEY_PLACEHOLDER";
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

		FinalizedFileFilter finalizedFilter = new FinalizedFileFilter();

		chooser.setFileFilter(finalizedFilter);
		VideoFileFilter projectFilter = new VideoFileFilter();
		chooser.setFileFilter(projectFilter);
		if (chooser.showOpenDialog(parentDialog) == JFileChooser.APPROVE_OPTION) 
		{
			loadFile(chooser.getSelectedFile());

			return "ok";
		}
		return null;

	}

    //license
	
	
	//flag for whether the movie is finalized(true) or in draft mode(false)
	
	//menu items that need repeated reference
	
	
	
	
	
	
	
	
	
	//slide sizes
	
	
	//current file
	
	//modified flag
	
	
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
	      if (fis != null) {
	    	  try { fis.close(); } catch (IOException e) {}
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
		try {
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
					firstFont.updateFont(ProjectPropertiesDialog.defaultFont, 12, "Default");
				 }
				FontStyle secondFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[11]), 12), "Default");
				if(secondFont.getFont() == null){
					secondFont.updateFont(ProjectPropertiesDialog.defaultFont, 12, "Default");
				 }
				FontStyle thirdFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[12]), 12), "Default");
				if(thirdFont.getFont() == null){
					thirdFont.updateFont(ProjectPropertiesDialog.defaultFont, 12, "Default");
				 }
				temp = new TreeNodeTableLink(holder[0], size, secondColor, firstColor,
				           firstFont, secondFont, thirdFont,
				           parseFlag(holder[13]), this);
				tree = new CategoryTree(bottomScroll, temp, this);
				root = false;
			 }
			else{
				boolean firstFlag = parseFlag(holder[1]);
				boolean secondFlag = parseFlag(holder[2]);
				int nodeType = Integer.parseInt(holder[3]);
				int firstSize = Integer.parseInt(holder[6]);
				FontStyle firstFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[4]), firstSize), holder[5]);
				if(firstFont.getFont() == null){
					firstFont = new FontStyle(ProjectPropertiesDialog.defaultFont.deriveFont(Font.PLAIN, firstSize), "Default");
				 }
				int secondSize = Integer.parseInt(holder[9]);
				FontStyle secondFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[7]), secondSize), holder[8]);
				if(secondFont.getFont() == null){
					secondFont = new FontStyle(ProjectPropertiesDialog.defaultFont.deriveFont(Font.PLAIN, secondSize), "Default");
				 }
				int thirdSize = Integer.parseInt(holder[12]);
				FontStyle thirdFont = new FontStyle(CategoryPropertiesDialog.loadFont(this, new File(holder[10]), thirdSize), holder[11]);
				if(thirdFont.getFont() == null){
					thirdFont = new FontStyle(ProjectPropertiesDialog.defaultFont.deriveFont(Font.PLAIN, thirdSize), "Default");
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
				temp = new TreeNodeTableLink(bottomScroll, loadImageIcon("graphicsVersion1_0_0/up.gif"),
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
		 middleScroll.setViewportView(null);
		 ((DefaultTreeModel)tree.getModel()).reload();
		 middleScroll.setViewportView(tree);
		 expandAll();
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
		} finally {
			waitDialog.dispose();
		}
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
		((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().setControlsEnabled(!state);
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
			if(((TreeNodeTableLink)tree.getModel().getRoot()).getDetails().getAspectMode() == 1)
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
		secondaryScale = scale;
	}
	
	/** 
	 * Accessor for the secondary scale
	 * @return secondary scale
	 */
	public static double getSecondaryScale()
	{
		return secondaryScale;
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
		return bottomScroll;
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
		tree = new CategoryTree(bottomScroll, title, this);
		middleScroll.setViewportView(tree); 
		expandAll();
		bottomScroll.setViewportView(null);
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
			
			expandAll();
		  	TreeNodeTableLink[] nodes = new TreeNodeTableLink[tree.getRowCount()];
			nodes = collectNodes(recoveryModel, root, nodes);
			
			//checks whether there are slides (level 0) in the tree
			boolean slides = false;
			for(int i = 0; i < nodes.length-1; i++) {
				if(nodes[i].getInfo().getBodyType() == 0) {
					slides = true;
					break;
				 }
				 else {
				 	slides = false;
				 }
			 }
			
			 MovieOptionsDialog temp = new MovieOptionsDialog(this, slides);
			 scrollStep = temp.getSpeedCode();
			 frameRate = temp.getFrameRate();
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
	

/*
 * Runs the editor's main window. The frame routes button and menu commands through one
 * actionPerformed, which matches either the event's source button or its action command string and
 * sends each to an editing, saving, opening, previewing, layout or help action. Edits and saves
 * share the modified flag, which decides whether opening, creating or closing first asks to save.
 * isFinalized() blocks editing and saving once a file is finalized. Package-level static accessors
 * expose the frame's private panels, scroll panes and preview flags to helper classes.
 */

	// Branches are checked in order and only the first match runs. Buttons match by source or by
	// command, and menu items by command. Editing branches do nothing while isFinalized() is true.
	public void actionPerformed(ActionEvent e)
	{

		if (e.getSource() == addCategoryButton || e.getActionCommand() == "m_btnAddCategory")
		{
			if (!isFinalized())
			{
				// modified is only raised when rebuildTree returns true, and the same holds for
				// deleteSelectedNode below.
				if (rebuildTree())
				{
					modified = true;
				}
			}
		}
		else if (e.getSource() == deleteCategoryButton || e.getActionCommand() == "m_btnDeleteCategory")
		{
			if (!isFinalized())
			{
				if (deleteSelectedNode())
				{
					modified = true;
				}
			}
		}
		else if (e.getSource() == categoryPropsButton || e.getActionCommand().equals("m_btnNodeProperties"))
		{
			// A non-root selection shows its info dialog and refreshes the details view, unless
			// the file is finalized. The root shows its project details dialog even for a
			// finalized file. With no selection, nothing happens.
			if (tree.getSelectedNode() != null && !tree.getSelectedNode().isRoot())
			{
				if (!isFinalized())
				{
					tree.getSelectedNode().getInfo().showDialog();
					this.refreshNodeName();
					this.updateTablePanel();

				}
			}else if(tree.getSelectedNode() != null && tree.getSelectedNode().isRoot()){

			tree.getSelectedNode().getDetails().showDialog();			

			}
		}
		else if (e.getSource() == moveUpButton || e.getActionCommand() == "m_btnMoveNodeUp")
		{
			if (!isFinalized())
			{
				// Unlike add and delete, modified is set here without checking a result.
				moveNodeUp();
				modified = true;
			}
		}
		else if (e.getSource() == moveDownButton || e.getActionCommand() == "m_btnMoveNodeDown")
		{
			if (!isFinalized())
			{
				moveNodeDown();
				modified = true;
			}
		}
		
		else if (e.getActionCommand().equals("mniSaveAs"))
		{
			if (!isFinalized())
			{
				if (saveAs())
				{
					
					JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
							JOptionPane.INFORMATION_MESSAGE);
					modified = false;
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, "You cannot re-save a finalized file.");
			}
		}else if (e.getActionCommand().equals("mniSave"))
		{
			if (!isFinalized())
			{
				// With a known file, saveProject writes to it; otherwise saveAs asks for a
				// location. If either returns false, modified stays true.
				if (currentFile != null)
				{
					if(saveProject())
					{
						JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
								JOptionPane.INFORMATION_MESSAGE);
						modified = false;
					}
					
				}
				else
				{
					if (saveAs())
					{
						JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
								JOptionPane.INFORMATION_MESSAGE);
						modified = false;
					}
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, "You cannot re-save a finalized file.");
			}
		}else if (e.getActionCommand().equals("mniOpen"))
		{
			// Yes with a successful save, or No, clears modified and goes on to openChosenFile;
			// Cancel, a closed dialog or a failed save keeps the project open and unsaved.
			if(modified)
			{
			int answer = JOptionPane.showConfirmDialog(this, "Would you like to save the file before opening a new one?");
			if (answer == JOptionPane.YES_OPTION)
			{
				if (saveAs())
				{
					JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
							JOptionPane.INFORMATION_MESSAGE);
				}
				else return;
			}
			else if (answer != JOptionPane.NO_OPTION) return;
			modified = false;		
			}
			openChosenFile(this);
		}else if (e.getActionCommand().equals("m_btnExpand"))	
		{
			expanded = !expanded;
			Container contentPane = getContentPane();
			// The content pane must use a SpringLayout for this cast to succeed.
			SpringLayout layout = (SpringLayout) getContentPane().getLayout();
			// The background overlay is hidden while the constraints change and shown again
			// afterwards.
			if (pageImagePanel != null)
			{
				pageImagePanel.setVisible(false);
			}
			if (expanded)
			{
				leftScroll.setVisible(false);
				// Expanded: middleScroll ends 25 pixels above the pane'layout bottom, and
				// bottomScroll'layout bottom edge follows middleScroll'layout.
				layout.putConstraint(SpringLayout.SOUTH, middleScroll, -25, SpringLayout.SOUTH, contentPane);
				layout.putConstraint(SpringLayout.SOUTH, bottomScroll, 0, SpringLayout.SOUTH, middleScroll);

			}
			else
			{
				leftScroll.setVisible(true);
				layout.putConstraint(SpringLayout.SOUTH, middleScroll, -25, SpringLayout.NORTH, leftScroll);
				layout.putConstraint(SpringLayout.SOUTH, bottomScroll, 0, SpringLayout.SOUTH, middleScroll);
				// Centres leftScroll horizontally, less a 21-pixel allowance. For example, a
				// 1000-pixel-wide pane and a 400-pixel preferred width give (1000 - 400 - 21) / 2
				// = 289.
				layout.putConstraint(SpringLayout.WEST, leftScroll, (contentPane.getWidth()
						- (int) leftScroll.getPreferredSize().getWidth() - 21) / 2, SpringLayout.WEST, contentPane);
			}
			if (pageImagePanel != null)
			{
				pageImagePanel.setVisible(true);
			}
		}else if (e.getActionCommand().equals("mniNew"))
		{
			// proceed becomes 0 on Cancel, a closed dialog or a failed save, which skip newMovie and
			// keep modified. A finalized file, an unmodified one, a saved one or No go on to newMovie.
			int proceed = 1;
			int answer = 0;
			if(!isFinalized())
			{
				if(modified)
				{
				answer = JOptionPane.showConfirmDialog(this, "Would you like to save the file before opening a new one?");
				if (answer == JOptionPane.YES_OPTION)
				{
					if (saveAs())
					{
						JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
								JOptionPane.INFORMATION_MESSAGE);
					}
					else proceed = 0;
				}
				else if (answer == JOptionPane.NO_OPTION)
				{
				}
				else
				{
					proceed = 0;
				}
				}
			}
			if(proceed != 0)
			{
				modified = false;
				newMovie();
			}
		}
		else if (e.getActionCommand().equals("mniProjectProperties"))
		{
			((TreeNodeTableLink) getMovieTree().getModel().getRoot()).getDetails().showDialog();
		}
		else if (e.getActionCommand().equals("mniTabOrder"))
		{
				try
				{
				// If there is no selected node, the call throws here, and the catch reports that
				// no table is visible.
				new TabOrderDialog(this, tree.getSelectedNode().getTable());
				
				}
				catch (NullPointerException p)
				{
					JOptionPane.showMessageDialog(this, "Sorry, there is no table visible right now!");
				}
		}
		else if (e.getActionCommand().equals("m_mciPgImage"))
		{
			// Unchecking removes the overlay and nulls the field. Checking builds a fresh
			// transparent BackgroundPanel, adds it, and loads its image through resizeImagePanel.
			if (!backgroundImageItem.isSelected())
			{
				this.getContentPane().remove(pageImagePanel);
				pageImagePanel = null;
				this.getContentPane().repaint();
			}
			else
			{
				pageImagePanel = new BackgroundPanel();
				pageImagePanel.setOpaque(false);
				this.getContentPane().add(pageImagePanel);
				this.getContentPane().invalidate();
				resizeImagePanel();
			}
		}else if (e.getActionCommand().equals("mniQuickPreview"))
		{
			JOptionPane.showMessageDialog(this, "<html><body>Due to the decreased size of this preview, <br>this preview will not appear perfect.  <br>  This preview will appear slightly 'Jumpy'<body><html>");
			// true selects the reduced quick preview; the full-preview branch passes false.
			createMovie(true);
		}else if (e.getActionCommand().equals("mniFullPreviewMovie"))
		{
			createMovie(false);
		}else if (e.getActionCommand().equals("mniFinalizedMovie"))
		{
			// keep asking until the file is saved or the user cancels
			int answer = JOptionPane.showConfirmDialog(
					this, 
					"Before finalizing the file, you must save the file.",
					"Finalizing File",
					JOptionPane.OK_CANCEL_OPTION);
			boolean saved = false;
			// Repeats saveAs until it returns true or the user picks Cancel. Closing the prompt
			// gives CLOSED_OPTION, which does not end the loop.
			while(answer != JOptionPane.CANCEL_OPTION && !saved)
			{
				if(saveAs())
				{
					saved = true;
				}
				else
				{
					answer = JOptionPane.showConfirmDialog(
							this, 
							"Before finalizing the file, you must save the file.",
							"Finalizing File",
							JOptionPane.OK_CANCEL_OPTION);
				}
			}
			
			// After a successful save, the absolute path of lastDirectory is URL-encoded as UTF-8
			// and passed to a finalize page in the browser; any failure is only printed.
			if(answer != JOptionPane.CANCEL_OPTION)
			{
				try
				{
					openBrowser(new StringBuffer("http://www.vendor.example/Finalize.jsp?path=").append(URLEncoder.encode(lastDirectory.getAbsolutePath(), "UTF-8")).toString());
				} catch (UnsupportedEncodingException e2)
				{
					e2.printStackTrace();
				}catch (Exception ex)
					{
						ex.printStackTrace();
					}
			}
		}
		else if (e.getActionCommand().equals("mniCategorieView"))
		{
			((TreeNodeTableLink) getMovieTree().getModel().getRoot()).getDetails().getCategoryView().setVisible(true);
		}
		else if (e.getActionCommand().equals("mniTutorial"))
		{
			try
			{
				openBrowser("http://www.vendor.example/TutorialsAndSupport.jsp");
			}
			catch(Exception ex)
			{
				JOptionPane.showMessageDialog(
						this, 
						"Please visit http://www.vendor.example");
			}
		}
		else if (e.getActionCommand().equals("mniSuggestFeature"))
		{
			try
			{
				// If building the feedback dialog throws, a message pointing to the website is
				// shown instead; the report and assistance branches follow the same pattern.
				new FeedbackDialog(
						this, 
						"<html><b>Suggest a Feature</b> - Please be sure to give us a detailed description of what you would like <br>to suggest.  A suggestion that you make may be incorporated into our application!</html>",
						"SuggestFeature6e");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "If you are seeing this message, it means that your administrator or firewall is blocking this message from being sent.  Please visit http://www.vendor.example" +
						"to give us your suggestion.  (sorry)");
			}
		}
		else if (e.getActionCommand().equals("mniReportIssue"))
		{
			try
			{
				new FeedbackDialog(
						this, 
						"<html><b>Report Problem</b> - Sorry.  Please give us a detailed description of your problem, and a way <br>for us to get in contact with you.  We will try to work with you to resolve it.</html>",
						"Report_Issue6e");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "If you are seeing this message, it means that your administrator or firewall is blocking this message from being sent.  Please visit http://www.vendor.example to get in contact with us");
			}
		}
		else if (e.getActionCommand().equals("mniRequestAssistance"))
		{
			try
			{
				new FeedbackDialog(
						this, 
						"<html><b>Request Assistance</b> - First, make sure that your answer cannot be found on our help forum, if <br>you are still having trouble, give us a detailed description and a way to get in contact with you.  <br>We will try to work with you to help you.</html>",
						"Request_Assistance6e");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(
						this, 
						"If you are seeing this message, it means that your internet administrator or " +
						"firewall is blocking this message from being sent.  " +
						"Please visit http://www.vendor.example to request assistance.");
			}
		}
		else if (e.getActionCommand().equals("mniHelpForum"))
		{
			try
			{
				openBrowser("http://groups.google.com/group/example_help_forum");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "Please visit http://groups.google.com/group/example_help_forum");
			}
		}

	}

	// These empty callbacks exist to satisfy WindowListener.
	public void windowOpened(WindowEvent e)
	{

	}

	// Finalized or unmodified files close at once. For a modified file, Yes exits only if saveAs
	// succeeds, and No exits without saving. Cancel, a closed dialog or a failed save leaves the
	// window open.
	public void windowClosing(WindowEvent e)
	{
		if (!isFinalized())
{
		if (modified)
		{
			int answer = JOptionPane.showConfirmDialog(this, "Would you like to save the file before exiting?");
			if (answer == JOptionPane.YES_OPTION)
			{
				if (saveAs())
				{
					JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
							JOptionPane.INFORMATION_MESSAGE);
					modified = false;
					this.dispose();
					System.exit(0);
				}
			}
			else if(answer == JOptionPane.NO_OPTION)
			{
				this.dispose();
				System.exit(0);
			}
		}
		else
		{
			this.dispose();
			System.exit(0);
		}
}
else
{
	this.dispose();
	System.exit(0);
}
	}

	public void windowClosed(WindowEvent e)
	{

	}

	public void windowIconified(WindowEvent e)
	{

	}

	public void windowDeiconified(WindowEvent e)
	{

	}

	public void windowActivated(WindowEvent e)
	{

	}

	public void windowDeactivated(WindowEvent e)
	{

	}

	// static accessors to the frame's private state for helper classes
	static JPanel getLeftPanel(LorveLin app)
	{
		return app.leftPanel;
	}

	// Accessor names differ from the fields they return. This one returns navPanelA and
	// getTopPanel returns navPanelC. The row, column, side, header and top-scroll accessors return
	// bottomPanel2, colorPanel, fontPanel, emptyPanel and leftScroll.
	static JPanel getRightPanel(LorveLin app)
	{
		return app.navPanelA;
	}

	static JPanel getTopPanel(LorveLin app)
	{
		return app.navPanelC;
	}

	static JPanel getBottomPanel(LorveLin app)
	{
		return app.bottomPanel;
	}

	static JPanel getCellPanel(LorveLin app)
	{
		return app.cellPanel;
	}

	static JPanel getRowPanel(LorveLin app)
	{
		return app.bottomPanel2;
	}

	static JPanel getColumnPanel(LorveLin app)
	{
		return app.colorPanel;
	}

	static JPanel getSidePanel(LorveLin app)
	{
		return app.fontPanel;
	}

	static JScrollPane getTopScroll(LorveLin app)
	{
		return app.leftScroll;
	}

	static JScrollPane getMiddleScroll(LorveLin app)
	{
		return app.middleScroll;
	}

	static JScrollPane getBottomScroll(LorveLin app)
	{
		return app.bottomScroll;
	}

	static JButton getAccessButton(LorveLin app)
	{
		return app.accessButton;
	}

	// Changes the flag only and does not move the scroll panes itself.
	static void setExpanded(LorveLin app, boolean expanded)
	{
		app.expanded = expanded;
	}

	static void setPreviewLoaded(LorveLin app, boolean loaded)
	{
		app.previewLoaded = loaded;
	}

	static JPanel getHeaderPanel(LorveLin app)
	{
		return app.emptyPanel;
	}

	static boolean isPreviewing(LorveLin app)
	{
		return app.previewing;
	}

	static void setPreviewing(LorveLin app, boolean p)
	{
		app.previewing = p;
	}

	static boolean isPreviewLoaded(LorveLin app)
	{
		return app.previewLoaded;
	}

	// Lets helper classes reload the background image through resizeImagePanel.
	static void refresh(LorveLin app)
	{
		app.resizeImagePanel();
	}

}
