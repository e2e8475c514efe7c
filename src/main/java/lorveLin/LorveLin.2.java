/*
 * Renders the category tree into a credits movie. exportCredits gathers the categories into an
 * array, asks for an output file, then builds frames pass by pass in a BufferedImage and writes
 * them as numbered vtN.png files in the working directory. A pass either lays out a run of
 * consecutive text categories as TextEntry objects that start just below the frame, or draws one
 * still card. Text entries are moved by dialogResult each frame until the last one's bottom
 * reaches -50, while a still card is written again and again for its seconds times blankRowHeight.
 * The running frameCount names the files, drives the progress window and is handed to encodeMovie,
 * after which the numbered files are deleted. Frame size comes from getRootStatus and the scaled
 * flag, and when verifyLicense returns false an outlined PREVIEW mark is drawn into the frames.
 */
package lorveLin;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.PublicKey;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeModel;

/**
 * The frame is its own ActionListener and WindowListener. The fields below are shared between
 * exportCredits and the helpers it calls, such as getRootStatus, verifyLicense, countScrollSteps,
 * computeLayoutOffset and encodeMovie.
 */
public class LorveLin extends JFrame implements ActionListener, WindowListener
{
  /**
   * licenseKey, publicKey and licenseSignature are passed unchanged to every verifyLicense call in
   * the export. Whenever that call returns false, the PREVIEW mark is drawn into the frame being
   * built.
   */
  private String licenseKey ="";
  private PublicKey publicKey = null;
  private String licenseSignature ="";
  /**
   * Static step handed to TextEntry.moveBy for scrolling entries, once per frame for each entry
   * that is still being drawn. Changing it changes how many frames a scroll pass produces before
   * the last entry's bottom reaches -50.
   */
  private static int dialogResult=-3;
  private boolean finalized = false;

  JMenuItem createMovieItem;
  JMenuItem addImageItem;
  JCheckBoxMenuItem backgroundImageItem;
  JCheckBoxMenuItem expertRenderingItem;
  JMenuItem aboutMenuItem;

  private JPanel contentPanel;
  private IconButton addCategoryButton;
  private IconButton moveDownButton;
  private CategoryTree tree;
  private JScrollPane leftScroll;
  private JScrollPane middleScroll;

  private JPanel emptyPanel;
  private JPanel cellPanel;
  private JPanel bottomPanel2;

  /**
   * Multiplier for still cards: a card is written secondCount * blankRowHeight times. For example,
   * a category set to 4 seconds produces 4 * 30 = 120 identical frame files.
   */
  private int blankRowHeight = 30;

  /**
   * Frame size used whenever getRootStatus() is not 1. When scaled, it is multiplied by halfScale,
   * giving 320 x 240 images.
   */
  private static int smallWidth = 640;
  private static int smallHeight = 480;

  /**
   * Frame size used when getRootStatus() returns 1. When scaled, it is multiplied by aspectRatio
   * instead of halfScale.
   */
  private static int largeWidth = 1280;
  private static int largeHeight = 720;

  /**
   * Scale for small scaled exports, used both for the BufferedImage size and for g.scale, so
   * drawing code keeps working in 640 x 480 coordinates.
   */
  private static double halfScale = .5;
  /**
   * Scale for large scaled exports: (int)(1280 * 0.357142...) = 457 and (int)(720 * 0.357142...) =
   * 257. encodeMovie receives the same truncated sizes as the frame images.
   */
  private static double aspectRatio = 0.35714285714285715;

  /**
   * Starting folder for the save dialog. exportCredits only reads it, so it stays whatever other
   * code last set, or null, which makes JFileChooser open its default folder.
   */
  private static File lastDirectory;

  static Class classRef;

  /**
  * Exports the compiled informatation as a movie file.
  */
  public boolean exportCredits(boolean scaled) throws Exception
  {
    // The whole export runs inside one try block, so any exception shows an error dialog, prints
    // its stack trace and yields false. The method also returns false on an empty tree, a
    // cancelled save dialog or a scrolling title image rejected by isValidTitleImage. Otherwise it
    // returns true after encoding and cleanup, or after the nothing-to-create message.
    try{
    // Ends an active cell edit in the selected category's table first, so a value still being
    // typed is stored in the table before getTableData and the row getters read it further down.
    if(tree.getSelectedNode()!=null && tree.getSelectedNode().getTable()!=null)
    {
      tree.getSelectedNode().getTable().editingStopped(null);
    }
    // With no categories under the root there is nothing to render. The user is told so and no
    // file dialog or progress window is opened.
    if(((CategoryNode)tree.getModel().getRoot()).getChildCount()==0)
    {
      JOptionPane.showMessageDialog(this, "There is nothing to create!", "No Data", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    CategoryNode root = (CategoryNode)tree.getModel().getRoot();

    TreeModel tempTree;
    tempTree = tree.getModel();

    // commitEdits runs before the categories are gathered, so collectNodes sees the tree as it
    // stands after that call.
    commitEdits();

    // The array is sized by tree.getRowCount() and filled by collectNodes from the model root. The
    // pass loop below reads it by index from 0 up to length - 2.
    CategoryNode[] nodes = collectNodes(tempTree, root, new CategoryNode[tree.getRowCount()]);

    //prompt the user for where the movie should be saved
    JFileChooser fileSaver = new JFileChooser(lastDirectory);

    //add the type filters to the file dialog
    fileSaver.addChoosableFileFilter(new AviFileFilter());
    fileSaver.addChoosableFileFilter(new MovieFileFilter());

    //action performed when the user selects ok
    if(fileSaver.showSaveDialog(this)==0)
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
    JFrame progressFrame = new JFrame("Creating Credits");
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
            yPos = (int)(yPos*aspectRatio);
            renderedImage = new BufferedImage((int)(w*aspectRatio),(int)(h*aspectRatio),BufferedImage.TYPE_INT_RGB);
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
      if(nodes[i].getTable()!=null)text = nodes[i].getTable().getTableData(nodes[i].getInfo().getAlignment());

      int rows, cols;
      // rows leaves out the last row of the table data, and cols is the index of the last column.
      // text[j][cols - 1] is parsed as a gap added before a row and text[j][cols] as a gap added
      // after it. For example, a row {"A", "B", "5", "10"} gives cols = 3, adds 5 before and 10
      // after.
      rows = text.length-1;
      cols = text[0].length-1;

      // For still cards, align picks which layout branch draws the rows. The scrolling branch
      // reads each category's alignment itself.
      int align = nodes[i].getInfo().getAlignment();
      nodes[i].getInfo().getLineSpacing();
      // altSpacing is the vertical step for the second line of a pair. Where both steps apply, the
      // layout advances by the larger of inc and altSpacing.
      int altSpacing = nodes[i].getInfo().getAltSpacing();

      // The still card's duration, turned into a frame count after the pass as secondCount *
      // blankRowHeight.
      int secondCount = nodes[i].getInfo().getSeconds();

      //fill in the background color
      g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());

      // The fill uses the image's real size because no scale transform has been set yet at this
      // point; the transform comes later in each branch.
      if(scaled==true)
      {
        if(getRootStatus()==1)
        {
          g.fillRect(0,0,(int)(w*aspectRatio),(int)(h*aspectRatio));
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
      g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getTextColor());

      // inc starts as the title font's point size, or 0 if there is no title font. A still card
      // keeps this value as its row step. In a scrolling run it is overwritten with each
      // category's line spacing once that category's header has been laid out.
      Font incrementFont = nodes[i].getInfo().getTitleFont();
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
      CategoryNode[] nodeSet;

      // end starts at i, so a non-text category ends the pass after itself and the loop moves on
      // by exactly one index.
      end = i;
      if(nodes[i].getInfo().getEntryType()==0)
      {
        //find the run of consecutive text categories that scroll together
        for(int j=i; j<nodes.length-1 && nodes[j].getInfo().getEntryType()==0; j++)
        {
          // The run grows while categories have entry type 0. It also stops before the last array
          // index, matching the outer loop bound.
          end=j;
        }

        // length counts the slots needed for row entries across the run, weighted by display mode
        // below.
        int length = 0;

        nodeSet = new CategoryNode[end-i+1];
        int count = 0;
        for(int j=i; j< end+1; j++)
        {
          // Shows which category is being prepared. The panel is painted at once so the message
          // appears during the loop.
          StringBuffer work = new StringBuffer();
          work.append("Preparing : ").append(nodes[j].getName());
          statusLabel.setText(work.toString());
          progressPanel.paintImmediately(0,0,500,500);

          if(nodes[j].getInfo().getEntryType()==0)
          {
            nodeSet[count] = nodes[j];

            // Display mode 1 produces two entries per row (a name and a role), mode 2 up to five
            // labelled lines per row, and any other mode one entry per row. For example, 10 rows
            // in mode 1 plus 4 rows in mode 0 gives length = 24.
            if(nodes[j].getInfo().getDisplayMode()==1)
            {
              length += nodes[j].getTable().getRowCount()*2;
            }
            else if(nodes[j].getInfo().getDisplayMode()==2)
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

          if(nodeSet[j].getInfo().getEntryType()==0)
          {
            // Content type 1 uses an image file as the category title, placed at the current y.
            if(nodeSet[j].getInfo().getContentType()==1)
            {
              File df = nodeSet[j].getInfo().getImageFile();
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
              if(nodeSet[j].getInfo().getAlignment()==13)
              {
                textEntries[index++] = new TextEntry(image, yPosition, 2);
              }
              else
              {
                textEntries[index++] = new TextEntry(image, yPosition, nodeSet[j].getInfo().getAlignment());
              }

              // The following entries start below the image, shifted down by its pixel height.
              yPosition+=image.getHeight(null);//make up for extra space needed for image
            }
            else if(nodeSet[j].getInfo().getContentType()==2)
            {
              // Content type 2 is a text title. No title entry is made for alignments 4 through 9,
              // and the half indent and the 10-pixel gap after it are skipped for those alignments
              // as well.
              if(nodeSet[j].getInfo().getAlignment()!=5 && nodeSet[j].getInfo().getAlignment()!=7
                  && nodeSet[j].getInfo().getAlignment()!=5 && nodeSet[j].getInfo().getAlignment()!=9
                    && nodeSet[j].getInfo().getAlignment()!=8 && nodeSet[j].getInfo().getAlignment()!=4
                  && nodeSet[j].getInfo().getAlignment()!=6)
              {
                // Half the indent is added above the title. For example, an indent of 20 moves the
                // title down by 10.
                yPosition+=nodeSet[j].getInfo().getIndent()/2;
                // Multi-column alignments 10 and 11, and 13, get order 2, so the title is centred
                // over the columns instead of being paired like the rows.
                if(nodeSet[j].getInfo().getAlignment()==10 || nodeSet[j].getInfo().getAlignment()==11)
                {
                  textEntries[index++]=new TextEntry(nodeSet[j].getInfo().getTitle(), yPosition, nodes[i].getInfo().getBodyFont(), 2);
                }
                else if(nodeSet[j].getInfo().getAlignment()==13)
                {
                  textEntries[index++] = new TextEntry(nodeSet[j].getInfo().getTitle(), yPosition, nodes[i].getInfo().getBodyFont(), 2);
                }
                else
                {
                  textEntries[index++] = new TextEntry(nodeSet[j].getInfo().getTitle(), yPosition, nodes[i].getInfo().getBodyFont(), nodeSet[j].getInfo().getAlignment());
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
              if(nodeSet[j].getInfo().getDisplayMode()==1)
              {
                if(inc>=altSpacing)
                {
                  lineFont = nodeSet[j].getInfo().getAltFont();
                }
                else
                {
                  lineFont = nodeSet[j].getInfo().getTitleFont();
                }
              }
              else
              {
                lineFont = nodeSet[j].getInfo().getTitleFont();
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
              if(nodeSet[j].getInfo().getAlignment()!=10 && nodeSet[j].getInfo().getAlignment()!=11
                  && nodeSet[j].getInfo().getAlignment()!=-1)
              {
                textEntries[index++] = new TextEntry(sb.toString(), yPosition, lineFont, nodeSet[j].getInfo().getAlignment());
              }
              else
              {
                textEntries[index++] = new TextEntry(sb.toString(), yPosition, lineFont, 2);
              }
              yPosition+=5;
            }

            // From here on, spacing uses this category's own line and alt spacing for the gap
            // above its rows and between its lines.
            inc = nodeSet[j].getInfo().getLineSpacing();
            altSpacing = nodeSet[j].getInfo().getAltSpacing();

            // Gap between the header and the first row. In mode 1 it is the larger of the two
            // spacings; for example, inc 18 and altSpacing 24 give 24.
            if(nodeSet[j].getInfo().getDisplayMode()==1)
            {
              if(inc>=altSpacing)yPosition+=inc;
              else yPosition+=altSpacing;
            }
            else
            {
              yPosition+=inc;
            }

            g.setFont(nodeSet[j].getInfo().getTitleFont());

            // k counts the columns already filled on the current line for alignments 10 and 11.
            // yPosState1 and yPosState2 track the bottom of the left and right blocks in mode 2.
            // controlIt is true only until the first row has started a line.
            int k=0;
            int yPosState1 = yPosition;
            int yPosState2 = yPosition;
            boolean controlIt = true;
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
                  if(controlIt==false)
                  {
                    if(nodeSet[j].getInfo().getDisplayMode()==1)
                    {
                      if(inc>=altSpacing)
                      {
                        yPosition+=inc;
                        yPosState1+=inc;
                        yPosState2+=inc;
                      }
                      else
                      {
                        yPosition+=altSpacing;
                        yPosState1+=altSpacing;
                        yPosState2+=altSpacing;
                      }
                    }
                    else
                    {
                      yPosition+=inc;
                      yPosState1+=inc;
                      yPosState2+=inc;
                    }
                  }
                  else
                  {
                    //the first row gets no extra spacing
                    controlIt = false;
                  }

                  yPosition+=nodeSet[j].getTable().getLeftValue(m);//gap introduced by indent
                  yPosState1+=nodeSet[j].getTable().getLeftValue(m);
                  yPosState2+=nodeSet[j].getTable().getLeftValue(m);
                }

                // Mode 2 lays out two rows side by side: row m in the left column (order 12) and
                // row m + 1 in the right column (order 13).
                if(nodeSet[j].getInfo().getDisplayMode()==2)
                {
                  // Each present line moves its column down by line spacing + 2. For example, a
                  // spacing of 18 gives 20 pixels per line.
                  int ySpacing = nodeSet[j].getInfo().getLineSpacing()+2;
                  int anotherYSpacing = nodeSet[j].getInfo().getLineSpacing()+2;

                  // The left block takes the third value as a line, then the fourth to seventh
                  // values with their "Written By", "Performed By", "Published By" and "Courtesy
                  // Of" labels. Missing values take no space.
                  if(nodeSet[j].getTable().getThirdTextValue(m)!=null && nodeSet[j].getTable().getThirdTextValue(m).trim()!="")
                  {
                    //adjust for the left indent
                    yPosState1+=nodeSet[j].getTable().getLeftValue(m);
                    textEntries[index++]= new TextEntry(nodeSet[j].getTable().getThirdTextValue(m), yPosState1, nodeSet[j].getInfo().getTitleFont(), 12);
                    yPosState1+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getFourthTextValue(m)!=null && nodeSet[j].getTable().getFourthTextValue(m)!="")
                  {
                    textEntries[index++]=new TextEntry("Written By: "+nodeSet[j].getTable().getFourthTextValue(m), yPosState1, nodeSet[j].getInfo().getTitleFont(), 12);
                    yPosState1+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getFifthTextValue(m)!=null && nodeSet[j].getTable().getFifthTextValue(m)!="")
                  {
                    textEntries[index++]=new TextEntry("Performed By: "+nodeSet[j].getTable().getFifthTextValue(m), yPosState1, nodeSet[j].getInfo().getTitleFont(), 12);
                    yPosState1+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getSixthTextValue(m)!=null && nodeSet[j].getTable().getSixthTextValue(m)!="")
                  {
                    textEntries[index++]=new TextEntry("Published By: "+nodeSet[j].getTable().getSixthTextValue(m), yPosState1, nodeSet[j].getInfo().getTitleFont(), 12);
                    yPosState1+=ySpacing;
                  }

                  if(nodeSet[j].getTable().getSeventhTextValue(m)!=null && nodeSet[j].getTable().getSeventhTextValue(m)!="")
                  {
                    textEntries[index++]=new TextEntry("Courtesy Of: "+nodeSet[j].getTable().getSeventhTextValue(m), yPosState1, nodeSet[j].getInfo().getTitleFont(), 12);
                    yPosState1+=ySpacing;
                  }

                  // After the left block come the first category's title font size plus 8, then
                  // the row's right value. For example, a 24 pt title font and a right value of 6
                  // add 38.
                  yPosState1+=nodes[i].getInfo().getTitleFont().getSize()+8;

                  yPosState1+=nodeSet[j].getTable().getRightValue(m);

                  // m moves to the row used for the right column. The for loop's own m++ then
                  // steps past both rows.
                  m++;

                  // The right column is filled only while m is still below the last table row, so
                  // with an odd row count the final pass has a left block only.
                  if(m<nodeSet[j].getTable().getRowCount()-1)
                  {
                      if(nodeSet[j].getTable().getThirdTextValue(m)!=null && nodeSet[j].getTable().getThirdTextValue(m)!="")
                      {
                        yPosState2+=nodeSet[j].getTable().getLeftValue(m);
                        textEntries[index++]=new TextEntry(nodeSet[j].getTable().getThirdTextValue(m), yPosState2, nodeSet[j].getInfo().getTitleFont(), 13);
                        yPosState2+=anotherYSpacing;
                      }

                      if(nodeSet[j].getTable().getFourthTextValue(m)!=null && nodeSet[j].getTable().getFourthTextValue(m)!="")
                      {
                        textEntries[index++]=new TextEntry("Written By: "+nodeSet[j].getTable().getFourthTextValue(m), yPosState2, nodeSet[j].getInfo().getTitleFont(), 13);

                        yPosState2+=anotherYSpacing;
                      }

                      if(nodeSet[j].getTable().getFifthTextValue(m)!=null && nodeSet[j].getTable().getFifthTextValue(m)!="")
                      {
                        textEntries[index++]=new TextEntry("Performed By: "+nodeSet[j].getTable().getFifthTextValue(m), yPosState2, nodeSet[j].getInfo().getTitleFont(), 13);

                        yPosState2+=anotherYSpacing;
                      }

                      if(nodeSet[j].getTable().getSixthTextValue(m)!=null && nodeSet[j].getTable().getSixthTextValue(m)!="")
                      {
                        textEntries[index++]=new TextEntry("Published By: "+nodeSet[j].getTable().getSixthTextValue(m), yPosState2, nodeSet[j].getInfo().getTitleFont(), 13);

                        yPosState2+=anotherYSpacing;
                      }

                      if(nodeSet[j].getTable().getSeventhTextValue(m)!=null && nodeSet[j].getTable().getSeventhTextValue(m)!="")
                      {
                        textEntries[index++]=new TextEntry("Courtesy Of: "+nodeSet[j].getTable().getSeventhTextValue(m), yPosState2, nodeSet[j].getInfo().getTitleFont(), 13);
                        yPosState2+=anotherYSpacing;
                      }

                      yPosState2+=nodeSet[j].getTable().getRightValue(m);
                    }

                    // The next line starts below the taller of the two blocks. For example, a left
                    // column ending at 600 and a right column ending at 640 give 640.
                    if(yPosState2>=yPosState1)
                    {
                      yPosition = yPosState2;
                    }
                    else
                    {
                      yPosition = yPosState1;
                    }
                }
                else if(nodeSet[j].getInfo().getDisplayMode()==0)
                {
                  // Mode 0 puts one entry per row, using the alignment as its order. Alignments
                  // other than 1, 2, 3, 10 and 11 produce no row entry here.
                  if(nodeSet[j].getInfo().getAlignment()==1)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition,nodeSet[j].getInfo().getTitleFont(), 1);
                  }
                  else if(nodeSet[j].getInfo().getAlignment()==2)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition,nodeSet[j].getInfo().getTitleFont(), 2);
                  }
                  else if(nodeSet[j].getInfo().getAlignment()==3)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getTitleFont(), 3);
                  }
                  else if(nodeSet[j].getInfo().getAlignment()==10)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getTitleFont(), 10);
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
                  else if(nodeSet[j].getInfo().getAlignment()==11)
                  {
                    textEntries[index++]=new TextEntry(nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getTitleFont(), 11);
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
                else if(nodeSet[j].getInfo().getDisplayMode()==1)
                {
                  // Mode 1 makes a name and role pair on one y. The first value gets two trailing
                  // spaces in the title font and the second two leading spaces in the alt font. A
                  // null value becomes three spaces, so the pair still has both entries for the
                  // frame loop.
                  if(nodeSet[j].getInfo().getAlignment()==1)
                  {
                    if(nodeSet[j].getTable().getFirstTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry(nodeSet[j].getTable().getFirstTextValue(m)+"  ", yPosition, nodeSet[j].getInfo().getTitleFont(), 4);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getTitleFont(), 4);
                    if(nodeSet[j].getTable().getSecondTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry("  "+nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getAltFont(), 5);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getAltFont(), 5);
                  }
                  else if(nodeSet[j].getInfo().getAlignment()==2)
                  {
                    // Alignment 2 pairs use orders 8 and 9, which the frame loop places around w /
                    // 2; alignment 1 uses 4 and 5 around w / 3.
                    if(nodeSet[j].getTable().getFirstTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry(nodeSet[j].getTable().getFirstTextValue(m)+"  ", yPosition, nodeSet[j].getInfo().getTitleFont(), 8);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getTitleFont(), 4);
                    if(nodeSet[j].getTable().getSecondTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry("  "+nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getAltFont(), 9);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getAltFont(), 9);
                  }
                  else if(nodeSet[j].getInfo().getAlignment()==3)
                  {
                    // Alignment 3 pairs use orders 6 and 7, placed around w / 3 * 2.
                    if(nodeSet[j].getTable().getFirstTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry(nodeSet[j].getTable().getFirstTextValue(m)+"  ", yPosition, nodeSet[j].getInfo().getTitleFont(), 6);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getTitleFont(), 6);
                    if(nodeSet[j].getTable().getSecondTextValue(m)!=null)
                    {
                      textEntries[index++]=new TextEntry("  "+nodeSet[j].getTable().getSecondTextValue(m), yPosition, nodeSet[j].getInfo().getAltFont(), 7);
                    }
                    else textEntries[index++]=new TextEntry("   ", yPosition, nodeSet[j].getInfo().getAltFont(), 7);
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
      if(nodes[i].getInfo().getEntryType()==1)
      {
        statusLabel.setText(new StringBuffer("Step 1 of 3 : ").append(nodes[i].getName()).toString());//update the progress label to tell the user what is going on
        progressPanel.paintImmediately(0,0,500,500);
        TextEntry graphic;

        int imageHeight = 0;
        // A title image is checked and read only to learn its height for computeLayoutOffset. An
        // image rejected by isValidTitleImage just shows a message here, and the card is still
        // rendered with imageHeight 0.
        if(nodes[i].getInfo().getContentType()==1 && nodes[i].getInfo().getImageFile()!=null)
        {
          Image img = null;
          File df = nodes[i].getInfo().getImageFile();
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
              if(nodes[i].getInfo().getAlignment()==13)
              {
                graphic = new TextEntry(img, yPos, 2);
              }
              else
              {
                graphic = new TextEntry(img, yPos, nodes[i].getInfo().getAlignment());
              }
            }
          }
          else
          {
            JOptionPane.showMessageDialog(this,"Sorry, the image in category "+nodes[i].getInfo().getTitle()+" is too tall for this resolution.  Due to security issues, we have disallowed this image from being used.");
          }
        }

        // The scale transform lets the full-size coordinates below land on the reduced image. For
        // example, w / 2 = 640 on a large frame lands at about x = 228.
        if(scaled==true)
        {
          if(getRootStatus()==1)
          {
            g.scale(aspectRatio, aspectRatio);
          }
          else g.scale(halfScale,halfScale);
        }

        // rows is 0 when the table data has a single row or none (the default), so the card shows
        // its image without text rows.
        if(rows==0 && nodes[i].getInfo().getEntryType()==1)
        {
          // The watermark font is 20 pt for size mode 0 and 30 pt otherwise. The text is measured
          // with the current font render context so it can be centred.
          if(((CategoryNode)getMovieTree().getModel().getRoot()).getDetails().getSizeMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
          else g.setFont(new Font("x",Font.PLAIN,30));
          FontRenderContext frc =g.getFontRenderContext();
          // The mark is centred at x = w / 2 - width / 2. For example, w = 640 and a measured
          // width of 180 give x = 230.
          float frstringWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();

          //unlicensed copies get a PREVIEW watermark
          if(!verifyLicense(licenseSignature,licenseKey,publicKey))
          {
            // This string is drawn at x = w + 500 and y = -500, outside the image bounds, so it
            // leaves no visible pixels in the frame.
            g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
            // Eight copies at horizontal offsets of ±1 and ±2 and vertical offsets of ±1 form a
            // text-colored outline, into which the background-colored centre copy is drawn.
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2+1);
            g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f,h/2);
            g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getTextColor());
            // The title font is restored so later text on the card is not drawn in the watermark
            // font.
            g.setFont(nodes[i].getInfo().getTitleFont());
          }

          // The image is first drawn with h passed as its y value, and is drawn again vertically
          // centred further down after the row loop.
          graphic = new TextEntry(ImageIO.read(nodes[i].getInfo().getImageFile()), h, nodes[i].getInfo().getAlignment());
          graphic.drawCentered(g,w/2);
        }

        // Every row repeats the watermark drawing before its own content. The layout branch then
        // draws the row, and some branches consume the following rows through ++j.
        for(int j=0; j<rows; j++)
        {
          int k=0;

          if(nodes[i].getInfo().getEntryType()==1)
          {
            // The mark is drawn before the row content and again after it, so it shows both
            // beneath and above the card text.
            if(((CategoryNode)getMovieTree().getModel().getRoot()).getDetails().getSizeMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,30));
            FontRenderContext frc =g.getFontRenderContext();
            float frstringWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();

            if(!verifyLicense(licenseSignature,licenseKey,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2+1);
              g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f,h/2);
              g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getTextColor());
              g.setFont(nodes[i].getInfo().getTitleFont());
            }

            // Alignment 8 stacks two centred lines around nine elevenths of the height, using
            // integer division first. For example, h = 480 gives 480 / 11 * 9 = 387, with the
            // title line at 387 - inc.
            if(align==8)
            {
              graphic = new TextEntry(text[j][k]+" ", h/11*9-inc, nodes[i].getInfo().getTitleFont());
              graphic.drawCentered(g,w/2);
              graphic = new TextEntry(text[j][++k]+" ", h/11*9+altSpacing, nodes[i].getInfo().getAltFont());
              graphic.drawCentered(g,w/2);
            }
            else if(align==4)
            {
              // Alignment 4 places the pair near the top-left corner at x = w / 11 * 2 (116 for w
              // = 640), around y = h / 11 * 2 (86 for h = 480).
              graphic = new TextEntry(text[j][k]+"  ", h/11*2-inc, nodes[i].getInfo().getTitleFont());
              g.setFont(nodes[i].getInfo().getTitleFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*2+altSpacing, nodes[i].getInfo().getAltFont());
              g.setFont(nodes[i].getInfo().getAltFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
            }
            else if(align==6)
            {
              // Alignment 6 uses the same top band but x = w / 11 * 8, which is 464 for w = 640.
              graphic = new TextEntry(text[j][k]+"  ", h/11*2-inc, nodes[i].getInfo().getTitleFont());
              g.setFont(nodes[i].getInfo().getTitleFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*2+altSpacing, nodes[i].getInfo().getAltFont());
              g.setFont(nodes[i].getInfo().getAltFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
            }
            else if(align==5)
            {
              // Alignments 5 and 7 use the lower band h / 11 * 9, on the left at w / 11 * 2 and on
              // the right at w / 11 * 8.
              graphic = new TextEntry(text[j][k]+"  ", h/11*9-inc, nodes[i].getInfo().getTitleFont());
              g.setFont(nodes[i].getInfo().getTitleFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*9+altSpacing, nodes[i].getInfo().getAltFont());
              g.setFont(nodes[i].getInfo().getAltFont());
              g.drawString(graphic.getText(), w/11*2, graphic.getBottom());
            }
            else if(align==7)
            {
              graphic = new TextEntry(text[j][k]+"  ", h/11*9-inc, nodes[i].getInfo().getTitleFont());
              g.setFont(nodes[i].getInfo().getTitleFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
              graphic = new TextEntry(text[j][++k], h/11*9+altSpacing, nodes[i].getInfo().getAltFont());
              g.setFont(nodes[i].getInfo().getAltFont());
              g.drawString(graphic.getText(), w/11*8, graphic.getBottom());
            }
            else if(align==9)
            {
              // Alignment 9 gets its starting y from computeLayoutOffset for the first row, with
              // content type 3 and no heading. Later rows add their before-gap from text[j][cols -
              // 1].
              if(j==0) yPos = computeLayoutOffset(align,0,inc,altSpacing,3, false, text, null, imageHeight);
              if(j!=0)yPos+=Integer.parseInt(text[j][cols-1]);
              graphic = new TextEntry(" "+text[j][k]+" ", yPos, nodes[i].getInfo().getTitleFont());
              // The second line sits inc + 10 below the first. The next row then starts altSpacing
              // / 2 plus the after-gap further down. For example, yPos 200, inc 30, altSpacing 20
              // and a gap of 5 give altY = 240 and a next row at 255.
              int altY = yPos+inc;
              altY+=10;
              graphic.drawCentered(g,w/2);
              graphic = new TextEntry(" "+text[j][++k]+" ", altY, nodes[i].getInfo().getAltFont());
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
                if(headingVisible)indent = nodes[i].getInfo().getIndent();
                yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                if(headingVisible)
                {
                  yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                  yPos+=inc;
                }
                g.setFont(nodes[i].getInfo().getTitleFont());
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
                if(headingVisible)indent = nodes[i].getInfo().getIndent();
                yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                // Content type 3 skips the heading for alignment 11; yPos then stays at the offset
                // from computeLayoutOffset.
                if(nodes[i].getInfo().getContentType()!=3)
                {
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getTitleFont());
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
              if(nodes[i].getInfo().getDisplayMode()==0)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getIndent();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getTitleFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,w/2);
                yPos+=nodes[i].getInfo().getLineSpacing();
                yPos+=Integer.parseInt(text[j][cols]);
              }
              else if(nodes[i].getInfo().getDisplayMode()==1)
              {
                // In mode 1 the name is drawn with drawCenteredScaled and the role with drawLeft
                // at the same x, w / 2. The line then advances by the larger of inc and altSpacing
                // plus the after-gap.
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getIndent();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getTitleFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic=new TextEntry(text[j][k]+"  ",yPos, nodes[i].getInfo().getTitleFont());
                graphic.drawCenteredScaled(g, w/2);
                graphic=new TextEntry("  "+text[j][++k],yPos, nodes[i].getInfo().getAltFont());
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
              if(nodes[i].getInfo().getDisplayMode()==0)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getIndent();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getTitleFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,w/3*2);
                yPos+=inc;
                yPos+=Integer.parseInt(text[j][cols]);
              }
              else if(nodes[i].getInfo().getDisplayMode()==1)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getIndent();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getTitleFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic=new TextEntry(text[j][k]+"  ",yPos, nodes[i].getInfo().getTitleFont());
                graphic.drawCenteredScaled(g, w/3*2);
                graphic=new TextEntry("  "+text[j][++k],yPos, nodes[i].getInfo().getAltFont());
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
              if(nodes[i].getInfo().getDisplayMode()==0)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getIndent();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getTitleFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic = new TextEntry(text[j][k], yPos);
                graphic.drawCentered(g,w/3);
                yPos+=inc;
                yPos+=Integer.parseInt(text[j][cols]);
              }
              else if(nodes[i].getInfo().getDisplayMode()==1)
              {
                if(j==0)
                {
                  boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                  int indent = 0;
                  if(headingVisible)indent = nodes[i].getInfo().getIndent();
                  yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, null, imageHeight);
                  yPos+=drawEntry(g, nodes[i].getInfo(), w, yPos);
                  if(headingVisible)
                  {
                    yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                    yPos+=inc;
                  }
                  g.setFont(nodes[i].getInfo().getTitleFont());
                  yPos+=Integer.parseInt(text[j][cols-1]);
                }
                graphic=new TextEntry(text[j][k]+"  ",yPos, nodes[i].getInfo().getTitleFont());
                graphic.drawCenteredScaled(g, w/3);
                g.setFont(nodes[i].getInfo().getAltFont());
                graphic=new TextEntry("  "+text[j][++k],yPos, nodes[i].getInfo().getAltFont());
                graphic.drawLeft(g, w/3);
                if(inc>=altSpacing)yPos+=inc;
                else yPos+=altSpacing;
                yPos+=Integer.parseInt(text[j][cols]);
              }
            }
            else if(nodes[i].getInfo().getDisplayMode()==2)
            {
              // Mode 2 is the only branch that passes the table to computeLayoutOffset. It then
              // draws the same two labelled blocks as the scrolling layout, directly onto the
              // card.
              if(j==0)
              {
                boolean headingVisible = nodes[i].getInfo().isAlphabetical() || nodes[i].getInfo().hasLabel();
                int indent = 0;
                if(headingVisible)indent = nodes[i].getInfo().getIndent();
                yPos = computeLayoutOffset(align, indent, inc, altSpacing, nodes[i].getInfo().getContentType(), headingVisible, text, nodes[i].getTable(), imageHeight);
                yPos+=drawEntry(g,nodes[i].getInfo(),w,yPos);
                if(headingVisible)
                {
                  yPos=drawSortNote(g,nodes[i].getInfo(), w, yPos);
                  yPos+=inc;
                }
                g.setFont(nodes[i].getInfo().getTitleFont());
                yPos+=Integer.parseInt(text[j][cols-1]);
              }

              // The left block is centred at w / 4 and the right block at w / 4 * 3, which is 160
              // and 480 for w = 640. Each present line moves its block down by line spacing + 2.
              int yPosState2 = yPos;
              int yPosState1 = yPos;
              int center1 = w/4;
              int center2 = w/4*3;
              int ySpacing = nodes[i].getInfo().getLineSpacing()+2;
              int anotherYSpacing = nodes[i].getInfo().getLineSpacing()+2;

              if(nodes[i].getTable().getThirdTextValue(j)!=null && nodes[i].getTable().getThirdTextValue(j)!="")
              {
                graphic= new TextEntry(nodes[i].getTable().getThirdTextValue(j), yPosState1, nodes[i].getInfo().getTitleFont(), 1);
                graphic.drawCentered(g,center1);
                yPosState1+=ySpacing;
              }

              if(nodes[i].getTable().getFourthTextValue(j)!=null && nodes[i].getTable().getFourthTextValue(j)!="")
              {
                graphic = new TextEntry("Written By: "+nodes[i].getTable().getFourthTextValue(j), yPosState1, nodes[i].getInfo().getTitleFont(), 1);
                graphic.drawCentered(g,center1);
                yPosState1+=ySpacing;
              }

              if(nodes[i].getTable().getFifthTextValue(j)!=null && nodes[i].getTable().getFifthTextValue(j)!="")
              {
                graphic = new TextEntry("Performed By: "+nodes[i].getTable().getFifthTextValue(j), yPosState1, nodes[i].getInfo().getTitleFont(), 1);
                graphic.drawCentered(g,center1);
                yPosState1+=ySpacing;
              }

              if(nodes[i].getTable().getSixthTextValue(j)!=null && nodes[i].getTable().getSixthTextValue(j)!="")
              {
                graphic = new TextEntry("Published By: "+nodes[i].getTable().getSixthTextValue(j), yPosState1, nodes[i].getInfo().getTitleFont(), 1);
                graphic.drawCentered(g,center1);
                yPosState1+=ySpacing;
              }

              if(nodes[i].getTable().getSeventhTextValue(j)!=null && nodes[i].getTable().getSeventhTextValue(j)!="")
              {
                graphic = new TextEntry("Courtesy Of: "+nodes[i].getTable().getSeventhTextValue(j), yPosState1, nodes[i].getInfo().getTitleFont(), 1);
                graphic.drawCentered(g,center1);
                yPosState1+=ySpacing;
              }

              yPosState1+=nodes[i].getInfo().getTitleFont().getSize()+8;

              yPosState1+=nodes[i].getTable().getRightValue(j);

              // j moves to the right column's row, so the for loop's j++ then steps past both rows
              // of the pair.
              j++;

              // The right block is drawn only while j is still below the last table row. Its left
              // value is added before its first line.
              if(j<nodes[i].getTable().getRowCount()-1)
              {
                yPosState2+=nodes[i].getTable().getLeftValue(j);

                if(nodes[i].getTable().getThirdTextValue(j)!=null && nodes[i].getTable().getThirdTextValue(j)!="")
                {
                  graphic = new TextEntry(nodes[i].getTable().getThirdTextValue(j), yPosState2, nodes[i].getInfo().getTitleFont(), 3);
                  graphic.drawCentered(g,center2);
                  yPosState2+=anotherYSpacing;
                }

                if(nodes[i].getTable().getFourthTextValue(j)!=null && nodes[i].getTable().getFourthTextValue(j)!="")
                {
                  graphic = new TextEntry("Written By: "+nodes[i].getTable().getFourthTextValue(j), yPosState2, nodes[i].getInfo().getTitleFont(), 3);
                  graphic.drawCentered(g,center2);
                  yPosState2+=anotherYSpacing;
                }

                if(nodes[i].getTable().getFifthTextValue(j)!=null && nodes[i].getTable().getFifthTextValue(j)!="")
                {
                  graphic = new TextEntry("Performed By: "+nodes[i].getTable().getFifthTextValue(j), yPosState2, nodes[i].getInfo().getTitleFont(), 3);
                  graphic.drawCentered(g,center2);
                  yPosState2+=anotherYSpacing;
                }

                if(nodes[i].getTable().getSixthTextValue(j)!=null && nodes[i].getTable().getSixthTextValue(j)!="")
                {
                  graphic = new TextEntry("Published By: "+nodes[i].getTable().getSixthTextValue(j), yPosState2, nodes[i].getInfo().getTitleFont(), 3);
                  graphic.drawCentered(g,center2);
                  yPosState2+=anotherYSpacing;
                }

                if(nodes[i].getTable().getSeventhTextValue(j)!=null && nodes[i].getTable().getSeventhTextValue(j)!="")
                {
                  graphic = new TextEntry("Courtesy Of: "+nodes[i].getTable().getSeventhTextValue(j), yPosState2, nodes[i].getInfo().getTitleFont(), 3);
                  graphic.drawCentered(g,center2);
                  yPosState2+=anotherYSpacing;
                }

                yPosState2+=nodes[i].getInfo().getTitleFont().getSize()+8;
                yPosState2+=nodes[i].getTable().getRightValue(j);
              }

              // The next pair starts under the taller block, as in the scrolling mode 2 layout.
              if(yPosState2>=yPosState1)
              {
                yPos = yPosState2;
              }
              else
              {
                yPos = yPosState1;
              }
            }

            // The watermark is drawn again after the row content, reusing the width measured with
            // the same font size at the top of this row.
            if(((CategoryNode)getMovieTree().getModel().getRoot()).getDetails().getSizeMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,30));

            if(!verifyLicense(licenseSignature,licenseKey,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                            +" We are an extremely small one man business, and dont make much money..."
                            +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2+1);
              g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f,h/2);
              g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getTextColor());
              g.setFont(nodes[i].getInfo().getTitleFont());
            }
          }
        }

        // The image-only card draws its image centred vertically at h / 2 minus half its height.
        // For example, h = 480 and a 200-pixel image give a top of 140.
        if(rows==0 && nodes[i].getInfo().getEntryType()==1)
        {
          graphic = new TextEntry(ImageIO.read(nodes[i].getInfo().getImageFile()), h/2-ImageIO.read(nodes[i].getInfo().getImageFile()).getHeight(null)/2, nodes[i].getInfo().getAlignment());
          graphic.drawCentered(g,w/2);

          if(((CategoryNode)getMovieTree().getModel().getRoot()).getDetails().getSizeMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
          else g.setFont(new Font("x",Font.PLAIN,30));
          FontRenderContext frc =g.getFontRenderContext();
          float frstringWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();
          if(!verifyLicense(licenseSignature,licenseKey,publicKey))
          {
            g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2+1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2-1);
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2+1);

            g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());
            g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f,h/2);
            g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getTextColor());
            g.setFont(nodes[i].getInfo().getTitleFont());
          }

          // The card is written once as vt{frameCount}.png, relative to the working directory. The
          // repeat loop after the pass starts from the next number.
          try
          {
            if(renderedImage!=null)
            {
              File outputFile;
              outputFile = new File("vt"+frameCount+".png");
              if(!outputFile.exists())//if the file already exists, just write to it
              {
                outputFile.createNewFile();
              }
              ImageIO.write(renderedImage, "png", outputFile);
            }
          }
          catch(IOException ioe)
          {
            System.out.println("failed to make vt"+frameCount+".png");
          }
        }
      }
      else if(nodes[i].getInfo().getEntryType()==0)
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
              g.scale(aspectRatio, aspectRatio);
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

            g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());
            // The whole image is cleared on every frame. Under the scale transform, w by h covers
            // exactly the reduced image.
            g.fillRect(0,0,w,h);

            g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getTextColor());

            // The scrolling watermark uses 35 pt outside size mode 0, where still cards use 30 pt.
            if(((CategoryNode)getMovieTree().getModel().getRoot()).getDetails().getSizeMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,35));
            FontRenderContext frc =g.getFontRenderContext();
            float frstringWidth = (float)g.getFont().getStringBounds("P   R    E    V    I    E    W", frc).getWidth();

            if(!verifyLicense(licenseSignature,licenseKey,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                              +" We are an extremely small one man business, and dont make much money..."
                              +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2+1);

              g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f,h/2);
            }

            g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getTextColor());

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
                  textEntries[c++].moveBy(dialogResult);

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
                  textEntries[c++].moveBy(dialogResult);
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
                  textEntries[c++].moveBy(dialogResult);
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
                    textEntries[c-1].moveBy(dialogResult);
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
                    textEntries[c-1].moveBy(dialogResult);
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
                      textEntries[c-1].moveBy(dialogResult);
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
                textEntries[c].moveBy(dialogResult);
              }
            }

            // The mark is drawn again after the entries so scrolling text does not cover it.
            if(((CategoryNode)getMovieTree().getModel().getRoot()).getDetails().getSizeMode()==0)g.setFont(new Font("x",Font.PLAIN,20));
            else g.setFont(new Font("x",Font.PLAIN,35));
            if(!verifyLicense(licenseSignature,licenseKey,publicKey))
            {
              g.drawString("Dear talented hacker, if you must hack this application, may we please ask you to keep it private? "
                          +" We are an extremely small one man business, and dont make much money..."
                          +"  Thank you for understanding",w+500,-500);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-1,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f+2,h/2+1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2-1);
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f-2,h/2+1);
              g.setColor(((CategoryNode)tree.getModel().getRoot()).getDetails().getBackgroundColor());
              g.drawString("P   R    E    V    I    E    W",w/2-frstringWidth/2.0f,h/2);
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
      if(nodes[i].getInfo().getEntryType()==1)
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
          // The same finished image is written secondCount * blankRowHeight times under
          // consecutive names, with the progress display updated after each write.
          if(renderedImage!=null)
          {
            //repeat the still frame for the category's duration
            for(int imgCount = 0; imgCount<secondCount*blankRowHeight; imgCount++)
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
    if(frameCount>0)
    {
      if(getRootStatus()==0)
      {
        if(scaled==true)
        {
          // The dimensions passed to encodeMovie equal the frame image size: 320 x 240 when
          // scaled, 640 x 480 otherwise.
          boolean encodeStatus = encodeMovie(frameCount, (int)(smallWidth*halfScale), (int)(smallHeight*halfScale), fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
        }
        else
        {
          boolean encodeStatus = encodeMovie(frameCount, smallWidth, smallHeight, fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
        }
      }
      else if(getRootStatus()==1)
      {
        if(scaled==true)
        {
          boolean encodeStatus = encodeMovie(frameCount, (int)(largeWidth*aspectRatio), (int)(largeHeight*aspectRatio), fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
          // For large frames a false result from encodeMovie shows an error dialog. The method
          // still goes on to delete the frames and return true.
          if(encodeStatus==false)
          {
            JOptionPane.showMessageDialog(this,"There was an error creating the movie, please try to render it again.");
          }
        }
        else
        {
          boolean encodeStatus = encodeMovie(frameCount, largeWidth, largeHeight, fileSaver.getSelectedFile(), progressBar, statusLabel, progressPanel);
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
        progressBar.setString("Finished");
        statusLabel.setText("      Complete :  Credits Created.       ");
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

    return true;
    }//end of try block
    catch(Exception e)
    {
      // Any exception from the steps above, checked or not, ends up here. The user sees a generic
      // error, the stack trace is printed, and the method returns false.
      JOptionPane.showMessageDialog(this,"There was an error creating the movie.");
      e.printStackTrace();
      return false;
    }
  }
}
