/*
 * A text field that starts out showing its hint and puts the hint back when it loses focus while
 * empty. Its document model is a DigitLimitDocument. When hints are enabled, it counts key-binding
 * events received while focused, and the event that brings the count to 3 replaces the whole text
 * with the typed character. Events in the ancestor condition, and calls to resetKeyCount, set the
 * count back to zero.
 */
package lorveLin;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

public class HintTextField extends JTextField implements FocusListener {
    private final String hint;
    private int keyPressCount = 0;
    private boolean hintEnabled;

    public HintTextField(final String hint, final boolean hintEnabled) {
        super(hint);
        this.hint = hint;
        // super built its DigitLimitDocument before hint was set, so a new one takes the hint as
        // the default it restores.
        setDocument(createDefaultModel());
        setText(hint);
        this.hintEnabled = hintEnabled;
        if(!this.hintEnabled)
            keyPressCount = -9999;
        addFocusListener(this);
    }
    public String getHint(){
        return this.hint;
    }
    @Override
    public void focusGained(final FocusEvent e) {
    }
    @Override
    public void focusLost(final FocusEvent e) {
        // Writes through super.setText, so an emptied field shows its hint again once focus moves
        // away.
        if (this.getText().length() == 0) {
            super.setText(hint);
        }
    }
    public void resetKeyCount(){ keyPressCount = 0;}

    // automatically called when key is pressed or released
    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if(condition == WHEN_FOCUSED) {
            if(hintEnabled){
                this.keyPressCount++;//count the key events received while focused
                // The text is replaced only when the count is exactly 3. Later events leave it
                // alone until the count is reset.
                if (this.keyPressCount == 3) {//replace the text with the typed character on the third event
                    String newChar = e.getKeyChar()+"";
                    super.setText( newChar );
                }
            }
        }else if(condition == WHEN_ANCESTOR_OF_FOCUSED_COMPONENT){
            //reset the key count
            this.keyPressCount = 0;
        }
        // Counting never consumes the event; the normal binding still runs afterwards.
        return super.processKeyBinding(ks, e, condition, pressed);
    }
    
    @Override
    protected Document createDefaultModel() {
    return new DigitLimitDocument(this.hint);
  }
}
