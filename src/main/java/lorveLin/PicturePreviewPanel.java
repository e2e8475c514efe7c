/*
 * Image preview panel for a JFileChooser. Registered as a property change listener, it reloads the
 * chooser's selected file through ImageIO on each event and repaints. It draws the image on black,
 * shrunk to fit a size-by-size square while keeping its proportions.
 */
package lorveLin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class PicturePreviewPanel extends JPanel implements PropertyChangeListener
{
    private JFileChooser chooser;
    private Image image;
    private int size;

    /**
     * Constructor
     * @param chooser
     * @param size
     */
    public PicturePreviewPanel(JFileChooser chooser, int size)
    {
    	this.size=size;
        this.chooser = chooser;
        setPreferredSize(new Dimension(this.size, this.size));
    }
    
    /**
     * Property Changed handler, so when new image is selected, we load it into the preview
     */
    public void propertyChange(PropertyChangeEvent e) 
    {   
    	try{
    		// A null selection is skipped in loadImage, so the last image stays; unreadable files
    		// are reported on standard output.
    		loadImage(chooser.getSelectedFile());
    	}catch (IOException exp){
    		System.out.println("File not compatible");
    	}catch (NullPointerException npe){}
    }

    /**
     * Load an image from a file to the preview panel
     * @param f
     * @throws IOException
     */
    public void loadImage(File f) throws IOException 
    {
        if(f == null)
        	return;
        else
            image = ImageIO.read(f); 
        repaint();
    }

    public void paintComponent(Graphics g) 
    { 
        g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());                
        if(image != null)
        {    
        	//size limit computations
            int imageWidth = image.getWidth(null);
            int imageHeight = image.getHeight(null);
            double scale = 1;
            // Only images larger than size are scaled, by their longer side: size 100 and a
            // 400x200 image give scale 0.25 and a 100x50 drawing, while smaller images keep scale
            // 1.
            if((imageWidth>this.size) || (imageHeight>this.size)){
                if(imageWidth >= imageHeight)
                    scale = (double)this.size / imageWidth;
                else
                    scale = (double)this.size / imageHeight;
            }
            int width = (int)(scale*imageWidth);
        	           
            int x1 = 0;
            int y1 = 0;
            int x2;
            int y2;
            
            x2 = width;
            y2 = (int)(scale*imageHeight);
                       
            g.drawImage(image.getScaledInstance(x2, -1, Image.SCALE_FAST), x1, y1, x2, y2, null); 
        }
    }
}
