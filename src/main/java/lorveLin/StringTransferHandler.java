/*
 * An abstract transfer handler for plain strings, in which subclasses supply exportText,
 * importText and clearSource. Export wraps exportText in a StringSelection. Import proceeds only
 * when the string flavor is offered, and hands the text to importText. After an export finishes,
 * clearSource is told whether the action was a move.
 */
package lorveLin;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * A TransferHandler that can import from and export to Strings.
 */

public abstract class StringTransferHandler extends TransferHandler{
    protected abstract String exportText(JComponent c);
    protected abstract void importText(JComponent c, String str);
    protected abstract void clearSource(JComponent c, boolean remove);
    @Override
    protected Transferable createTransferable(JComponent c){
        return new StringSelection(exportText(c));
    }
    @Override
    public int getSourceActions(JComponent c){
        // Both copy and move are allowed from any source component.
        return COPY_OR_MOVE;
    }
    @Override
    public boolean importData(JComponent c, Transferable t){
        // Returns false when no string flavor is offered or when extraction throws, so the caller
        // sees the transfer as failed.
        if( canImport(c, t.getTransferDataFlavors())){
            try{
                importText(c, (String)t.getTransferData(DataFlavor.stringFlavor));
                return true;
            }catch( UnsupportedFlavorException ufe ){
            }catch( IOException ieo ){
            }
        }
        return false;
    }
    @Override
    protected void exportDone(JComponent c, Transferable t, int action){
        // remove is true only for MOVE; a COPY passes false, so the source can keep its data.
        clearSource(c, action == MOVE );
    }
    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors){
        for(int i=0;i<flavors.length; i++){
            if( DataFlavor.stringFlavor.equals(flavors[i])){
                return true;
            }
        }
        return false;
    }
}
