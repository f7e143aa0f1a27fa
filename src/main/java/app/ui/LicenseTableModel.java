/*
 * Shows one ContactDetails per row in six columns, with localized headings. The rows Vector must
 * be set with setRows before the table asks for values. bindSelection must run before any
 * selection event, because valueChanged uses the stored selection model and button. configureTable
 * finds each column by the same heading texts that getColumnName returns.
 */
package app.ui;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import core.Messages;

/**
 * Read-only model over a Vector of ContactDetails rows. It also listens to its own selection model to
 * enable or disable one action button.
 */
public class LicenseTableModel extends AbstractTableModel implements ListSelectionListener
{
    Vector rows = null;
    ListSelectionModel selectionModel = null;
    JButton actionButton;
    /**
     * One-shot flag: it is set by suppressNextSelection and consumed by the next valueChanged
     * call.
     */
    boolean suppressSelection;
    /**
     * Headings in display order; index i here matches case i in getValueAt, and configureTable
     * looks columns up by these texts.
     */
    final String[] columnNames = {Messages.texts.get("TRELEASE"), Messages.texts.get("LICENSE"), Messages.texts.get("TSNUMBER"), Messages.texts.get("TLICUSED"), Messages.texts.get("TFREE")
    ,Messages.texts.get("TTOTALUSER")
   };
   
  	public LicenseTableModel()
    {
      	super();
      	suppressSelection = false;
    }

   public void setRows(Vector rows)
   {
      	this.rows = rows;
   }
   
   
   /**
    * Forces single selection, so one index identifies the chosen row, then registers this model as
    * the listener.
    */
   public void bindSelection(ListSelectionModel selectionModel, JButton button)
   {
     	this.actionButton = button;
      	this.selectionModel = selectionModel;
      	selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      	selectionModel.addListSelectionListener(this);
   }
   
   public void suppressNextSelection()
   {
      	suppressSelection = true;
   }
   
   /**
    * Every selection event, a deselection included, enables the button unless a suppression is
    * pending. In that case the flag is cleared, the selection is dropped and the button is
    * disabled.
    */
   public void valueChanged(ListSelectionEvent e)
   {
      	if (suppressSelection)
      	{
        	 suppressSelection = false;
        	 selectionModel.clearSelection();
        	 actionButton.setEnabled(false);
      	}
      	else
       	actionButton.setEnabled(true);
   }

   /**
    * Reports the class of the first row's value in this column, falling back to String when that
    * value is null; for example, a null email in row 0 makes column 3 report String.
    */
   public Class getColumnClass(int column)
   {
   	    if (getValueAt(0, column) != null)
           return getValueAt(0, column).getClass();
        else
           return " ".getClass();
   }
    
    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int columnIndex)
    {
        return columnNames[columnIndex];
    }

    /**
     * A null Vector counts as an empty table.
     */
    public int getRowCount()
    {
        if (rows == null)
           return 0;
           
        return rows.size();
    }

    /**
     * Maps columns 0 to 5 onto ContactDetails fields; any higher index yields three spaces.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        ContactDetails sl = null;
        sl = (ContactDetails)rows.elementAt(rowIndex);
        
        switch (columnIndex)
        {
            case 0: return sl.description;
            case 1: return sl.name;
            case 2: return sl.surname;
            case 3: return sl.email;
            case 4: return sl.telephone1;
            case 5: return sl.telephone2;
            default: return "   ";
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }


    /**
     * Only the last column absorbs resizing. The preferred widths add up to 610 pixels
     * (40+200+160+70+70+70), and the table is returned inside a new scroll pane.
     */
    public JScrollPane configureTable(JTable table)
    {
    	table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.getColumn(Messages.texts.get("TRELEASE")).setPreferredWidth(40);  
	    table.getColumn(Messages.texts.get("LICENSE")).setPreferredWidth(200);  
	    table.getColumn(Messages.texts.get("TSNUMBER")).setPreferredWidth(160);  
	    table.getColumn(Messages.texts.get("TLICUSED")).setPreferredWidth(70);  
	    table.getColumn(Messages.texts.get("TFREE")).setPreferredWidth(70);  
	    table.getColumn(Messages.texts.get("TTOTALUSER")).setPreferredWidth(70);   
	    
	    JScrollPane scrollPane = new JScrollPane();
	    scrollPane.setOpaque(true);
        scrollPane.getViewport().add(table);
	    return scrollPane;
    }


}
