/*
 * A panel that paints a classpath image stretched to its current width and height. The image is
 * loaded and rescaled on every paint, so it follows the panel's size.
 */
package lorveLin;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel whose background image is scaled to the panel's width and height.
 */
public class BackgroundPanel extends JPanel {
    ImageIcon backgroundIcon;
    @Override
    protected void paintComponent(Graphics g) {
        try{
            // The image is loaded by path through the system class loader.
            Image backgroundImage = getToolkit().getImage(ClassLoader.getSystemResource("graphicsVersion1_0_0/backGround.jpg"));
            ImageIcon bi = new ImageIcon(backgroundImage);
            Image backgroundImageBuffer = bi.getImage();
            backgroundImageBuffer = backgroundImageBuffer.getScaledInstance(this.getWidth(), this.getHeight() ,Image.SCALE_DEFAULT);
            this.backgroundIcon = new ImageIcon(backgroundImageBuffer);
        }catch( NullPointerException e ){
            System.out.println("NullPointerException error code:nw0ql");
        }
        // Drawing with the panel's width and height stretches the image to fill the panel.
        g.drawImage(this.backgroundIcon.getImage(), 0, 0, this.getWidth(), this.getHeight(), null);
        super.paintComponent(g);
    }
}
