/*
 * Draws a fixed image at the panel's top-left corner; the image field is transient, so it is not
 * written when the panel is serialized.
 */
package lorveLin;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.JPanel;

public class ImagePanel extends JPanel implements Serializable {
	private transient Image image;

	public ImagePanel(Image image) {
		this.image = image;
	}

	public void paintComponent(Graphics g) {
		// Passing the panel as ImageObserver lets it repaint as an image that is still loading
		// arrives.
		g.drawImage(this.image, 0, 0, this);
		super.paintComponent(g);
	}

	/**
	 * Replaces JPanel's painting entirely, so paintComponent, the border and children are not
	 * reached through this path, and each paint forces the size to 120x67.
	 */
	public void paint(Graphics g) {
		this.setSize(new Dimension(120, 67));
		g.drawImage(this.image, 0, 0, this);
	}
}
