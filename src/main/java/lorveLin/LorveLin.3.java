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
package lorveLin;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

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

public class LorveLin extends JFrame implements ActionListener, WindowListener
{
	JMenuItem actionItem;
	JMenuItem commandItem;
	JCheckBoxMenuItem expertRenderingItem;
	JMenuItem extraItem;
	private JPanel contentPanel;
	private MainView mainView;
	private Controller controller;
	
	/**
	 * Besides its name, this value is used as the time scale of both media in encodeMovie.
	 */
	private int blankRowHeight = 30;
	private String separator = "=;=";
	/**
	 * Target heights that computeLayoutOffset centres the accumulated content height against,
	 * chosen by getRootStatus.
	 */
	private static int smallRootHeight = 480;
	private static int largeRootHeight = 720;
	
	/**
	 * Returns true after a successful export and false when a QuickTime step throws; failures
	 * before the session opens show a dialog and rethrow as a bare Exception, so callers lose the
	 * original cause. Frames are read from vt1.png to vt<sections>.png in the working directory,
	 * and the result is written to fsave.
	 */
	private boolean encodeMovie(int sections, int widthOfFrame, int heightOfFrame, File fsave, JProgressBar jb, JLabel jl, JPanel p) throws Exception
	{	
		try
		{
			jb.setValue(0);
			
			// 88,200 bytes is one second of 16-bit mono audio at 44,100 Hz (44,100 × 2), matching
			// the sound description set below.
			int frames = sections;
			
			//Make a blank sound byte array of 88,200 bytes
			byte[] blankSound = new byte[88200];
			//fill it up with blanks
			for(int i = 0; i < 88200; i++)
				blankSound[i] = 0;
			
			//Need a counter for jprogress bar
			int counter;
			
			//Delete file if already exists
			deleteFile(fsave);

			//temp file needed for QT work
			QTFile temp = new QTFile("temp_deleteme");
			
			//create QTfile used later
			QTFile tempTwo = new QTFile(fsave);
			
			tempTwo.createNewFile();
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
				if (fsave.getName().endsWith(".avi"))
					exportType = 1449547552;
				else if (fsave.getName().endsWith(".mov"))
					exportType = 1299148630;
				
				//flags: delete current file, don't create resource file
				Movie movie = Movie.createMovieFile(temp, exportType, -1879048192);
				
				// The first track carries the blank audio; its description is mono, 16-bit, 44,100
				// Hz and must match the byte layout of blankSound.
				Track movieTrackOne = movie.addTrack(0, 0, 0);
				Media soundMedia = new SoundMedia(movieTrackOne, movie.getTimeScale());
				soundMedia.beginEdits();
				int soundType = QTUtils.toOSType("NONE");
				SoundDescription soundDescription = new SoundDescription(soundType);
				soundDescription.setNumberOfChannels(1);
				soundDescription.setSampleSize(16);	
				soundDescription.setSampleRate(44100);
						
				//video track sized to the frame
				Track myVideoTrack = movie.newTrack(widthOfFrame, heightOfFrame, 0);
				VideoMedia videoMedia = new VideoMedia(myVideoTrack, movie.getTimeScale());
		
				videoMedia.beginEdits();
										
				// Loop runs from 1 so tc both numbers the frame file and gives the progress
				// fraction.
				int framesCounter = frames;
				for(int tc = 1; tc <= framesCounter; tc++)
				{
					// Truncating percentage for the bar: tc = 3 of 8 gives 37.5, stored as 37.
					counter = (int)(( (float)tc / framesCounter ) * 100F);
					
					jb.setValue(counter);
					
					// Display percentage rounded up to one decimal: tc = 1 of 3 gives about
					// 33.333, shown as 33.4.
					double number = (new BigDecimal((((float)tc/(float)framesCounter) * 100F)).setScale(1,BigDecimal.ROUND_CEILING).doubleValue());
										
					jl.setText("Step 2 of 3: Encoding File " + tc + " of " + framesCounter);
					jl.setHorizontalAlignment(SwingConstants.CENTER);
					jb.setString(Double.toString(number) + "%");
					// Repaints the panel at once so the label and bar update while this loop keeps
					// the calling thread busy.
					p.paintImmediately(0,0,500,500);
					
					// A missing frame file is created empty rather than stopping the loop, so the
					// importer below is handed a zero-length file.
					QTFile fvideoTemp = new QTFile(new java.io.File(new StringBuffer("vt").append(tc).append(".png").toString()));
					if(!fvideoTemp.exists())
					{
						fvideoTemp.createNewFile();
					}
			
					//turn GraphicsImporter into Frame videoFrame
					GraphicsImporter videoImporter = new GraphicsImporter(fvideoTemp);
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
					videoMedia.setTimeScale(blankRowHeight);
					videoMedia.addSample(videoHandle, 0, videoSize, 1, videoDescription, 1, frameDuration);
						
					//need to write blank audio...fill bytes again and again with 0s so sample length 1 second at 44,100Hz
					QTHandle soundHandle = new QTHandle(blankSound);
					soundMedia.setTimeScale(blankRowHeight);
					soundMedia.addSample(soundHandle, 0, soundHandle.getSize(), 1, soundDescription, 1, frameDuration);
					
				}
						
				//Sound and Video objects finalized
				soundMedia.endEdits();
				videoMedia.endEdits();
									
				jl.setText("Finalizing: " + "(This may take a couple of minutes)");
				jl.setHorizontalAlignment(SwingConstants.CENTER);
				jb.setString("Working...");
				p.paintImmediately(0,0,500,500);		
				
				//Use Movie object created above to fill in the tracks that were made
				movieTrackOne.insertMedia(0, 0, soundMedia.getDuration(), 1);
				myVideoTrack.insertMedia(0, 0, videoMedia.getDuration(), 1);
				MovieExporter me = new MovieExporter(exportType);
				
				try
				{
					// AVI settings are the default and .mov switches to the Mov file; the expert
					// branch below can still replace this path.
					String filePath = ("ExportSettingsAVI.atoms");
									
					if (fsave.getName().endsWith(".avi"))
						filePath = ("ExportSettingsAVI.atoms");
					else if (fsave.getName().endsWith(".mov"))
						filePath = ("ExportSettingsMov.atoms");
				
					//If expert rendering box checked, show the exporter's settings dialog
					if (expertRenderingItem.isSelected())
					{
						// Shows the exporter's own settings dialog; the chosen settings are then
						// saved to CustomSettings.atoms and that file is the one loaded below.
						me.doUserDialog(movie, myVideoTrack, 0, movie.getDuration());
						JOptionPane.showMessageDialog(this, "<html><body>"
								+ "If you do not want to use this dialog next time, <br>"
								+ "unselect \"Expert Level Rendering\" int the \"Create Movie\" menu."
								+ "</body></html>");
					
						AtomContainer ac = me.getExportSettingsFromAtomContainer();
					
						filePath = ("CustomSettings.atoms");
						//Write atom out to custom settings file
						File fatomStore = new File(filePath);
						fatomStore.createNewFile();
						try {
						  
						    FileOutputStream fout = new FileOutputStream(fatomStore);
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
						
						QTHandle qt = new QTHandle(data);
						AtomContainer settings = AtomContainer.fromQTHandle(qt);
						
						me.setExportSettingsFromAtomContainer( settings );
					
						 }
					 catch ( FileNotFoundException fnfe ) { fnfe.printStackTrace(); }
					  catch ( IOException ioe ) { ioe.printStackTrace(); }
								
				 } catch (StdQTException e1) { e1.printStackTrace();  }
				
								
				//Create Movie File ('MooV' file type, 'TVOD' creator)
				movie.convertToFile(null, tempTwo, 1299148630, 1414942532, -1, 12, me);

			}
			catch(QTException qte) { 
				// Both catch blocks close the session before returning false, and the finally
				// block closes it again.
				qte.printStackTrace();
				QTSession.close();
				return false;
			}
			 catch (Exception e2) {
				e2.printStackTrace();
				QTSession.close();
				return false;
			}
			 finally { 
					QTSession.close();
			 }
		
			//Delete the temp file
			deleteFile(temp);
		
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
	private int computeLayoutOffset(int layoutType, int topSpace, int imageHeight, int imageWidth, int imageAlignment, boolean isEvenNumberOfRows, String[][] data, BobsledTable table, int spaceBottom)
	{
		// The total starts at spaceBottom - topSpace and then gains each row's height. Worked
		// example for layouts 1–3: spaceBottom 20, topSpace 5, image 40 × 60, alignment 2,
		// isEvenNumberOfRows false, one counted row with spacing 10 gives 15 + 60 + 2 + 60 + 10 =
		// 147, and a small root gives (480 - 147) / 2 = 166.
		int returnValue = 0;
		
		returnValue += spaceBottom;

		
		returnValue -= topSpace;
		
		int undoValue = returnValue;
		int minimumUndoValue = returnValue;
		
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
						undoValue +=  topSpace;
						minimumUndoValue += topSpace;
					}
					
					// Each filled text column (third to seventh) adds imageHeight + 2, and every
					// row adds imageHeight + 8; minimumUndoValue uses the current row and its
					// right value.
					int calcu = imageHeight + 2;
					int calcuTwo = imageHeight + 2;
				
						
					if (  (table.getThirdTextValue(currentRow) != null) && table.getThirdTextValue(currentRow) != "" )
							minimumUndoValue += calcu;
					
					if (  (table.getFourthTextValue(currentRow) != null) && table.getFourthTextValue(currentRow) != "" )
						minimumUndoValue += calcu;
					
					if (  (table.getFifthTextValue(currentRow) != null) && table.getFifthTextValue(currentRow) != "" )
						minimumUndoValue += calcu;
					
					if (  (table.getSixthTextValue(currentRow) != null) && table.getSixthTextValue(currentRow) != "" )
						minimumUndoValue += calcu;
					
					if (  (table.getSeventhTextValue(currentRow) != null) && table.getSeventhTextValue(currentRow) != "" )
						minimumUndoValue += calcu;
					
					minimumUndoValue += (imageHeight + 8);
					
					minimumUndoValue += table.getRightValue(currentRow);
					
					// Layouts 12 and 13 also consume two rows per pass; the second row is counted
					// into undoValue with its left value only while it lies before the table's
					// last row.
					currentRow += 1;
					
					if(currentRow < (table.getRowCount()-1) )
					{
					
						undoValue += table.getLeftValue(currentRow);				
						
						if (  (table.getThirdTextValue(currentRow) != null) && table.getThirdTextValue(currentRow) != "" )
							undoValue += calcuTwo;
						
						if (  (table.getFourthTextValue(currentRow) != null) && table.getFourthTextValue(currentRow) != "" )
							undoValue += calcuTwo;
						
						if (  (table.getFifthTextValue(currentRow) != null) && table.getFifthTextValue(currentRow) != "" )
							undoValue += calcuTwo;
						
						if (  (table.getSixthTextValue(currentRow) != null) && table.getSixthTextValue(currentRow) != "" )
							undoValue += calcuTwo;
						
						if (  (table.getSeventhTextValue(currentRow) != null) && table.getSeventhTextValue(currentRow) != "" )
							undoValue += calcuTwo;
						
						undoValue += (imageHeight + 8);
						
						undoValue += table.getRightValue(currentRow);
					}		
					// The larger of the two running totals becomes the result, and because both
					// persist across passes it is cumulative.
					if (undoValue >= minimumUndoValue)
					{	
						returnValue = undoValue;
				
					}
					else
					{
						returnValue = minimumUndoValue;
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
}
