/*
 * Pairs a Font with the name shown for it. The constructor that takes only a font names the style
 * after that font, or sets both fields to null when given null. The field defaults apply only
 * until a constructor replaces them.
 */
package lorveLin;

import java.awt.Font;

public class FontStyle {

	private String fontName = "Default";
	private Font font = ProjectPropertiesDialog.defaultFont;
	
	public FontStyle(Font font, String fontName) {
		this.font = font;
		this.fontName = fontName;
	}	
	public FontStyle(Font font) {
		if(font != null) {
			this.font = font;
			this.fontName = font.getName();
		}
		else {
			this.font = null;
			this.fontName = null;
		}
	}	
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	public String getFontName() {
		return fontName;
	}
	/**
	 * font must not be null, since a new font is derived from it; the given name replaces the
	 * stored one.
	 */
	public void updateFont(Font font, int size, String fontName) {
		this.font = font.deriveFont((float) size);
		this.fontName = fontName;
	}
	
	public Font getFont() {
		return font;
	}

}
