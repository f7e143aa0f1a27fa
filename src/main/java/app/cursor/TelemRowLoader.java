/*
 * Copies one row of the telem select into a TelemRecord by reading columns 1 to 14 in the order
 * that buildSelectSql lists them.
 */
package app.cursor;

import app.data.DataException;
import app.data.Record;
import app.data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * RowLoader class used by TelemCursor
 */
class TelemRowLoader implements RowMapper {

  public void mapRow(Record rec, ResultSet result, boolean fetchLobs) throws SQLException, DataException {
    TelemRecord recObj = (TelemRecord)rec;
    // col advances after each read, so moving any line shifts every column read after it.
    int col = 1;
    recObj.applyPrimkey(result.getString(col++));
    // Each string column applies null again when the value read was SQL NULL.
    if (result.wasNull())
      recObj.applyPrimkey(null);
    recObj.applyType(result.getString(col++));
    if (result.wasNull())
      recObj.applyType(null);
    // nicon is read as a short and nbcont as an int. JDBC returns 0 for SQL NULL here, and no
    // wasNull check follows.
    recObj.applyNicon((short)result.getShort(col++));
    recObj.applyName(result.getString(col++));
    if (result.wasNull())
      recObj.applyName(null);
    recObj.applyDirname(result.getString(col++));
    if (result.wasNull())
      recObj.applyDirname(null);
    recObj.applyTypelem(result.getString(col++));
    if (result.wasNull())
      recObj.applyTypelem(null);
    recObj.applyRef1(result.getString(col++));
    if (result.wasNull())
      recObj.applyRef1(null);
    recObj.applyRef2(result.getString(col++));
    if (result.wasNull())
      recObj.applyRef2(null);
    recObj.applyRef3(result.getString(col++));
    if (result.wasNull())
      recObj.applyRef3(null);
    recObj.applyNbcont((int)result.getInt(col++));
    recObj.applyPostit(result.getString(col++));
    if (result.wasNull())
      recObj.applyPostit(null);
    recObj.applyObjet(result.getString(col++));
    if (result.wasNull())
      recObj.applyObjet(null);
    recObj.applyModest(result.getString(col++));
    if (result.wasNull())
      recObj.applyModest(null);
    recObj.applyCod(result.getString(col++));
    if (result.wasNull())
      recObj.applyCod(null);
  }
}
