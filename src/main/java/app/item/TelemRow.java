package app.item;

import app.common.DbState;

import app.records.ProductRecord;
import app.records.RecordView;

import java.sql.Date;
import java.util.Vector;

public class TelemRow extends ProductRecord implements RecordView {

  private Item item;

  public TelemRow() {
    item = new Item();
    Item.setPrefix(DbState.getSchemaPrefix());
  }

  public TelemRow(Item item) {
    this.item = item;
  }

  /* Returns the AuthorFirstName attribute */
  public String getPrimkey() {
    return item.getAuthorFirstName();
  }

  /* Returns the AuthorName attribute */
  public String getType() {
    return item.getAuthorName();
  }

  /* Returns the BinderNumber attribute */
  public String getNicon() {
    return item.getBinderNumber();
  }

  /* Returns the BstackNumber attribute */
  public String getName() {
    return item.getBstackNumber();
  }

  /* Returns the CabNumber attribute */
  public String getDirname() {
    return item.getCabNumber();
  }

  /* Returns the ContentType attribute */
  public String getTypelem() {
    return item.getContentType();
  }

  /* Returns the CreationDate attribute */
  public Date getCreatedDate() {
    return item.getCreationDate();
  }

  /* Returns the FolderNumber attribute */
  public String getRef1() {
    return item.getFolderNumber();
  }

  /* Returns the ItemName attribute */
  public String getRef2() {
    return item.getItemName();
  }

  /* Returns the ItemNumber attribute */
  public String getRef3() {
    return item.getItemNumber();
  }

  /* Returns the ItemState attribute */
  public String getNbcont() {
    return item.getItemState();
  }

  /* Returns the ItemType attribute */
  public String getPostit() {
    return item.getItemType();
  }

  /* Returns the ModifData attribute */
  public Date getUpdatedDate() {
    return item.getModifData();
  }

  /* Returns the Reference1 attribute */
  public String getObjet() {
    return item.getReference1();
  }

  /* Returns the Reference2 attribute */
  public String getModest() {
    return item.getReference2();
  }

  /* Returns the Reference3 attribute */
  public String getCod() {
    return item.getReference3();
  }

  /* Returns the RoomNumber attribute */
  public String getTag() {
    return item.getRoomNumber();
  }

  public static void wrapAll(Vector vector) {
    int vsize = vector.size();
    for (int i=0; i<vsize; ++i)
      vector.setElementAt(new TelemRow(
          (Item)vector.elementAt(i)), i);
  }

}
