/*
 * Shows an image in an undecorated window centred on the screen, with a 5-pixel black margin,
 * until the parent frame opens. The image is fully loaded before the window is sized, and a load
 * failure ends the program.
 */
package lorveLin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**Makes a Splash Image that welcomes the user at startup and closes when the parent frame opens*/
public class SplashImage extends Window {
  private Image image;
  private int imageWidth;
  private int imageHeight;
  private String resourceName;
  private static final Color backgroundColor = Color.black;
  private Toolkit toolkit;
  
  public SplashImage(Frame parentFrame, String imageFile) {
    super(parentFrame);
    resourceName = imageFile;
    toolkit = Toolkit.getDefaultToolkit();
    image = loadImage();
    // Only a loaded image is shown; the listener then hides and releases the splash when the
    // parent frame opens.
    if (image != null) {
      showCentered();
      parentFrame.addWindowListener
        (new WindowAdapter() {
          public void windowOpened(WindowEvent event) {
            setVisible(false);
            dispose();
          }
        });
    } 
  }

  public Image loadImage() {
    try{
		// The MediaTracker blocks until the image is fully loaded, so the width and height read
		// below are real sizes rather than -1.
		MediaTracker tracker = new MediaTracker(this);

		Image image = getToolkit().getImage(
                ClassLoader.getSystemResource(resourceName));

  		tracker.addImage(image,0);
  		tracker.waitForAll();
	      imageWidth = image.getWidth(this);
	      imageHeight = image.getHeight(this);
	      return image;
    	} catch (NullPointerException e)
    	{JOptionPane.showMessageDialog(this,"Image could not load");
    	// A failed load shows a message and exits the whole application.
    	System.exit(0);}
    	catch (Exception e)
    	{JOptionPane.showMessageDialog(this,"Image could not load");
    	e.printStackTrace();
    	System.exit(0);}
	return null;
  }

  public void showCentered() {
    Dimension screenSize = toolkit.getScreenSize();
    setBackground(backgroundColor);
    // Adds 5 pixels on each side; a 400x300 image on a 1920x1080 screen gives a 410x310 window at
    // (755, 385).
    int windowWidth = imageWidth + 10;
    int windowHeight = imageHeight + 10;
    setBounds((screenSize.width - windowWidth)/2,
              (screenSize.height - windowHeight)/2,
              windowWidth, windowHeight);
    setVisible(true);
  }

  public void paint(Graphics g) {
    // Drawing at (5, 5) leaves the black background visible as the margin.
    g.drawImage(image, 5, 5, imageWidth, imageHeight, this);
  }
}
