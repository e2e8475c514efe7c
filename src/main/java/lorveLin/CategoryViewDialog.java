/*
 * Lets the user choose between two tree styles, one without children and one that allows them,
 * each shown as an image above a radio button. The choice is kept in allowsChildren, which starts
 * from editingCategory and changes as the radio buttons are clicked; callers read it through
 * getAllowsChildren. The dialog is modal, so whenever it is made visible, whether by the
 * constructor or by showDialog, that call blocks until Ok disposes the dialog or the window is
 * closed.
 */
package lorveLin;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CategoryViewDialog extends JDialog implements ActionListener
{
	private boolean allowsChildren;
	public CategoryViewDialog(LorveLin owner, boolean showDialog, boolean editingCategory){
		this.setTitle("Category View");
		this.allowsChildren = editingCategory;
			
		this.setTitle("Category View");
		this.setLayout(new FlowLayout());
		this.setAlwaysOnTop(true);
		
		Dimension size = new Dimension(450, 275);
		this.setPreferredSize(size);
		this.setSize(size);
		
		JLabel topLabel = new JLabel("Category View");
		// The leading slash makes the path resolve from the classpath root rather than from the
		// lorveLin package (a class of java.awt sees only its own module).
		URL noChildrenUrl = CategoryViewDialog.class.getResource("/graphicsVersion1_0_0/TreeNoChildren.jpg");
		// Toolkit.getImage may load the picture later; the ImageIcon built from it waits for
		// loading when the label row is made.
		Image noChildrenImage = Toolkit.getDefaultToolkit().getImage(noChildrenUrl);
		URL allowsChildrenUrl = CategoryViewDialog.class.getResource("/graphicsVersion1_0_0/TreeAllowsChildren.jpg");
		Image allowsChildrenImage = Toolkit.getDefaultToolkit().getImage(allowsChildrenUrl);
		JRadioButton childless = new JRadioButton("");
		JRadioButton allowChildren = new JRadioButton("");
		childless.setActionCommand("rbTreeNoChildren");
		childless.addActionListener(this);
		allowChildren.setActionCommand("rbTreeAllowsChildren");
		allowChildren.addActionListener(this);
        childless.addActionListener(this);
        ButtonGroup bg = new ButtonGroup();  
        bg.add(childless);
        bg.add(allowChildren);
        childless.setSelected(true);
        JPanel labelRow = new JPanel();
        labelRow.add(topLabel);
        labelRow.add(new JLabel(new ImageIcon(noChildrenImage)));
        labelRow.add(new JLabel(new ImageIcon(allowsChildrenImage)));
        labelRow.setPreferredSize(new Dimension((int)size.getWidth(), 150));
        JPanel buttonRow = new JPanel();
        // Blank labels act as spacers that push each radio button under its image.
        buttonRow.add(new JLabel("                    "));
        buttonRow.add(childless);
        buttonRow.add(new JLabel("                                    "));
        buttonRow.add(allowChildren);
        buttonRow.setPreferredSize(new Dimension((int)size.getWidth(), 40));
		JButton okBtn = new JButton("Ok");
		okBtn.setActionCommand("btnOk");
		okBtn.addActionListener(this);
		JPanel okBtnRow = new JPanel();
		okBtnRow.add(okBtn);
		okBtnRow.setPreferredSize(new Dimension((int)size.getWidth(), 150));
		this.getContentPane().add(labelRow);
		this.getContentPane().add(buttonRow);
		this.getContentPane().add(okBtnRow);

		// setSelected fires no action event, so allowsChildren keeps its constructor value until
		// the user clicks.
		if(!this.allowsChildren)
			childless.setSelected(true);
		else
			allowChildren.setSelected(true);
		this.setResizable(false);
		this.setModal(true); //Keeps the user from clicking elsewhere until the dialog is closed.
		// Centers over owner when there is an owner; with null the default location is kept.
		if (owner != null)
			this.setLocation(owner.getX() + owner.getWidth() / 2 - this.getWidth() / 2, owner.getY() + owner.getHeight() / 2 - this.getHeight() / 2);
		// With showDialog false the dialog is built hidden and can be shown later through
		// showDialog.
		if(!showDialog)
			this.setVisible(false);
		else
			this.setVisible(true);
	}
	public boolean getAllowsChildren(){
		return this.allowsChildren;
	}
	public void showDialog(){
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e){
		// Closing the window any way other than Ok keeps whichever choice was last clicked.
		if(e.getActionCommand().equals("rbTreeNoChildren"))
			this.allowsChildren = false;
		else if(e.getActionCommand().equals("rbTreeAllowsChildren"))
			this.allowsChildren = true;
		else if(e.getActionCommand().equals("btnOk"))
			this.dispose();
	}

}
