/*
 * Paints a scaled preview of one slide's table data on a scrollable Swing panel: an optional
 * graphic or text title, an optional ordering note, then the rows, placed according to the slide
 * settings' layout type and position codes. paintComponent does most of the work. It takes the
 * screen size and scale from the root application's status, measures the content with
 * computeContentHeight (and with computeCenteredY when body type is 1), fills the background, then
 * walks the rows and hands paired or split rows to the draw helpers. Each row's last two cells are
 * integer strings giving the spacing above and below that row, and painting and both measuring
 * methods parse them. The measured height becomes preferredSize, which the Scrollable methods
 * report to an enclosing scroll pane.
 */
package lorveLin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

//A panel used by the preview screen to preview the data entered by the user for a specific screen.
public class TablePanel extends JPanel implements Scrollable {
    /**
     * Replaced by the large or small screen width on each paint and in computeCenteredY when the
     * root status is 0 or 1, so the constructor's value lasts only until then.
     */
    private int width; //Width of the panel
    /**
     * Set by the constructor from computeContentHeight when settings exist, then replaced by the
     * screen height on paint; computeContentHeight starts its sum from this field.
     */
    private int height; //Height of the panel
    /**
     * Rows of slide text; in every row the last two columns hold integer strings for the spacing
     * above and below, and the final row is never laid out on its own, only read as the partner of
     * a multi-item line.
     */
    private String[][] cells; //Data from a slide
    /**
     * Pixel step for the Scrollable methods; at 1, unit scrolling moves one pixel at a time.
     */
    private int scrollUnit = 1; //Scrolling unit size
    /**
     * Scaled size reported to the scroll pane; stays null until a constructor or paint sees a root
     * status of 0 or 1.
     */
    private Dimension preferredSize; //Preferred panel size related to screen size
    private CategoryPropertiesDialog settings; //Business logic of the slide
    /**
     * Static, so every TablePanel shares the reference last passed to any constructor.
     */
    private static LorveLin app; //Main root application

    /**
     * Constructor
     * @param width Width of the panel
     * @param height Height of the panel
     * @param cells Data from a slide
     * @param app Main root application
     * @param settings Business logic of the slide
     */
    TablePanel(int width, int height, String[][] cells, LorveLin app, CategoryPropertiesDialog settings) {
        // Assigning through this still writes the shared static field.
        this.app = app;
        this.cells = cells;
        this.settings = settings;
        this.width = width;

        // computeContentHeight reads the settings and height fields as well as its arguments, so
        // both must be assigned before this call; the stored height then becomes the measured
        // content height rather than the height argument.
        this.height = height;
        if (settings != null) {
            this.height = computeContentHeight(cells, settings.getCategoryFont().getSize(),
                settings.getBodyFont().getSize(),
                settings.getNamesFont().getSize());
        }else{
          // Without settings the caller's height is kept unchanged.
          this.height = height;
        }

        //Set the initial preferred size of the panel
        if(this.app.getRootStatus() == 1) {
          preferredSize = new Dimension((int)(this.width * this.app.getSecondaryScale()),
            (int)(this.height * this.app.getSecondaryScale()));
        }else if(this.app.getRootStatus() == 0) {
          preferredSize = new Dimension((int)(this.width * this.app.getScaleFactor()),
            (int)(this.height * this.app.getScaleFactor()));
        }
        scrollUnit = 1;
    }

    /**
     * Paints the slide content on the panel
     * @param g The graphics object used to paint from
     */
    public void paintComponent(Graphics g) {
        // Lets the superclass clear the panel before the custom drawing.
        super.paintComponent(g);
        
        //If the movie tree has no details, there is no data to paint
        if(app.getMovieTree().getSelectedNode() == null)
          return;
          
        // The scale applied below turns every later coordinate into an unscaled slide pixel, so
        // all layout math uses the large or small screen size directly.
        Graphics2D g2 = (Graphics2D)g.create();
        float h = 0;
        
        //Set the dimensions and scale of the panel according to the screen size state that is being used
        if(app.getRootStatus() == 1) {
          width = app.getLargeWidth();
          height = app.getLargeHeight();
          g2.scale(app.getSecondaryScale(), app.getSecondaryScale());
        }else if(app.getRootStatus() == 0) {
          width = app.getSmallWidth();
          height = app.getSmallHeight();
          g2.scale(app.getScaleFactor(), app.getScaleFactor());
        }
        
        //Height of the area to be painted
        int contentHeight = height;

        // Only with data is the content measured; without cells the fill covers just the screen
        // height.
        if (cells != null) {
            int marginZero = 0;
            int existingRows = 0;
            int latestHeight = 0;
            
            //Fill out with defaults in case the user has not specified the size of the fonts yet
            int categoryFontSize = 0;
            // A null font falls back to a size of 30 for measuring only; the drawing code further
            // down reads the fonts from settings directly.
            if(settings.getCategoryFont() == null){
               categoryFontSize = 30;
            }else{
              categoryFontSize = settings.getCategoryFont().getSize();
            }
            
            int bodyFontSize = 0;
            if(settings.getBodyFont() == null){
              bodyFontSize = 30;
            }else{
              bodyFontSize = settings.getBodyFont().getSize();
            }
            
            int nameFontSize = 0;
            if(settings.getNamesFont() == null){
              nameFontSize = 30;
            }else{
              nameFontSize = settings.getNamesFont().getSize();
            }
            
            //Calculate the panel height needed for the panel
            if(settings != null){
               // The measured height is normally taller than the screen, since
               // computeContentHeight returns at least the screen height plus one line height plus
               // 200.
               contentHeight = computeContentHeight(cells, 
                  categoryFontSize,
                  bodyFontSize,
                  nameFontSize);
            }
            
            //Use the height of the screen if the body type is 1
            if(settings.getBodyType() == 1) {
              // Body type 1 centres the rows with computeCenteredY, so the panel keeps only the
              // screen height.
              contentHeight = height;
            }
            
            //Set the preferred panel size according to the screen size state being used
            if(app.getRootStatus() == 1) {
              // Recomputed on every paint so getPreferredSize reflects the latest measured height,
              // scaled the same way as the drawing; a status other than 0 or 1 keeps the earlier
              // size.
              preferredSize = new Dimension((int)(width * app.getSecondaryScale()),
                (int)(contentHeight * app.getSecondaryScale()));
            }else if(app.getRootStatus() == 0) {
              preferredSize = new Dimension((int)(width * app.getScaleFactor()),
                (int)(contentHeight * app.getScaleFactor()));
            }
        } else {
          // Without cells, preferredSize keeps whatever value it already had.
          contentHeight = height;
        }
        
        //Paint the background color of the preview panel with the background color of the root node
        g2.setColor( ((TreeNodeTableLink)
            app.getMovieTree().getModel().getRoot()).getDetails().
            getBackgroundColor() );
        // Fills the unscaled slide area; the scale set earlier maps it onto the panel.
        g2.fillRect(0,0, width, contentHeight);
        
        //Set the pencil color to the text color of the root node
        g2.setColor( ((TreeNodeTableLink)
            app.getMovieTree().getModel().getRoot()).getDetails().
            getFontColor() );
        
        //Used for drawing an image in preview mode
        Image mainImg = null;
        
        //If the slide contains any data...
        if (cells != null) {
            // lastCellIndex is the spacing-below column, position (set further down, one column to
            // its left) is the spacing-above column, and latestIndex keeps the final row out of
            // the main loop.
            int lastCellIndex = 0, latestIndex = 0;
            lastCellIndex = cells[0].length - 1;
            latestIndex = cells.length - 1;

            
            //Fill out variables with business logic attributes of the slide
            Font bFont = settings.getBodyFont();
            Font nFont = settings.getNamesFont();
            // These come from separate settings getters; the text-title branch may replace them
            // with the fonts' own sizes.
            int bFontSize = settings.getBodyFontSize();
            int nFontSize = settings.getNamesFontSize();
            // Default top margin of 100 slide pixels before the title.
            int firstRowHeight = 100;
            
            //Set the initial top boundary for the names if the height of the panel is small
            if(this.height < 300)
              firstRowHeight = 20;
            //Center the content vertically if the body type is 1
            if(settings.getBodyType() == 1)
              firstRowHeight = computeCenteredY();

            //If the title is to be displayed
            if (settings.getTitleLook() != 3) {
                //If the slide has a graphic as the category instead of text
                if (settings.getTitleLook() == 1) {
                    // The graphic is read from disk on every paint. Positions 1 and 3 centre it on
                    // the left or right third, any other position on the middle; with width 900
                    // and a 200-pixel-wide image, position 1 puts its left edge at 300 - 100 =
                    // 200.
                    File imgFile = settings.getGraphicFile();
                    try {
                        //If there is an image to be loaded
                        if(imgFile != null)
                          mainImg = ImageIO.read(imgFile);
                    } catch (IOException e) {
                        // The failure is only printed; mainImg stays null, nothing is drawn and
                        // the rows do not move down.
                        System.out.println("Could not open up graphic title in preview screen.");
                    }
                    //If the image could be loaded
                    if (mainImg!=null) {
                        //Draw the image for the category according to position
                        if(settings.getLayoutPosition() == 1)
                          g2.drawImage(mainImg, (width / 3) - (mainImg.getWidth(null) / 2),
                            firstRowHeight, Color.BLACK, null);
                        else if(settings.getLayoutPosition() == 3)
                          g2.drawImage(mainImg, (width / 3 * 2) - (mainImg.getWidth(null) / 2),
                            firstRowHeight, Color.BLACK, null);
                        else
                          g2.drawImage(mainImg, (width - mainImg.getWidth(null)) / 2,
                             firstRowHeight, Color.BLACK, null);

                        // Rows start below the graphic, so its full height pushes the first row
                        // down.
                        firstRowHeight += mainImg.getHeight(null);
                    }

                //Draw the category text unless the layout position places the text elsewhere
                }else if (settings.getLayoutPosition() != 5
                    && settings.getLayoutPosition() != 7
                    && settings.getLayoutPosition() != 5
                    && settings.getLayoutPosition() != 9
                    && settings.getLayoutPosition() != 8
                    && settings.getLayoutPosition() != 4
                    && settings.getLayoutPosition() != 6) {
                    //Get the appropriate fonts and font sizes from the user for the slide
                    bFont = settings.getBodyFont();
                    // The current graphics font becomes the body font when one is set; the
                    // category TextEntry itself is built with the category font.
                    if(bFont != null) {
                      bFontSize = bFont.getSize();
                      g2.setFont(bFont);
                    }

                    nFont = settings.getNamesFont();
                    // When the names font is null, nFontSize keeps the value from
                    // getNamesFontSize.
                    if(nFont != null)
                      nFontSize = nFont.getSize();
                      
                    //Draw the category text for the slide
                    TextEntry category = new TextEntry(settings.getCategoryLabel(), firstRowHeight,
                        settings.getCategoryFont());
                    // Positions 1 and 3 centre on the left or right third of the width, any other
                    // position on the middle.
                    if(settings.getLayoutPosition() == 1)
                      category.drawCentered(g2, width / 3);
                    else if(settings.getLayoutPosition() == 3)
                      category.drawCentered(g2, width / 3 * 2);
                    else
                      category.drawCentered(g2, width / 2);

                    // A fixed 10-pixel gap separates the category text from what follows.
                    firstRowHeight += 10;
                }

                //If the alphabetical order or order of appearance options for organizing names on a slide are on
                if (settings.isAlphabetical() || settings.isAppearance()) {
                    //Pick a smaller font for the ordering note
                    // The note font is two thirds of the smaller of the body and names sizes for
                    // paired rows, otherwise two thirds of the body size; for example 30 / 1.5
                    // gives 20 after the int cast.
                    Font noteFont;
                    //If the panel has two cells per row
                    if(settings.getLayoutType() == 1) {
                      if(bFontSize  <= nFontSize)
                        noteFont = new Font(bFont.getName(), Font.PLAIN, (int)(bFont.getSize() / 1.5));
                      else
                        noteFont = new Font(nFont.getName(), Font.PLAIN, (int)(nFont.getSize() / 1.5));
                    }else{
                      noteFont = new Font(bFont.getName(), Font.PLAIN, (int)(bFont.getSize() / 1.5));
                    }
                    
                    //Set the appropriate font for the order appearance text and its size if necessary
                    int h2 = 0;

                    if(noteFont != null) {
                      // The current graphics font is set to the body font; the note TextEntry is
                      // given noteFont separately.
                      g2.setFont(bFont);
                      h2 = bFont.getSize();
                    }

                    // The note sits 10 pixels below the title and adds 5 more after it.
                    firstRowHeight += 10;
                    CharSequence noteText = "";
                    if(settings.isAlphabetical())
                        noteText = "(in alphabetical order)";
                    else
                        noteText = "(in order of appearance)";
    
                    // Drawn on the same horizontal anchor as the title.
                    TextEntry alphabetical = new TextEntry(noteText.toString(), firstRowHeight, noteFont);
                    if(settings.getLayoutPosition() == 1)
                      alphabetical.drawCentered(g2, width / 3);
                    else if(settings.getLayoutPosition() == 3)
                      alphabetical.drawCentered(g2, width / 3 * 2);
                    else
                      alphabetical.drawCentered(g2, width / 2);

                    firstRowHeight += 5;
                }
            }
           
            //Set the appropriate colors and fonts to be used when painting the actual data that was provided in the business logic
            bFont = settings.getBodyFont();
            // The fonts and sizes are read again so the rows use the settings no matter which
            // title branch ran.
            g2.setFont(bFont);
            bFontSize = settings.getBodyFontSize();
            nFont = settings.getNamesFont();
            nFontSize = settings.getNamesFontSize();

            // Spacing-above column, one to the left of the spacing-below column.
            int position = lastCellIndex - 1;
            
            //If the panel is to have two cells per row
            if(settings.getLayoutType() == 1) {
              // The first baseline is one line height below the title, using the larger font for
              // paired rows.
              if(bFontSize >= nFontSize)
                firstRowHeight += bFontSize;
              else
                firstRowHeight += nFontSize;
            }else
              firstRowHeight += bFontSize;
              
            //The y position of the first row when two stacked cells are centered vertically
            int namesCreditRow = 0;
            // Sums each counted row's stacked height (body line, 10-pixel gap, half a names line,
            // spacing below, plus spacing above after the first row) and centres the total. With
            // height 600, body 30, names 20, zero spacing and two counted rows, each row is 30 +
            // 10 + 10 = 50, so the first pair starts at (600 - 100) / 2 = 250.
            if(settings.getLayoutPosition() == 9) {
              for (int i = 0; i < latestIndex; i++) {
                if(i != 0)
                  namesCreditRow += Integer.parseInt(cells[i][position]);
                namesCreditRow += bFontSize + 10 + nFontSize / 2 + Integer.parseInt(cells[i][lastCellIndex]);
              }
              namesCreditRow = (height - namesCreditRow) / 2;
            }
            
            //The y positions of the left and right columns
            int leftRowY = firstRowHeight;
            // Layout type 2 tracks its two columns here, apart from firstRowHeight.
            int rightRowY = firstRowHeight;
            
            //Iterate through each row of the table's cells and paint the cell value
            for (int i = 0; i < latestIndex; i++) {
                // Column of the first text drawn; paired layouts move it to 1 so the spacing check
                // at the end of the loop reads the second cell.
                int prevIndex = 0;
                // The spacing-above value is parsed here, so that column must hold an integer
                // string.
                firstRowHeight += Integer.parseInt(cells[i][position]);
                
                Object values = null;
                
                //If the panel has only one column...
                if (settings.getLayoutType() == 0) {
                    // Single-column rows draw only the first cell.
                    TextEntry orientation = new TextEntry(cells[i][prevIndex], firstRowHeight);
                    
                    //Draw the cell text value according to the user's specifications
                    //If the panel is to have the cell values in the center of the panel
                    if (settings.getLayoutPosition() == 2) {
                        orientation.drawCentered(g2, width / 2);
                        firstRowHeight += bFontSize;
                    }
                    //If the panel is to be in the left horizontal third
                    else if (settings.getLayoutPosition() == 1) {
                        orientation.drawCentered(g2, width / 3);
                        firstRowHeight += bFontSize;
                    }
                    //If the panel is to be on the right third of the panel horizontally
                    else if (settings.getLayoutPosition() == 3) {
                        orientation.drawCentered(g2, width / 3 * 2);
                        firstRowHeight += bFontSize;
                    
                    //If two rows are to be drawn side by side on one line
                    }else if (settings.getLayoutPosition() == 10) {
                        //If the row is the last row, then center it horizontally
                        int midX = 0;
                        // With width 900 the left item of a pair is centred at 300 and the right
                        // at 600; a lone item on the last counted row is centred at 450.
                        if(i + 1 >= latestIndex)
                          midX = width / 6 * 3;
                        else
                          midX = width / 6 * 2;
                          
                        orientation.drawCentered(g2, midX);
                        
                        // Takes the partner row within this iteration, so the for loop's own
                        // increment moves on to the next pair; when the first item was the last
                        // counted row, the partner is the final row of cells.
                        i++;
                        // A null partner leaves the right slot empty, but the line still advances.
                        if(cells[i][prevIndex] != null) {
                          orientation = new TextEntry(cells[i][prevIndex], firstRowHeight);
                          orientation.drawCentered(g2, width / 6 * 4);
                        }
                        
                        firstRowHeight += bFontSize;
                        
                    //If three rows are to be drawn side by side on one line
                    }else if (settings.getLayoutPosition() == 11) {
                        //If the row is the last row, then center it horizontally
                        if(i + 1 >= latestIndex) {
                          // With width 900 the three slots are centred at 200, 450 and 700; when
                          // the first item is the last counted row, it moves to the centre if the
                          // final row's first cell is null.
                          if(cells[i + 1][prevIndex] == null)
                            orientation.drawCentered(g2, width / 2);
                          else
                            orientation.drawCentered(g2, width / 9 * 2);
                        }else
                          orientation.drawCentered(g2, width / 9 * 2);
                        
                        //If the first text to enter is empty, then have the other text on its row horizontally centered if it is the last filled out text
                        i++;
                        // Once past the last counted row, nothing more is drawn on this line.
                        if(i >= latestIndex) {
                          //Nothing to draw past the last row
                        }else{
                          if(cells[i][prevIndex] != null) {
                            orientation = new TextEntry(cells[i][prevIndex], firstRowHeight);
                            // The middle item moves to the right slot at 7/9 of the width when it
                            // is the last counted row and the final row's first cell is null;
                            // otherwise it stays centred.
                            if(i + 1 >= latestIndex) {
                              if(cells[i + 1][prevIndex] == null)
                                orientation.drawCentered(g2, width / 9 * 7);
                              else
                                orientation.drawCentered(g2, width / 2);
                            }else
                              orientation.drawCentered(g2, width / 2);
                          }
                        }
                        
                        //Draw the third text of the line on the right if there is any
                        i++;
                        if(i >= latestIndex) {
                          //Nothing to draw past the last row
                        }else{
                          if(cells[i][prevIndex] != null) {
                            orientation = new TextEntry(cells[i][prevIndex], firstRowHeight);
                            orientation.drawCentered(g2, width / 9 * 7);
                          }
                        }
                        
                        // All items on a line share one baseline, so the line advances by a single
                        // body height.
                        firstRowHeight += bFontSize;
                    }
                }
                 
                //If the panel is to have two cells per row...
                else if (settings.getLayoutType() == 1) {
                    //If the layout position is dual and positioned horizontally in the center
                    if (settings.getLayoutPosition() == 2) {
                        // drawPairRow returns the larger font size, which becomes this line's
                        // advance.
                        int latestTotal = drawPairRow(g2, cells, i, prevIndex, width / 2, firstRowHeight);
                        // Marks that this row used two cells, so the closing spacing check reads
                        // column 1.
                        prevIndex++;
                        firstRowHeight += latestTotal;
                        
                    //If the layout position is the left third horizontally
                    } else if (settings.getLayoutPosition() == 1) {
                        int latestTotal = drawPairRow(g2, cells, i, prevIndex, width / 3, firstRowHeight);
                        prevIndex++;
                        firstRowHeight += latestTotal;
                        
                    //If the layout position is the right third horizontally
                    } else if (settings.getLayoutPosition() == 3) {
                        int latestTotal = drawPairRow(g2, cells, i, prevIndex, width / 3 * 2, firstRowHeight);
                        prevIndex++;
                        firstRowHeight += latestTotal;

                    //If the two cells of a row are to be stacked and the content centered vertically in the panel
                    } else if (settings.getLayoutPosition() == 9) {
                        // The first stacked pair replaces the running y with the centred start
                        // computed before the loop; later pairs add their spacing-above value here
                        // as well as at the top of the loop.
                        TextEntry val = null;
                        //Start the first row at the vertically centered position
                        if(i == 0)
                          firstRowHeight = namesCreditRow;
                        if(i != 0)
                          firstRowHeight += Integer.parseInt(cells[i][position]);
                        
                        //Paint the text value of the first cell centered horizontally
                        val = new TextEntry(" " + cells[i][prevIndex] + " ", firstRowHeight, bFont);
                        val.drawCentered(g2, width / 2);

                        // The names line sits one body line plus 10 pixels lower, and the next pair
                        // starts half a names line below it, as the centring above counts.
                        firstRowHeight += bFontSize;
                        firstRowHeight += 10;
                        
                        //Paint the text value of the second cell centered horizontally below the first one
                        val = new TextEntry(" " + cells[i][++prevIndex] + " ", firstRowHeight, nFont);
                        val.drawCentered(g2, width / 2);

                        firstRowHeight += nFontSize / 2;
                    }
                }
                else if (settings.getLayoutType() == 3) {
                        //If user has text option for various vertical and horizontal alignment positions
                        if (settings.getLayoutPosition() == 8) {
                            // Split layouts draw every row at one fixed spot chosen by the
                            // position code, with the body text bFontSize above that point and the
                            // names text bFontSize below it; position 8 is centred horizontally at
                            // 9/11 of the height.
                            drawCenteredSplitRow(g2, cells, i, prevIndex, width / 2, height / 11 * 9, bFontSize);
                            prevIndex++;
                        } else if (settings.getLayoutPosition() == 4) {
                            // Positions 4 and 6 sit at 2/11 of the height and 5 and 7 at 9/11; 4
                            // and 5 start at 2/11 of the width and 6 and 7 at 8/11. With height
                            // 660 and body 30, position 4 uses y values 90 and 150.
                            drawSplitRow(g2, cells, i, prevIndex, width / 11 * 2, height / 11 * 2, bFontSize);
                            prevIndex++;
                        } else if (settings.getLayoutPosition() == 6) {
                            drawSplitRow(g2, cells, i, prevIndex, width / 11 * 8, height / 11 * 2, bFontSize);
                            prevIndex++;
                        } else if (settings.getLayoutPosition() == 5) {
                            drawSplitRow(g2, cells, i, prevIndex, width / 11 * 2, height / 11 * 9, bFontSize);
                            prevIndex++;
                        } else if (settings.getLayoutPosition() == 7) {
                            drawSplitRow(g2, cells, i, prevIndex, width / 11 * 8, height / 11 * 9, bFontSize);
                            prevIndex++;
                        }
                    //If the rows are to alternate between a left and a right column
                    } else if (settings.getLayoutType() == 2) {
                        // The columns are centred at a quarter and three quarters of the width;
                        // with width 800 that is 200 and 600.
                        int mid = width / 4;
                        int rightSide = width / 4 * 3;
                        
                        //Draw each non-empty cell of the row in the left column
                        for (int j = 0; j < position; j++) {
                            // Null and empty cells are skipped and take no vertical space.
                            if(cells[i][j] == null)
								continue;
								
                            if(cells[i][j].equals(""))
                              continue;
                              
                            TextEntry coupled;
                            // Table column numbers are compared with j + 1. The third text column
                            // adds the row's spacing above just before its line, and the fourth to
                            // seventh get a fixed prefix.
                            if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getThirdTextColumn()) {
                                leftRowY += Integer.parseInt(cells[i][position]);
                                coupled = new TextEntry(cells[i][j], leftRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getFourthTextColumn()) {
                                coupled = new TextEntry("Written By: " + cells[i][j], leftRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getFifthTextColumn()) {
                                coupled = new TextEntry("Performed By: " + cells[i][j], leftRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getSixthTextColumn()) {
                                coupled = new TextEntry("Published By: " + cells[i][j], leftRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getSeventhTextColumn()) {
                                coupled = new TextEntry("Courtesy Of: " + cells[i][j], leftRowY);
                            } else {
                                coupled = new TextEntry(cells[i][j], leftRowY);
                            }
                            
                            coupled.drawCentered(g2, mid);
                            // Each drawn line moves the column down by one body height plus 2.
                            leftRowY += bFontSize + 2;
                        }
                        // After the row, one blank body line and the spacing below separate it
                        // from the next entry in the left column.
                        leftRowY += bFontSize + Integer.parseInt(cells[i][lastCellIndex]);
                        // The next row goes to the right column; with the loop's own increment,
                        // each iteration uses two rows.
                        i++;
                        
                        //Draw each non-empty cell of the next row in the right column
                        for (int j = 0; j < position; j++) {
                            if(cells[i][j] == null)
								continue;
								
                            if(cells[i][j].equals(""))
                              continue;
                              
                            TextEntry coupled;
                            if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getThirdTextColumn()) {
                                // The same spacing rule as the left column, applied to the right
                                // column's own y.
                                rightRowY += Integer.parseInt(cells[i][position]);
                                coupled = new TextEntry(cells[i][j], rightRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getFourthTextColumn()) {
                                coupled = new TextEntry("Written By: " + cells[i][j], rightRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getFifthTextColumn()) {
                                coupled = new TextEntry("Performed By: " + cells[i][j], rightRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getSixthTextColumn()) {
                                coupled = new TextEntry("Published By: " + cells[i][j], rightRowY);
                            } else if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getSeventhTextColumn()) {
                                coupled = new TextEntry("Courtesy Of: " + cells[i][j], rightRowY);
                            } else {
                                coupled = new TextEntry(cells[i][j], rightRowY);
                            }
                            
                            coupled.drawCentered(g2, rightSide);
                            rightRowY += bFontSize + 2;
                        }
                        
                        // Unlike the left column, the right column skips the spacing below when
                        // that cell is null.
                        rightRowY += bFontSize;
                        if(cells[i][lastCellIndex] != null)
                          rightRowY += Integer.parseInt(cells[i][lastCellIndex]);
                    }
                    
                    // When a multi-item or two-column line has used rows up to the last counted
                    // one, the spacing below of the final row is not added.
                    if(i >= latestIndex)
                      continue;

                    // Adds the spacing below only when the row's starting cell (column 0, or
                    // column 1 after a paired row) is non-null.
                    if(cells[i][prevIndex] != null)
						firstRowHeight += Integer.parseInt(cells[i][lastCellIndex]);
            }
            
            //Solid proportion
            float fullH = h / firstRowHeight;
        }

        //Change the size of the preview panel according to the screen size state that is being used
        if(app.getRootStatus() == 0) {
          g2.scale(app.getScaleFactor(), app.getScaleFactor());
        }else if(app.getRootStatus() == 1) {
          g2.scale(app.getSecondaryScale(), app.getSecondaryScale());
        }
        g2.dispose();
    }

    /**
     * Paints two columns when in dual pair mode
     * @param g2 The 2D graphics object used to paint the content with
     * @param cells The data that was entered for the slide
     * @param row The row that is be painted in from top to bottom
     * @param col The column to be painted from left to right
     * @param x The x position of the start of the column
     * @param y The y position of the column
     * @return The font size that is of the highest range among the body and names fonts
     */
    private int drawPairRow(Graphics2D g2, String[][] cells, int row, int col, int x, int y) {
        // The first cell, with two trailing spaces, is drawn in the body font through
        // drawCenteredScaled at x. The second, with two leading spaces, is drawn in the names font
        // starting at x, on the baseline given by the TextEntry's getBottom.
        g2.setFont(settings.getBodyFont());
        TextEntry rowList = new TextEntry(cells[row][col] + "  ", y);
        rowList.drawCenteredScaled(g2, x);

        g2.setFont(settings.getNamesFont());
        rowList = new TextEntry("  " + cells[row][col + 1], y);
        g2.drawString(rowList.getText(), x, rowList.getBottom());

        // Both fonts must be non-null because their sizes decide the result, the larger of the
        // two; body 40 and names 30 return 40, which the caller adds as the line advance.
        if (settings.getBodyFont().getSize() >= settings.getNamesFont().getSize())
            return settings.getBodyFont().getSize();
        else
            return settings.getNamesFont().getSize();
    }
    
    /**
     * Paints two text columns of the same row, one above and one below a y position, starting at x
     * @param g2 The 2D graphics object used to paint the slide contents
     * @param cells The data that was entered by the user through the table to be used for the slide
     * @param row The row to be painted from top to bottom
     * @param col The column index of the first text (the second text is the next column)
     * @param x The x position of both texts
     * @param y1 The y position between both texts
     * @param y2 The vertical distance of each text from y1
     */
    private void drawSplitRow(Graphics2D g2, String[][] cells, int row, int col, int x,
        int y1, int y2) {
        // Both texts start at the same x, the first in the body font at y1 - y2 and the second in
        // the names font at y1 + y2, so y2 is half the gap between them.
        g2.setFont(settings.getBodyFont());
        TextEntry rowList = new TextEntry(cells[row][col] + "  ", y1 - y2);
        g2.drawString(rowList.getText(), x, rowList.getBottom());

        g2.setFont(settings.getNamesFont());
        rowList = new TextEntry(cells[row][col + 1] + "  ", y1 + y2);
        g2.drawString(rowList.getText(), x, rowList.getBottom());
    }
    
    /**
     * Paints two text columns of the same row centered on x, one above and one below a y position
     * @param g2 2D graphics object used to draw the slide contents
     * @param cells Data that was entered by the user through the table
     * @param row The row of the two text values
     * @param col The column to start the text pair
     * @param x The x position of both texts
     * @param y1 The y position between both texts
     * @param y2 The vertical distance of each text from y1
     */
    private void drawCenteredSplitRow(Graphics2D g2, String[][] cells, int row, int col,
        int x, int y1, int y2) {
        // Same vertical placement as drawSplitRow, but each text is centred on x instead of
        // starting there.
        g2.setFont(settings.getBodyFont());
        TextEntry rowList = new TextEntry(cells[row][col] + "  ", y1 - y2);
        rowList.drawCentered(g2, x);

        g2.setFont(settings.getNamesFont());
        rowList = new TextEntry(cells[row][col + 1] + "  ", y1 + y2);
        rowList.drawCentered(g2, x);
    }
    
    /**
     * Computes the total height of the panel content along with a bit buffer for padding in addition to the initial height
     * @param cells The data from the slide
     * @param categoryFontSize The font size of the category text in the title of cells
     * @param bodyFontSize The font size of the values in the cells
     * @param namesFontSize The font size of the credits values in two column panel
     * @return The total height of the panel content
     */
    private int computeContentHeight(String[][] cells, int categoryFontSize, int bodyFontSize,
        int namesFontSize) {
        //Get initial height of the panel
        int totalHeight     =  height;

        int lastCellIndex = cells[0].length - 2; //column holding the spacing above a row
        int latestIndex = cells[0].length - 1; //column holding the spacing below a row
        
        int prevIndex = 0; //Used to represent each row in the slide data
        int boxCount = 1; //How many text values are displayed in a row
        
        // Running y of the current column in the alternating-column branch.
        int h3 = 30;
        
        int tableHeight = 0;
        //If the panel is to paint two cells per row, use the larger of both font sizes
        if (settings.getLayoutType() == 1) {
            if (bodyFontSize >= namesFontSize)
                tableHeight = bodyFontSize;
            else
                tableHeight = namesFontSize;
        } else
            tableHeight = bodyFontSize;

        // Positions 10 and 11 put two or three rows on one line, so only every second or third row
        // adds height below.
        if (settings.getLayoutPosition() == 10)
            boxCount = 2;
        else if (settings.getLayoutPosition() == 11)
            boxCount = 3;

        //If the rows do not alternate between a left and a right column
        if(settings.getLayoutType() != 2) {
            // The category line is counted once. nameCreditPadding then collects row heights for a
            // first screenful, and only after it passes nameCreditHeight (totalHeight plus
            // getHeight() plus 100) does each further counted row add its spacing above, line
            // height and spacing below to totalHeight.
            totalHeight += categoryFontSize;
            int nameCreditHeight = totalHeight + getHeight() + 100;
            int nameCreditPadding = totalHeight + 100;
            //Iterate through each row in the slide data
            for (int i = 0; i < cells.length - 1; i++) {
                if ((prevIndex % boxCount) == 0 && nameCreditPadding > nameCreditHeight)
                    totalHeight += Integer.parseInt(cells[i][lastCellIndex]) + tableHeight + Integer.parseInt(cells[i][latestIndex]);

                if (totalHeight < nameCreditHeight && (prevIndex % boxCount) == 0)
                    nameCreditPadding += Integer.parseInt(cells[i][lastCellIndex]) + tableHeight + Integer.parseInt(cells[i][latestIndex]);
                prevIndex++;
            }
        }
        //If the rows alternate between a left and a right column
        else if (settings.getLayoutType() == 2 ) {
            // Alternating layouts measure each column separately, both starting one category line
            // down.
            int yLeft = categoryFontSize;
            int yRight = categoryFontSize;
            
            //If the movie tree has no details
            if(app.getMovieTree().getSelectedNode() == null)
              return 0;
            //If the business logic of the slide does not exist
            if(app.getMovieTree().getSelectedNode().getTable() == null)
              return 0;
            
            RowList bobsledTable = app.getMovieTree().getSelectedNode().getTable();
            
            //Iterate through each row in the slide and add up the y positions after every iteration
            for (int i = 0; i < cells.length - 1; i++) {
                // Even rows go to the left column and odd rows to the right, the same pairing as
                // the paint loop. Each row adds its spacing above, one font line per value that
                // passes the null and empty checks (body size on the left, names size on the
                // right), and its spacing below.
                if ((i % 2) == 0) {
                    h3 = yLeft + Integer.parseInt(cells[i][lastCellIndex]);
                    // Walks table column indices from the third to the seventh text column
                    // inclusive, reading from the table model rather than from cells.
                    for (int j = bobsledTable.getThirdTextColumn(); j <= bobsledTable.getSeventhTextColumn(); j++) {
                        if(bobsledTable.getValueAt(i, j) != null)
                          if (!((String)bobsledTable.getValueAt(i, j)).equals("")) {
                            h3 += bodyFontSize;
                        }
                    }
                    h3 += Integer.parseInt(cells[i][latestIndex]);
                    yLeft = h3;
                } else {
                    h3 = yRight + Integer.parseInt(cells[i][lastCellIndex]);
                    for (int j = bobsledTable.getThirdTextColumn(); j <= bobsledTable.getSeventhTextColumn(); j++) {
                        if(bobsledTable.getValueAt(i, j) != null)
                          if (!((String)bobsledTable.getValueAt(i, j)).equals("")) {
                            h3 += namesFontSize;
                        }
                    }
                    h3 += Integer.parseInt(cells[i][latestIndex]);
                    yRight = h3;
                }
            }
            //Set the total content height to the higher value of both the right and left column values
            if (yLeft > yRight)
                totalHeight = yLeft + 150;
            else
                totalHeight = yRight + 150;
        }
        
        // Keeps the total at least the base height plus 100; in the 20-row example 790 is above
        // 700, so it stays.
        if(totalHeight < height + 100)
          totalHeight = height + 100;
          
        // Adds one more line height and 100, so the 20-row example returns 790 + 40 + 100 = 930
        // and no result is below the base height plus the line height plus 200.
        return (totalHeight + tableHeight + 100);
    }
    
    
    /**
     * Computes the y position at which the slide contents start so that they are centered vertically in the panel
     * @return The y position at which the contents start
     */
    private int computeCenteredY() {
        // Replays the vertical advances of paintComponent without drawing, to measure the content,
        // and returns the top offset that centres it: with height 600 and 200 pixels of content
        // the start is 200, and content taller than the height gives a negative start.
        if(app.getMovieTree().getSelectedNode() == null)
          return 0;
        int rowPos = 0;
        //Get the appropriate width and height for the panel according to the size that is being used
        if(app.getRootStatus() == 1) {
          // Also overwrites the width and height fields, as paintComponent does.
          width = app.getLargeWidth();
          height = app.getLargeHeight();
        }else if(app.getRootStatus() == 0) {
          width = app.getSmallWidth();
          height = app.getSmallHeight();
        }
        
        // With no cells rowPos stays 0 and the result is half the height.
        if (cells != null) {
            int lastCellIndex = 0, latestIndex = 0;
            lastCellIndex = cells[0].length - 1;
            latestIndex = cells.length - 1;


            Font bFont = null, nFont = null;
            int h1 = 0, h2 = 0;
            if (settings.getTitleLook() != 3) {
                // The graphic title is read from disk again only to get its height; a failed read
                // adds nothing.
                if (settings.getTitleLook() == 1) {

                    File imgFile = settings.getGraphicFile();
                    Image mainImg = null;
                    try {
                        if(imgFile != null)
                          mainImg = ImageIO.read(imgFile);
                    } catch (IOException e) {
                        System.out.println("Could not open up graphic title in preview screen.");
                    }
                   
                    if (mainImg!=null) {
                        rowPos += mainImg.getHeight(null);
                    }

                }else if (settings.getLayoutPosition() != 5
                    && settings.getLayoutPosition() != 7
                    && settings.getLayoutPosition() != 5
                    && settings.getLayoutPosition() != 9
                    && settings.getLayoutPosition() != 8
                    && settings.getLayoutPosition() != 4
                    && settings.getLayoutPosition() != 6) {
                    
                    bFont = settings.getBodyFont();
                    if(bFont != null)
                      h2 = bFont.getSize();
                    
                    nFont = settings.getNamesFont();
                    if(nFont != null)
                      h1 = nFont.getSize();
                    

                    // Text titles add the same 10-pixel gap as in paintComponent; the font sizes
                    // read just above are not added.
                    rowPos += 10;
                }

                if (settings.isAlphabetical() || settings.isAppearance()) {
                    bFont = settings.getBodyFont();
                    Font noteFont;
                    
                    // The note font is two thirds of the body size, and its size is divided by 1.5
                    // again and truncated by the compound assignment: body 30 gives a 20-point
                    // note and adds 13 + 5 = 18.
                    noteFont = new Font(bFont.getName(), Font.PLAIN, (int)(bFont.getSize() / 1.5));
                    h2 = 0;
                    
                    if(noteFont != null) {
                      h2 = noteFont.getSize();
                    }

                    rowPos += h2/1.5;
                    rowPos += 5;
                }
            }


            // Both fonts must be non-null here, since their sizes are read directly.
            int bFontSize = settings.getBodyFont().getSize();
            int nFontSize = settings.getNamesFont().getSize();
            
            int position = lastCellIndex - 1;

            // First line advance, the same as paintComponent: the larger font for paired rows,
            // otherwise the body size.
            if(settings.getLayoutType() == 1) {
              if(bFontSize >= nFontSize)
                rowPos += bFontSize;
              else
                rowPos += nFontSize;
            }else
              rowPos += bFontSize;
              
            //The y position of the first row when two stacked cells are centered vertically
            int namesCreditRow = 0;
            // Same centred start for stacked pairs as in paintComponent.
            if(settings.getLayoutPosition() == 9) {
              for (int i = 0; i < latestIndex; i++) {
                if(i != 0)
                  namesCreditRow += Integer.parseInt(cells[i][position]);
                namesCreditRow += bFontSize + 10 + nFontSize / 2 + Integer.parseInt(cells[i][lastCellIndex]);
              }
              namesCreditRow = (height - namesCreditRow) / 2;
            }

            //The y positions of the left and right columns
            int leftRowPos = rowPos;
            // leftRowPos and rightRowPos follow the left and right columns of the alternating layout.
            int rightRowPos = rowPos;
            
            // Follows the paint loop row by row, including the extra increments that take partner
            // rows for positions 10 and 11 and for alternating columns.
            for (int i = 0; i < latestIndex; i++) {
                // Plays the part of prevIndex in paintComponent: set to 1 after paired rows, so
                // the closing check reads column 1.
                int orientation = 0;
                rowPos += Integer.parseInt(cells[i][position]);

                if (settings.getLayoutType() == 0) {
                    
                   if (settings.getLayoutPosition() == 2) {
                        rowPos += bFontSize;
                    }
                    else if (settings.getLayoutPosition() == 1) {
                        rowPos += bFontSize;
                    }
                    else if (settings.getLayoutPosition() == 3) {
                        rowPos += bFontSize;
                    } else if (settings.getLayoutPosition() == 10) {
                        i++;
                        rowPos += bFontSize;
                    }
                    else if (settings.getLayoutPosition() == 11) {
                        i++;
                        i++;
                        rowPos += bFontSize;
                    }
                }
                else if (settings.getLayoutType() == 1) {
                    // Paired rows advance by the larger of the two font sizes, the same amount
                    // drawPairRow returns.
                    if (settings.getLayoutPosition() == 2) {
                        if(settings.getBodyFont().getSize() >= settings.getNamesFont().getSize())
                        rowPos += settings.getBodyFont().getSize();
                      else
                        rowPos += settings.getNamesFont().getSize();

                        orientation ++;
                    }
                    else if (settings.getLayoutPosition() == 1) {
                        if(settings.getBodyFont().getSize() >= settings.getNamesFont().getSize())
                          rowPos += settings.getBodyFont().getSize();
                        else
                          rowPos += settings.getNamesFont().getSize();
                          
                        orientation ++;
                    }else if (settings.getLayoutPosition() == 3) {
                       if(settings.getBodyFont().getSize() >= settings.getNamesFont().getSize())
                         rowPos += settings.getBodyFont().getSize();
                       else
                         rowPos += settings.getNamesFont().getSize();
                         
                        orientation ++;
                    } else if (settings.getLayoutPosition() == 9) {
                    	// Stacked pairs restart at the centred position, then advance by a body
                    	// line, 10 pixels and half a names line.
                    	if(i == 0) {
                    		rowPos = namesCreditRow;
                    	}
                      if(i != 0)
                          rowPos += Integer.parseInt(cells[i][position]);
                          
                      rowPos += bFontSize;
                      rowPos += 10;
                      rowPos += nFontSize / 2;
                    }
                }
                else if (settings.getLayoutType() == 2) {

                        // Same per-line counting as the paint loop's left column: each non-empty
                        // cell adds a body line plus 2, with the spacing above added at the third
                        // text column.
                        for (int j = 0; j < position; j++){
                          if(cells[i][j] == null)
                          	continue;
								
                          if(cells[i][j].equals(""))
                            continue;
                            
                          if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getThirdTextColumn()) {
                            leftRowPos += Integer.parseInt(cells[i][position]);
                          }
                          leftRowPos += bFontSize + 2;
                        }
                        leftRowPos += bFontSize + Integer.parseInt(cells[i][lastCellIndex]);
                        i++; //increment rows
                        
                        for (int j = 0; j < position; j++) {
                          if(cells[i][j] == null)
                          	continue;
								
                          if(cells[i][j].equals(""))
                            continue;
                          
                          if ((j + 1) == app.getMovieTree().getSelectedNode().getTable().getThirdTextColumn()) {
                            rightRowPos += Integer.parseInt(cells[i][position]);
                          }
                          rightRowPos += bFontSize + 2;
                        }
                        
                        rightRowPos += bFontSize;
                        if(cells[i][lastCellIndex] != null)
                          rightRowPos +=  Integer.parseInt(cells[i][lastCellIndex]);
                        // Once the left column has moved past 0, the running position becomes the
                        // taller of the two columns.
                        if (leftRowPos > 0) {
                            if (leftRowPos >= rightRowPos)
                                rowPos = leftRowPos;
                            else
                                rowPos = rightRowPos;

                        }
                    }
                    // Spacing below is added only for rows before the last counted one whose
                    // starting cell is non-null.
                    if( i< latestIndex){
                      if(cells[i][orientation]!=null)
                        rowPos += Integer.parseInt(cells[i][lastCellIndex]);
                    }
            }
        }
        
        //Return the computed y position
        return (height - rowPos) / 2;
}
    
    /**
     * Returns the panel width
     * @return The panel width
     */
    public int getWidth() {
        // Overrides the component's width with the stored unscaled slide width, so any caller of
        // getWidth on this panel sees that value.
        return width;
    }

    /**
     * Return the panel height
     * @return The panel height
     */
    public int getHeight() {
        // Likewise for the height; computeContentHeight's call to getHeight reads this field.
        return height;
    }
    
    /**
     * Returns the preferred size of the panel according to the screen size currently being used
     * @return The preferred panel size
     */
    public Dimension getPreferredSize() {
        // Can be null until a constructor or paint sees root status 0 or 1.
        return preferredSize;
    }
    
    /**
     * Scroll method that uses the preferred panel size
     */ 
    public Dimension getPreferredScrollableViewportSize() {
        // The viewport's preferred size is the full scaled content size.
        return getPreferredSize();
    }

    /**
     * Functionality for preview scrolling through the preview panel
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect,
        int orientation,
        int direction) {
        // Returns the distance to the previous or next multiple of scrollUnit along the scrolling
        // axis.
        int currentPosition = 0;
        //If scrolling along x-axis
        if (orientation == SwingConstants.HORIZONTAL)
            currentPosition = visibleRect.x;
        //If scrolling along y-axis
        else
            currentPosition = visibleRect.y;

        // Backward returns the remainder past the last multiple, or a full unit when already
        // aligned. With scrollUnit 1 every step is 1; with a unit of 10 at position 37 the step
        // would be 7 backward and 3 forward.
        if (direction < 0) {
            int newPosition = currentPosition - (
                currentPosition / scrollUnit) *
                scrollUnit;
            return (newPosition == 0) ? scrollUnit : newPosition;
        } else {
            return ((currentPosition / scrollUnit) + 1) * scrollUnit -
                currentPosition;
        }
    }
    

    public int getScrollableBlockIncrement(Rectangle visibleRect,
        int orientation,
        int direction) {
        // A block scroll moves one visible width or height less one unit, so one unit of the
        // previous view stays in sight.
        if (orientation == SwingConstants.HORIZONTAL)
            return visibleRect.width - scrollUnit;
        else
            return visibleRect.height - scrollUnit;
    }

    /**
     * Returning false keeps the panel at its preferred width, so a horizontal scroll bar can
     * appear when that width exceeds the viewport.
     */
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    /**
     * Likewise for the height, which lets the measured content height scroll vertically.
     */
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

}
