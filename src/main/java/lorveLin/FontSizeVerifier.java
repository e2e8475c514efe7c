/*
 * Rejects font-size text that is longer than four characters or that holds anything but digits and
 * dots, and shows an error message box for each rejection; returning false lets Swing keep focus
 * in the field.
 */
package lorveLin;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class FontSizeVerifier extends InputVerifier {
	
	public boolean verify(JComponent input) {
		   // The verifier must be attached only to a JTextField, or this cast throws
		   // ClassCastException.
		   JTextField tf = (JTextField) input;
		   
		   //Get the size of the text field, it must not be greater than 4 characters (9999 pt)
		   if (tf.getText().trim().length() > 4) {
			   JOptionPane.showMessageDialog(null, 
					   "Please enter a font size that is composed of 4 characters or less.", "Hey!", JOptionPane.ERROR_MESSAGE);
			   return false;
		   }
		 
		   //It can only contain integers and decimals.
		   for (int i=0; i < tf.getText().length(); i++) {
			    if (!Character.isDigit(tf.getText().charAt(i)) &&
			    		 tf.getText().charAt(i) != '.') {
			    	
			    	JOptionPane.showMessageDialog(null, 
							"Please enter a Font Size that is only numbers.", "Excuse me...", JOptionPane.ERROR_MESSAGE);
			    	return false;
			    }
		   }
		   return true;
	 }
}
