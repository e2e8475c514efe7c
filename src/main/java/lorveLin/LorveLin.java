package lorveLin;

import Update.Update_2;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.StringTokenizer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class LorveLin
    extends JFrame
    implements ActionListener, WindowListener {

    private String licenseKey = "";
    private PublicKey publicKey = null;
    private String licenseSignature = "";

    private static int dialogResult = -3;

    private boolean bImportCanceled = false;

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

    private int defaultSize = 30;
    private String fieldSeparator = "=_=";
    private String itemSeparator = "=,=";
    private String recordSeparator = "=;=";

    private JPanel pageImagePanel;
    private boolean expanded = false;
    private JButton accessButton;
    private boolean previewing = false;
    private boolean previewLoaded = false;

    private static int smallWidth = 640, smallHeight = 480;
    private static int largeWidth = 1280, largeHeight = 720;
    private static double scaleFactor = 0.5;
    private static double aspectRatio = 0.35714285714285715;
    private static File lastDirectory;

    private File currentFile = null;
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
        String youngestURL = "http://www.samplestudio.example/VideoTaggerDownload/VideoTagger.exe";
        String myPath = "C:\\Program Files\\VideoTagger\\VideoTagger.exe";
        boolean exit2 = false;

        try {
          if (new Update_2().isUpdateNeeded(youngestURL, myPath)) {
            JFrame updateFrame = new JFrame("Checking for Updates...2");
            JProgressBar progressMonitor = Update_2.createProgressBar(updateFrame);
            progressMonitor.setString("Updating VideoTagger...  Please wait.");
            Update_2.downloadUpdate(youngestURL);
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
            File currentFile2 = new File("C:/Program Files/VideoTagger/VideoTagger.exe");
            int x = 0;

            if (currentFile2.exists()) {
                do {
                    if (currentFile2.exists()) {
                        if (!currentFile2.delete()) {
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
                getMovieTree().getSelectedNode().getInfo().getName());
            ( (DefaultTreeModel) getMovieTree().getModel()).nodeChanged(
                getMovieTree().getSelectedNode());
        }
    }

    public void refreshRootName() {

        if ( (CategoryNode) getMovieTree().getModel().getRoot() != null) {
            ( (CategoryNode) getMovieTree().getModel().getRoot()).setUserObject(
                ( (CategoryNode) getMovieTree().getModel().getRoot()).getDetails().
                getName());
            ( (DefaultTreeModel) getMovieTree().getModel()).nodeChanged(
                (CategoryNode) getMovieTree().getModel().getRoot());
        }
    }

    public void updateTablePanel() {
        TablePanel temp = null;
        RowList list = null;
        String[][] data = (String[][]) null;

        if (tree.getSelectedNode() != null) {
            list = tree.getSelectedNode().getTable();
            if (list != null) {
                data = list.getTableData(tree.getSelectedNode().getInfo().
                                         getTableIndex());
            }
        }

        if (getRootStatus() == 0) {
            if (data != null) {
                temp = new TablePanel(smallWidth, smallHeight,
                                      (String[][]) data, this,
                                      tree.getSelectedNode().getInfo());
            }
        }
        else if (getRootStatus() == 1) {
            if (data != null) {
                temp = new TablePanel(largeWidth, largeHeight,
                                      (String[][]) data, this,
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
                aspectRatio) + 21, (int) (largeHeight * aspectRatio)));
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
                    aspectRatio) + 21, (int) (largeHeight * aspectRatio)));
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
      IntroDialog introDialog = new IntroDialog(this);
    }
  }

    public void expandAll() {
        int row = 0;
        while (row < tree.getRowCount()) {
            tree.expandRow(row++);
        }
    }

    protected CategoryNode[] collectNodes(TreeModel model, Object root,
                                          CategoryNode[] v) {
        expandAll();
        int counter = 0;
        int lastItem = 0;
        int childCount = model.getChildCount(root);
        CategoryNode parent = null;
        for (counter = 0; counter < childCount; counter++) {
            parent = (CategoryNode) model.getChild(root, counter);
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
}
