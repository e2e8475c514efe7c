/*
 * Presents a checkbox for each credit field and for leading and trailing space, so the user can
 * switch each field's tab-enabled flag in a shared RowList. Each box starts from the table's
 * current flag, and each click writes the new state straight back through the matching setter.
 * Changes take effect at once, and Ok only closes the window. A box appears only when the table
 * reports an index above -1 for its field, and the shown boxes are added in the fixed order
 * written in the constructor.
 */
package lorveLin;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

public class TabOrderDialog extends JDialog implements ActionListener
{
	/**
	 * Shared with the caller; this dialog reads and writes its tab flags directly rather than
	 * keeping a copy.
	 */
	private RowList settings;
	private JCheckBox  roleBox,
						nameBox, 
						titleBox, 
						writtenByBox,
						performedByBox,
						publishedByBox,
						courtesyOfBox,
						leadingSpaceBox,
						trailingSpaceBox;	

	
	public TabOrderDialog(LorveLin owner, RowList settings){
		// This owner-and-title constructor creates a non-modal dialog, so the constructor returns
		// once the dialog is shown and owner stays usable.
		super(owner, "Set Tab Order");
		System.out.println("Set Tab Order gui");
		this.settings = settings;
		this.setLayout(new FlowLayout());
		
		//Role
		this.roleBox = new JCheckBox("Role");
		// Each action command must match a string tested in actionPerformed, which routes the
		// click to that box's own setter.
		this.roleBox.setActionCommand("m_cbxRole");
		// Setting the initial state here fires no action event, so the table is not written until
		// the user clicks.
		this.roleBox.setSelected(this.settings.getStopAtFirstTextColumn());
		this.roleBox.addActionListener(this);		
		//Name
		this.nameBox = new JCheckBox("Name");
		this.nameBox.setActionCommand("m_cbxName");
		this.nameBox.setSelected(this.settings.getStopAtSecondTextColumn());
		this.nameBox.addActionListener(this);		
		//Title
		this.titleBox = new JCheckBox("Title");
		this.titleBox.setActionCommand("cbxTitle");
		this.titleBox.setSelected(this.settings.getStopAtThirdTextColumn());
		this.titleBox.addActionListener(this);
		//Written By
		this.writtenByBox = new JCheckBox("Written By");
		this.writtenByBox.setActionCommand("cbxWrittenBy");
		this.writtenByBox.setSelected(this.settings.getStopAtFourthTextColumn());
		this.writtenByBox.addActionListener(this);
		//Performed By
		this.performedByBox = new JCheckBox("Performed By");
		this.performedByBox.setActionCommand("cbxPerformedBy");
		this.performedByBox.setSelected(this.settings.getStopAtFifthTextColumn());
		this.performedByBox.addActionListener(this);
		//Published By
		this.publishedByBox = new JCheckBox("Published By");
		this.publishedByBox.setActionCommand("cbxPublishedBy");
		this.publishedByBox.setSelected(this.settings.getStopAtSixthTextColumn());
		this.publishedByBox.addActionListener(this);
		//Courtesy Of
		this.courtesyOfBox = new JCheckBox("Courtesy Of");
		this.courtesyOfBox.setActionCommand("cbxCourtesyOf");
		this.courtesyOfBox.setSelected(this.settings.getStopAtSeventhTextColumn());
		this.courtesyOfBox.addActionListener(this);
		//Space Above 
		this.leadingSpaceBox = new JCheckBox("Leading Space");
		// The command says SpaceAbove while the box reads Leading Space; both refer to the table's
		// left value (Lead) column and its tab stop.
		this.leadingSpaceBox.setActionCommand("cbxSpaceAbove");
		this.leadingSpaceBox.setSelected(this.settings.getStopAtLeftValueColumn());
		this.leadingSpaceBox.addActionListener(this);	
		//Space Below
		this.trailingSpaceBox = new JCheckBox("Trailing Space");
		this.trailingSpaceBox.setActionCommand("cbxSpaceBelow");
		this.trailingSpaceBox.setSelected(this.settings.getStopAtRightValueColumn());
		this.trailingSpaceBox.addActionListener(this);	
		
		//Add elements based on tab order
		JButton ok = new JButton("Ok");
		ok.setActionCommand("butOk");
		ok.addActionListener(this);
		// An index of -1 leaves the field out; the order of these checks, not the index values,
		// sets the order of the boxes on screen.
		if(this.settings.getFirstTextColumn() > -1)
			this.getContentPane().add(this.roleBox);
		if(this.settings.getSecondTextColumn() > -1)
			this.getContentPane().add(this.nameBox);
		if(this.settings.getThirdTextColumn() > -1)
			this.getContentPane().add(this.titleBox);
		if(this.settings.getFourthTextColumn() > -1)
			this.getContentPane().add(this.writtenByBox);
		if(this.settings.getFifthTextColumn() > -1)
			this.getContentPane().add(this.performedByBox);
		if(this.settings.getSixthTextColumn() > -1)
			this.getContentPane().add(this.publishedByBox);
		if(this.settings.getSeventhTextColumn() > -1)
			this.getContentPane().add(this.courtesyOfBox);
		if(this.settings.getLeftValueColumn() > -1)
			this.getContentPane().add(this.leadingSpaceBox);
		if(this.settings.getRightValueColumn() > -1)
			this.getContentPane().add(this.trailingSpaceBox);
		this.getContentPane().add(ok);
			
		// FlowLayout wraps the boxes onto further rows to fit the 400-pixel width.
		this.setSize(400, 100);
		// Placed at the screen's top-left corner rather than centered on owner.
		this.setLocation(0,0);
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// Each branch reads isSelected after the toggle, so the table receives the state the user
		// now sees.
		if(e.getActionCommand().equals("m_cbxRole"))
			this.settings.setStopAtFirstTextColumn(this.roleBox.isSelected());
		else if(e.getActionCommand().equals("m_cbxName"))
			this.settings.setStopAtSecondTextColumn(this.nameBox.isSelected());
		else if(e.getActionCommand().equals("cbxTitle"))
			this.settings.setStopAtThirdTextColumn(this.titleBox.isSelected());
		else if(e.getActionCommand().equals("cbxWrittenBy"))
			this.settings.setStopAtFourthTextColumn(this.writtenByBox.isSelected());
		else if(e.getActionCommand().equals("cbxPerformedBy"))
			this.settings.setStopAtFifthTextColumn(this.performedByBox.isSelected());
		else if(e.getActionCommand().equals("cbxPublishedBy"))
			this.settings.setStopAtSixthTextColumn(this.publishedByBox.isSelected());
		else if(e.getActionCommand().equals("cbxCourtesyOf"))
			this.settings.setStopAtSeventhTextColumn(this.courtesyOfBox.isSelected());
		else if(e.getActionCommand().equals("cbxSpaceAbove"))
			this.settings.setStopAtLeftValueColumn(this.leadingSpaceBox.isSelected());
		else if(e.getActionCommand().equals("cbxSpaceBelow"))
			this.settings.setStopAtRightValueColumn(this.trailingSpaceBox.isSelected());
		else if(e.getActionCommand().equals("butOk"))
			this.dispose();
	}
}
