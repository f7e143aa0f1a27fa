/*
 * Table model that shows result rows in one of three modes, each with its own row class, column
 * set and column widths. The mode is fixed at construction and decides the cast in getValueAt, so
 * the rows vector passed to setRows must hold records of the matching class. bind attaches a
 * single-selection model, so valueChanged keeps selectedRow current and enables the open button,
 * and the edit button in product mode. configureTable finds columns by their translated header
 * text, so the table must already use this model when it is called. All cells are read-only.
 */
package app.ui;

import app.records.db.RecordDatabase;

import app.records.ProductRecord;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import core.Messages;

public class ResultTableModel extends AbstractTableModel implements ListSelectionListener
{

  /**
   * Null until setRows is called, in which case getRowCount reports 0. setRows only replaces the
   * reference and fires no model event itself.
   */
  Vector rows = null;
  ListSelectionModel selectionModel = null;
  JButton editButton;
  JButton openButton;

  /**
   * Any mode value other than these three gives three columns with " " headers and blank cells.
   */
  public static int MODE_PRODUCT = 0;
  public static int MODE_ITEM = 1;
  public static int MODE_MESSAGE = 2;
  int mode;
  /**
   * -1 means no row is selected.
   */
  int selectedRow = -1;
  /**
   * The order must match the cases in getValueAt and the count of 8 in getColumnCount, and
   * configureTable looks columns up by these same strings. The texts are translated when the model
   * is created.
   */
  final String[] productColumns =
  {
    " ",
    Messages.translator.text("CONTENTTYPE"),
    Messages.translator.text("ITEMNAME"),
    Messages.translator.text("REFERENCE") + " 1",
    Messages.translator.text("UTSK"),
    Messages.translator.text("AUTHORNAME"),
    Messages.translator.text("REFERENCE") + " 2",
    Messages.translator.text("REFERENCE") + " 3"
  };
  final String[] itemColumns =
  {
    " ",
    Messages.translator.text("CONTENTTYPE"),
    Messages.translator.text("ITEMNAME"),
    Messages.translator.text("SUBJECT")
  };
  final String[] messageColumns =
  {
    " ",
    Messages.translator.text("CONTENTTYPE"),
    Messages.translator.text("SUBJECT")
  };

  public ResultTableModel(int mode)
  {
    this.mode = mode;
  }

  public void setRows(Vector rows)
  {
    this.rows = rows;
  }

  /**
   * Must run before the table is used, because valueChanged and selectRow read selectionModel.
   */
  public void bind(ListSelectionModel selectionModel, JButton editButton, JButton openButton)
  {
    this.editButton = editButton;
    this.openButton = openButton;
    this.selectionModel = selectionModel;
    // With single selection, the minimum selection index is the only selected row.
    this.selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.selectionModel.addListSelectionListener(this);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // getMinSelectionIndex gives -1 when the selection is cleared. The buttons are disabled
    // then.
    selectedRow = selectionModel.getMinSelectionIndex();
    openButton.setEnabled(selectedRow != -1);
    // Only product mode touches editButton, so in the other modes its state is left as it is.
    if (mode == MODE_PRODUCT)
    {
      editButton.setEnabled(selectedRow != -1);
    }
  }

  public int getSelectedRow()
  {
    return selectedRow;
  }

  /**
   * A row of -1 or one past the end is ignored. A valid row changes the selection, which calls
   * valueChanged and updates the buttons.
   */
  public void selectRow(int row)
  {
    if (row != -1 && row < rows.size())
    {
      selectionModel.setSelectionInterval(row, row);
    }
  }

  /**
   * The class of the row-0 cell decides how JTable renders the whole column, so this reads
   * rows.elementAt(0) and relies on at least one row being present. A null cell falls back to
   * String.
   */
  public Class getColumnClass(int c)
  {
    if (getValueAt(0, c) != null)
    {
      return getValueAt(0, c).getClass();
    }
    else
    {
      return " ".getClass();
    }
  }

  /**
   * These counts equal the lengths of the three header arrays: 8, 4 and 3.
   */
  public int getColumnCount()
  {
    if (mode == MODE_PRODUCT)
    {
      return 8;
    }
    else if (mode == MODE_ITEM)
    {
      return 4;
    }
    else if (mode == MODE_MESSAGE)
    {
      return 3;
    }
    else
    {
      return 3;
    }
  }

  public String getColumnName(int column)
  {
    if (mode == MODE_PRODUCT)
    {
      return productColumns[column];
    }
    else if (mode == MODE_ITEM)
    {
      return itemColumns[column];
    }
    else if (mode == MODE_MESSAGE)
    {
      return messageColumns[column];
    }
    else
    {
      return " ";
    }
  }

  public int getRowCount()
  {
    if (rows == null)
    {
      return 0;
    }
    else
    {
      return rows.size();
    }
  }

  /**
   * Each mode casts the row to a different class: ProductRecord, RecordDatabase or ImportOptions.
   */
  public Object getValueAt(int row, int column)
  {
    if (mode == MODE_PRODUCT)
    {
      ProductRecord record = (ProductRecord) rows.elementAt(row);
      switch (column)
      {
        // Each matching letter returns at once, so only the last test carries the else, and any
        // letter not listed gets defaultIcon. For example, kind "g" gives icons[123]. Product mode
        // also maps "d", which the other two modes leave to defaultIcon.
        case 0:
          // icon for the record's content kind
          String k = record.getKind();
          if (k.equals("f"))
          {
            return AppConstants.icons[100];
          }
          if (k.equals("g"))
          {
            return AppConstants.icons[123];
          }
          if (k.equals("h"))
          {
            return AppConstants.icons[122];
          }
          if (k.equals("i"))
          {
            return AppConstants.icons[121];
          }
          if (k.equals("j"))
          {
            return AppConstants.icons[120];
          }
          if (k.equals("k"))
          {
            return AppConstants.icons[119];
          }
          if (k.equals("l"))
          {
            return AppConstants.icons[118];
          }
          if (k.equals("m"))
          {
            return AppConstants.icons[117];
          }
          if (k.equals("n"))
          {
            return AppConstants.icons[116];
          }
          if (k.equals("o"))
          {
            return AppConstants.icons[101];
          }
          if (k.equals("p"))
          {
            return AppConstants.icons[102];
          }
          if (k.equals("q"))
          {
            return AppConstants.icons[103];
          }
          if (k.equals("b"))
          {
            return AppConstants.icons[105];
          }
          if (k.equals("a"))
          {
            return AppConstants.icons[106];
          }
          if (k.equals("c"))
          {
            return AppConstants.icons[107];
          }
          if (k.equals("d"))
          {
            return AppConstants.icons[108];
          }
          else
          {
            return AppConstants.defaultIcon;
          }
        // Cell order follows productColumns; for example, column 3, headed "REFERENCE 1", shows
        // getReference1.
        case 1:
          return record.getTypelem();
        case 2:
          return record.getRef2();
        case 3:
          return record.getReference1();
        case 4:
          // A value of "0" shows the translated NO; any other value shows YES.
          if (record.getUtsk().equals("0"))
          {
            return Messages.translator.text("NO");
          }
          else
          {
            return Messages.translator.text("YES");
          }
        case 5:
          return record.getAuthorName();
        case 6:
          return record.getReference2();
        case 7:
          return record.getReference3();
        // Column indexes beyond the eighth column show three spaces.
        default:
          return "   ";
      }
    }
    else if (mode == MODE_ITEM)
    {
      // Item mode reads the content kind from getLabel.
      RecordDatabase record = (RecordDatabase) rows.elementAt(row);
      switch (column)
      {
        case 0:
          // icon for the record's content kind
          String k = record.getLabel();
          if (k.equals("f"))
          {
            return AppConstants.icons[100];
          }
          if (k.equals("g"))
          {
            return AppConstants.icons[123];
          }
          if (k.equals("h"))
          {
            return AppConstants.icons[122];
          }
          if (k.equals("i"))
          {
            return AppConstants.icons[121];
          }
          if (k.equals("j"))
          {
            return AppConstants.icons[120];
          }
          if (k.equals("k"))
          {
            return AppConstants.icons[119];
          }
          if (k.equals("l"))
          {
            return AppConstants.icons[118];
          }
          if (k.equals("m"))
          {
            return AppConstants.icons[117];
          }
          if (k.equals("n"))
          {
            return AppConstants.icons[116];
          }
          if (k.equals("o"))
          {
            return AppConstants.icons[101];
          }
          if (k.equals("p"))
          {
            return AppConstants.icons[102];
          }
          if (k.equals("q"))
          {
            return AppConstants.icons[103];
          }
          if (k.equals("b"))
          {
            return AppConstants.icons[105];
          }
          if (k.equals("a"))
          {
            return AppConstants.icons[106];
          }
          if (k.equals("c"))
          {
            return AppConstants.icons[107];
          }
          else
          {
            return AppConstants.defaultIcon;
          }
        case 1:
          return record.getSummary();
        case 2:
          return record.getCategory();
        case 3:
          return record.getLocation();
        default:
          return "   ";
      }
    }
    else if (mode == MODE_MESSAGE)
    {
      // Message mode reads the content kind from getKind on ImportOptions.
      ImportOptions options = (ImportOptions) rows.elementAt(row);
      switch (column)
      {
        case 0:
          // icon for the record's content kind
          String k = options.getKind();
          if (k.equals("f"))
          {
            return AppConstants.icons[100];
          }
          if (k.equals("g"))
          {
            return AppConstants.icons[123];
          }
          if (k.equals("h"))
          {
            return AppConstants.icons[122];
          }
          if (k.equals("i"))
          {
            return AppConstants.icons[121];
          }
          if (k.equals("j"))
          {
            return AppConstants.icons[120];
          }
          if (k.equals("k"))
          {
            return AppConstants.icons[119];
          }
          if (k.equals("l"))
          {
            return AppConstants.icons[118];
          }
          if (k.equals("m"))
          {
            return AppConstants.icons[117];
          }
          if (k.equals("n"))
          {
            return AppConstants.icons[116];
          }
          if (k.equals("o"))
          {
            return AppConstants.icons[101];
          }
          if (k.equals("p"))
          {
            return AppConstants.icons[102];
          }
          if (k.equals("q"))
          {
            return AppConstants.icons[103];
          }
          if (k.equals("b"))
          {
            return AppConstants.icons[105];
          }
          if (k.equals("a"))
          {
            return AppConstants.icons[106];
          }
          if (k.equals("c"))
          {
            return AppConstants.icons[107];
          }
          else
          {
            return AppConstants.defaultIcon;
          }
        case 1:
          return options.getType();
        case 2:
          return options.getSubject();
        default:
          return "   ";
      }
    }
    else
    {
      // An unknown mode shows three spaces in every cell.
      return "   ";
    }
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  /**
   * JTable.getColumn throws IllegalArgumentException for a header it cannot find, so the table's
   * columns must have been created from this model in the same mode. With resizing off, the
   * preferred widths add up to 725 pixels in product mode and 593 in the item and message modes.
   * Each mode uses 38-pixel rows.
   */
  public JScrollPane configureTable(JTable table)
  {
    if (mode == MODE_PRODUCT)
    {
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.setRowHeight(38);
      // columns   
      table.getColumn(" ").setPreferredWidth(40);
      table.getColumn(Messages.translator.text("CONTENTTYPE")).setPreferredWidth(85);
      table.getColumn(Messages.translator.text("ITEMNAME")).setPreferredWidth(160);
      table.getColumn(Messages.translator.text("REFERENCE") + " 1").setPreferredWidth(80);
      table.getColumn(Messages.translator.text("REFERENCE") + " 2").setPreferredWidth(80);
      table.getColumn(Messages.translator.text("REFERENCE") + " 3").setPreferredWidth(80);
      table.getColumn(Messages.translator.text("UTSK")).setPreferredWidth(80);
      table.getColumn(Messages.translator.text("AUTHORNAME")).setPreferredWidth(120);
    }
    else if (mode == MODE_ITEM)
    {
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.setRowHeight(38);
      // columns   
      table.getColumn(" ").setPreferredWidth(43);
      table.getColumn(Messages.translator.text("CONTENTTYPE")).setPreferredWidth(105);
      table.getColumn(Messages.translator.text("ITEMNAME")).setPreferredWidth(220);
      table.getColumn(Messages.translator.text("SUBJECT")).setPreferredWidth(225);
    }
    else if (mode == MODE_MESSAGE)
    {
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.setRowHeight(38);
      // columns   
      table.getColumn(" ").setPreferredWidth(43);
      table.getColumn(Messages.translator.text("CONTENTTYPE")).setPreferredWidth(130);
      table.getColumn(Messages.translator.text("SUBJECT")).setPreferredWidth(420);
    }
    // The table becomes the viewport's view. In an unknown mode it is wrapped without any width or
    // height settings.
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setOpaque(true);
    scrollPane.getViewport().add(table);
    return scrollPane;
  }

}
