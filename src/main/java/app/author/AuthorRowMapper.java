/*
 * Copies one result-set row into an AuthorRecord by position, following the column order of
 * AuthorCursor.getSelectSql: elemkey, name, firstname, typ, titre, e_mail, maildate, mailkey. Only
 * elemkey goes through the NoFlag setter; the other seven use the record's regular setters.
 */
package app.author;

import data.Record;
import data.RowMapper;
import data.DataException;

import java.sql.ResultSet;
import java.sql.SQLException;

class AuthorRowMapper implements RowMapper
{
  public void populate(Record record, 
    ResultSet resultSet, boolean all)
    throws SQLException, DataException
  {
    AuthorRecord authorRecord = (AuthorRecord)record;
    // wasNull reports on the column read just before it, so each check has to come right after its
    // own getter.
    authorRecord.setElemkeyNoFlag(
      resultSet.getString(1));
    if (resultSet.wasNull()) {
      authorRecord.setElemkeyNoFlag(null);
    }
    authorRecord.setName(
      resultSet.getString(2));
    if (resultSet.wasNull()) {
      authorRecord.setName(null);
    }
    authorRecord.setFirstname(
      resultSet.getString(3));
    if (resultSet.wasNull()) {
      authorRecord.setFirstname(null);
    }
    authorRecord.setTyp(
      resultSet.getString(4));
    if (resultSet.wasNull()) {
      authorRecord.setTyp(null);
    }
    authorRecord.setTitle(
      resultSet.getString(5));
    if (resultSet.wasNull()) {
      authorRecord.setTitle(null);
    }
    authorRecord.setEmail(
      resultSet.getString(6));
    if (resultSet.wasNull()) {
      authorRecord.setEmail(null);
    }
    authorRecord.setMailDate(
      resultSet.getTimestamp(7));
    if (resultSet.wasNull()) {
      authorRecord.setMailDate(null);
    }
    authorRecord.setMailKey(
      resultSet.getString(8));
    if (resultSet.wasNull()) {
      authorRecord.setMailKey(null);
    }
  }
}
