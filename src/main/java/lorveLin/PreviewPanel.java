/*
 * Shows a sample line of text in a chosen font, text color and background, and repaints whenever
 * any of the three changes through its setters. The panel paints at the fixed size passed to its
 * constructor.
 */
package lorveLin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PreviewPanel extends JPanel {

	private Color backgroundColor;
	private Color textColor;
	private Font font;
	private Dimension size;
	public PreviewPanel(Dimension size, Color back, Color text, Font font){
		backgroundColor = back;
		textColor = text;
		this.font = font;
		this.size=size;
		this.setPreferredSize(size);
	}
	public void setTextColor(Color color){
		textColor=color;
		this.repaint();
	}
	public void setBackgroundColor(Color color){
		backgroundColor=color;
		this.repaint();
	}
	/**
	 * Stores the font in this panel's own field without calling the superclass, so only the
	 * rendering in paintComponent uses it.
	 */
	public void setFont(Font font){
		this.font=font;
		this.repaint();
	}
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(backgroundColor);
		// Fills the size stored by the constructor, not the current bounds.
		g2.fillRect(0,0,(int)size.getWidth(),(int)size.getHeight());
		g2.setFont(font);
		g2.setColor(textColor);
		
		FontRenderContext frc = g2.getFontRenderContext();
		float width = (float)g2.getFont().getStringBounds("Preview String", frc).getWidth();
		
		// Centers the sample horizontally with its baseline 18 pixels down: a width of 300 and a
		// text width of 100 give x = 150 - 50 = 100.
		g2.drawString("Preview String", (int)size.getWidth()/2-(int)(width/2),18);
	}
}
