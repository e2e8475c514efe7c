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
package lorveLin;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.tree.TreeModel;

/**
 * A window that also acts as its own action and window listener. The step-count and drawing
 * helpers read the static layout constants below, and countScrollSteps reads the category tree
 * held in the instance fields.
 */
public class LorveLin extends JFrame implements ActionListener, WindowListener {
	/**
	 * Amount passed to moveBy on every counted scroll step. It is negative, matching the loop that
	 * runs until the entry's getBottom falls to -50 or below.
	 */
	private static int dialogResult = -3;
	static Class classRef;
	JMenuItem createMovieItem;
	JMenuItem addImageItem;
	JMenuItem aboutMenuItem;
	private JPanel contentPanel;
	private CategoryTree tree;
	/**
	 * Steps counted per stored row of a blank category: a blank with 4 rows adds 4 * 30 = 120
	 * steps.
	 */
	private int blankRowHeight = 30;
	/**
	 * Starting vertical offset of the first laid-out entry when getRootStatus() is not 1.
	 * largeHeight is used when it is 1.
	 */
	private static int smallHeight = 480;
	private static int largeHeight = 720;
	private static double secondaryScale = .5;
	private static double aspectRatio = 0.35714285714285715;
	

	/**
	 * Returns the scroll step count for the whole tree. Each run of frames categories (body type
	 * 0) is laid out as TextEntry objects exactly as it would scroll, then moves of dialogResult
	 * are counted until the run's last entry is out of range. Blank categories (body type 1) add
	 * rowCount * blankRowHeight steps, and an empty root gives 0.
	 */
	public int countScrollSteps() {
		int stepCount = 0;
		// A root with no children has nothing to lay out, so zero steps are returned.
		if ( ((TreeNodeTableLink)(tree.getModel().getRoot())).getChildCount() == 0 ) return stepCount;
		TreeNodeTableLink root = (TreeNodeTableLink)(tree.getModel().getRoot());
		TreeModel categoryTree = tree.getModel();
		// refreshLayout runs before getRowCount is read, so the node array is sized after it.
		refreshLayout();
		TreeNodeTableLink[] nodes = new TreeNodeTableLink[tree.getRowCount()];
		// The rest of the method walks the returned array in index order.
		nodes = collectRows( categoryTree, (TreeNodeTableLink)root, (TreeNodeTableLink[])nodes );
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
								entries[entriesCount++] = new TextEntry( framesCategories[j2].getInfo().getLabel(), lastCategoryEntry,
									nodes[i].getInfo().getCategoryFont(), 2 );
							} else if ( framesCategories[j2].getInfo().getLayoutPosition() == 13 ) {
								entries[entriesCount++] = new TextEntry( framesCategories[j2].getInfo().getLabel(), lastCategoryEntry,
									nodes[i].getInfo().getCategoryFont(), 2 );
							} else {
								entries[entriesCount++] = new TextEntry( framesCategories[j2].getInfo().getLabel(), lastCategoryEntry,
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
									framesCategories[j2].getTable().getThirdTextValue(k).trim() != "" ){
									// The first field adds the row's left value a second time on
									// top of the line start.
									int innerCategoryLeft = currentLineLeft + framesCategories[j2].getTable().getLeftValue(k);
									entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getThirdTextValue(k), innerCategoryLeft,
										framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft = innerCategoryLeft + controlWidth;
								}
								if ( framesCategories[j2].getTable().getFourthTextValue(k) != null &&
									framesCategories[j2].getTable().getFourthTextValue(k) != ""){
									entries[entriesCount++] = new TextEntry( "Written By: " + framesCategories[j2].getTable().getFourthTextValue(k),
										currentLineLeft, framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft += controlWidth;
								}
								if ( framesCategories[j2].getTable().getFifthTextValue(k) != null &&
									framesCategories[j2].getTable().getFifthTextValue(k) != ""){
									entries[entriesCount++] = new TextEntry( "Performed By: " + framesCategories[j2].getTable().getFifthTextValue(k),
										currentLineLeft, framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft += controlWidth;
								}
								if ( framesCategories[j2].getTable().getSixthTextValue(k) != null &&
									framesCategories[j2].getTable().getSixthTextValue(k) != ""){
									entries[entriesCount++] = new TextEntry( "Published By: " + framesCategories[j2].getTable().getSixthTextValue(k),
										currentLineLeft, framesCategories[j2].getInfo().getBodyFont(),
										12 );
									currentLineLeft += controlWidth;
								}
								if ( framesCategories[j2].getTable().getSeventhTextValue(k) != null &&
									framesCategories[j2].getTable().getSeventhTextValue(k) != ""){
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
										framesCategories[j2].getTable().getThirdTextValue(k) != "" ){
										int innerCategoryRight = currentLineRight + framesCategories[j2].getTable().getLeftValue(k);
										entries[entriesCount++] = new TextEntry( framesCategories[j2].getTable().getThirdTextValue(k), innerCategoryRight,
											framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight = innerCategoryRight + rightIncrement;
									}
									if ( framesCategories[j2].getTable().getFourthTextValue(k) != null &&
										framesCategories[j2].getTable().getFourthTextValue(k) != ""){
										entries[entriesCount++] = new TextEntry( "Written By: " + framesCategories[j2].getTable().getFourthTextValue(k),
											currentLineRight, framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight += rightIncrement;
									}
									if ( framesCategories[j2].getTable().getFifthTextValue(k) != null &&
										framesCategories[j2].getTable().getFifthTextValue(k) != ""){
										entries[entriesCount++] = new TextEntry( "Performed By: " + framesCategories[j2].getTable().getFifthTextValue(k),
											currentLineRight, framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight += rightIncrement;
									}
									if ( framesCategories[j2].getTable().getSixthTextValue(k) != null &&
										framesCategories[j2].getTable().getSixthTextValue(k) != ""){
										entries[entriesCount++] = new TextEntry( "Published By: " + framesCategories[j2].getTable().getSixthTextValue(k),
											currentLineRight, framesCategories[j2].getInfo().getBodyFont(),
											13 );
										currentLineRight += rightIncrement;
									}
									if ( framesCategories[j2].getTable().getSeventhTextValue(k) != null &&
										framesCategories[j2].getTable().getSeventhTextValue(k) != ""){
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
						// Each step passes dialogResult (-3) to moveBy and counts one, until
						// getBottom is -50 or less. Only this last entry is moved and tested.
						while ( entries[shiftNumber].getBottom() > -50 ) {
							stepCount++;
							entries[shiftNumber].moveBy( dialogResult );
						}
					}			     
		
				}
			}
			// A blank category adds rowCount * blankRowHeight steps, e.g. 3 rows give 90.
			if ( nodes[i].getInfo().getBodyType() == 1 ) {
				for ( int q = 0; q < rowCount*blankRowHeight; q++ ) {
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
				TextEntry te = new TextEntry( properties.getLabel(), lastCategoryEntry );
				  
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
}
