/*
 * Shows a modal dialog that collects a scroll speed and a frame rate for the Make Movie process.
 * The constructor builds the panels and then calls setVisible(true), which blocks until Ok
 * disposes the dialog, so callers read getSpeedCode and getFrameRate after construction returns.
 * Only the Ok handler turns the combo box label into a numeric speed code and parses the
 * frames-per-second text. Until then both fields keep their initial values.
 */
package lorveLin;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Create a dialog box with options for the Make Movie process.
 */
public class MovieOptionsDialog extends JDialog
						 implements ActionListener
{
	private int speedCode = -3; //Scroll speed for the Make Movie. Default=-3
	/**
	 * Replaced by the parsed field text when Ok is pressed; it starts equal to the field's initial
	 * text of 30.
	 */
	private int frameRate = 30;
	JComboBox speedBox;
	/**
	 * The combo box holds these label objects themselves, and the Ok handler matches the selected
	 * item against them to choose the speed code.
	 */
	String slowestLabel = "Slowest";
	String slowLabel = "Slow";
	String mediumLabel = "Medium";
	String fastLabel = "Fast";
	String fastestLabel = "Fastest";
	String extremeLabel = "Extreme";
	HintTextField fpsField;

	public MovieOptionsDialog(LorveLin owner, boolean hasSpeed){
		setTitle("Movie Options");

		//Set up speed select panel.
		JPanel speedPanel = new JPanel();
		speedPanel.setPreferredSize(new Dimension(350, 32));
		JLabel speedLabel = new JLabel("<html><body>Please select the desired scroll speed <br>(Faster means faster scrolling and processing time)");
		speedBox = new JComboBox();
		speedBox.addItem(slowestLabel);  //-1
		speedBox.addItem(slowLabel); //-2
		speedBox.addItem(mediumLabel); //-3
		speedBox.addItem(fastLabel); //-7
		speedBox.addItem(fastestLabel); //-9
		speedBox.addItem(extremeLabel); //-20
		// Index 1 preselects Slow, so pressing Ok without a change gives speed code -2.
		speedBox.setSelectedIndex(1);
		// Selection changes reach actionPerformed, which ignores them; the speed is read only when
		// Ok is pressed.
		speedBox.addActionListener(this);
	    speedBox.setActionCommand("cbxSpeed");

		//Frame rate setter panel
		JPanel fpsPanel = new JPanel();
		fpsPanel.setPreferredSize(new Dimension(350, 32));
		JLabel fpsLabel = new JLabel("<html><body>Frames Per Second</body></html>");
		fpsField = new HintTextField("30", false);
		fpsField.setPreferredSize(new Dimension(38, 20));
		fpsPanel.add(fpsLabel);
		fpsPanel.add(fpsField);

		//Set up the OK button panel.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setPreferredSize(new Dimension(350, 32));
		JButton okButton = new JButton("Ok");
		buttonPanel.add(okButton);
		okButton.addActionListener(this);
        okButton.setActionCommand("butOk");

		this.setLayout(new FlowLayout());
		// Without speed, the combo box is built but not shown, and Ok still reads its preselected
		// Slow entry.
		if(hasSpeed){
			speedPanel.add(speedLabel);
			speedPanel.add(speedBox);
			this.getContentPane().add(speedPanel);
		}
		this.getContentPane().add(fpsPanel);
		this.getContentPane().add(buttonPanel);

		if(hasSpeed)
			this.setSize(350,145);
		else
			this.setSize(350,120);
		// Centers over owner: a 1000x800 frame at the screen origin and the 350x145 dialog give
		// x = 500 - 175 = 325 and y = 400 - 72 = 328.
		this.setLocation(owner.getX() + owner.getWidth() / 2 - this.getWidth() / 2, owner.getY() + owner.getHeight() / 2 - this.getHeight() / 2);
		this.setAlwaysOnTop(true);
		this.setResizable(false);
		this.setModal(true); //Keeps the user from clicking elsewhere until the dialog is closed.
		// The close button does nothing, so in this code only Ok makes the dialog go away.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Must come last: the dialog is modal, so this call blocks until dispose, and everything
		// above has to be set up first.
		this.setVisible(true);
	}

	public int getSpeedCode(){
		return this.speedCode;
	}
	public int getFrameRate(){
		return this.frameRate;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == "butOk") {
			String selectedItem = (String)speedBox.getSelectedItem();
			// For example, Fast gives -7 and Extreme gives -20.
			if(selectedItem == this.slowestLabel)
				this.speedCode = -1;
			else if(selectedItem == this.slowLabel)
				this.speedCode = -2;
			else if(selectedItem == this.mediumLabel)
				this.speedCode = -3;
			else if(selectedItem == this.fastLabel)
				this.speedCode = -7;
			else if(selectedItem == this.fastestLabel)
				this.speedCode = -9;
			else if(selectedItem == this.extremeLabel)
				this.speedCode = -20;

			//Get the selected frame rate.
			int selectedFrameRate = Integer.parseInt(this.fpsField.getText());

			// An entry that is not an integer makes parseInt throw NumberFormatException before
			// this line, so frameRate is unchanged and the dialog stays open.
			this.frameRate = selectedFrameRate;
			this.dispose();
		}
	}

}
