/*
 * Holds one line of credit text or one image at a vertical position y, with an optional font and
 * order, and draws it centered or left-aligned on a Graphics2D. Callers can shift an entry with
 * moveBy and use getBottom to find where an image ends, so the next entry can be stacked below it.
 * Constructors that take no order set it to -1.
 */
package lorveLin;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;

public class TextEntry {
	private String text;
	public int y;
	private Font font;
	private int order;
	private Image image = null;
	
	public TextEntry(String text, int y) {
		this.text = text;
		this.y = y;
		font = null;
		order=-1;
		image = null;
	}
	public TextEntry(Image image, int y, int order) {
		this.text="";
		this.y = y;
		font = null;
		this.order=order;
		this.image = image;
	}
	public TextEntry(String text, int y, Font font, int order) {
		this.text = text;
		this.y = y;
		this.font = font;
		this.order = order;
		image = null;
	}
	public TextEntry(String text, int y, Font font) {
		this.text = text;
		this.y = y;
		this.font = font;
		order=-1;
		image = null;
	}
	public int getOrder() {
		return order;
	}
	public String getText() {
		return text;
	}
	public void moveBy(int value){
		y += value;
	}
	public int getBottom(){
		if(hasImage()){
			// getHeight(null) returns -1 while the image height is not yet known, which would put
			// the bottom above y.
			return y+image.getHeight(null);
		}
		else{
			return y;
		}
	}
	public boolean hasImage(){
		if(image==null){
			return false;
		}
		else{
			return true;
		}
	}
	public int getImageHeight(){
		if(image != null){
			return image.getHeight(null);
		}
		else{
			return 0;
		}
	}
	/**
	 * Draws the image with its left edge half its width left of x. Otherwise it measures the text
	 * in the current font and starts the text half that width left of x: width 100 at x 300 starts
	 * at 250. The graphics context keeps this entry's font afterwards.
	 */
	public void drawCentered(Graphics2D g, float x){
		if(text!=null){
			if(image!=null){
				g.drawImage(image,(int)(x-(image.getWidth(null)/2)),y,null);
			}
			else{
				if(font!=null){
					g.setFont(font);
				}
				FontRenderContext frc = g.getFontRenderContext();
				
				float width = (float)g.getFont().getStringBounds(text, frc).getWidth();
				
				g.drawString(text, (float)(x-width/2), y);
			}
			if(font!=null){
				g.setFont(font);
			}
		}
	}
	public void drawCenteredScaled(Graphics2D g, float x){
		if(font!=null){
			g.setFont(font);
		}
		FontRenderContext frc = g.getFontRenderContext();
		
		// The measured width is doubled, so the text starts a whole width left of x: width 80 at x
		// 300 starts at 220.
		float width = (float)g.getFont().getStringBounds(text, frc).getWidth()*2;
		
		g.drawString(text, (float)(x-width/2), y);
	}
	public void drawLeft(Graphics2D g, float x){
		if(font!=null){
			g.setFont(font);
		}
		// x is the left edge and y is the baseline.
		g.drawString(text, x,y);
	}
}
