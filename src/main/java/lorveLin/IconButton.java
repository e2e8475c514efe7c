/*
 * An image button: it shows the first image, the second while the mouse is over it, is sized to
 * the first image, and tells each click listener of a click with an ActionEvent whose source is
 * the button.
 */
package lorveLin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class IconButton extends JLabel {
	private final List<ActionListener> clickListeners = new ArrayList<ActionListener>();

	public IconButton(URL image, URL rolloverImage) {
		final ImageIcon icon = new ImageIcon(image);
		final ImageIcon rolloverIcon = new ImageIcon(rolloverImage);
		setIcon(icon);
		setSize(getPreferredSize());
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				setIcon(rolloverIcon);
			}

			public void mouseExited(MouseEvent e) {
				setIcon(icon);
			}

			public void mouseClicked(MouseEvent e) {
				ActionEvent click = new ActionEvent(IconButton.this, ActionEvent.ACTION_PERFORMED, "");
				for (ActionListener listener : clickListeners) {
					listener.actionPerformed(click);
				}
			}
		});
	}

	public void addClickListener(ActionListener listener) {
		clickListeners.add(listener);
	}
}
