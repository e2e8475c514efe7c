/*
 * Checks each insertion against a three-character limit and a digits-only rule. The insertion goes
 * through only if the new total length is at most three and every inserted character is a digit.
 */
package lorveLin;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
  * Accepts at most three digits and restores the default text when emptied.
  */
class DigitLimitDocument extends PlainDocument {
    private String defaultText = "0";
  public DigitLimitDocument(final String defaultText) {
      this.defaultText = defaultText;
  }
  @Override
  public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
    char[] chars = str.toCharArray();
    boolean isNumber = true, withinCharLimit = true;
    // The limit applies to the whole insert. For example, with 2 characters present, a 2-character
    // insert gives 4 and is rejected in full, with no partial insert.
    if (chars.length + this.getLength() <= 3) {
      for (int i = 0; i < chars.length; i++) {
        if(chars[i] == '.'){ isNumber = false; break;}
        if (!Character.isDigit(chars[i])) {
          isNumber = false;
          break;
        }
      }
    } else {
      withinCharLimit = false;
    }
    if (withinCharLimit && isNumber) {
      super.insertString(offset, str, a);
    }
    // This check runs after every insert attempt, so an empty document that has just rejected
    // input receives defaultText. Removal alone does not trigger it.
    if(this.getLength() == 0) //if all string has been chopped off
        super.insertString(offset, defaultText, a); //restore the default text
  }
}
