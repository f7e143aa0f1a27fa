/*
 * Copies one result-set row into an AccessRight by column position. Columns 1 to 7 fill element
 * key, first name, name, typ, cod, the lastacc date and the tlastacc time, so the query's select
 * list must use this order.
 */
package app.accessright2;

import persistence.DataException;
import persistence.Record;
import persistence.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class RecordRowMapper implements RowMapper
{
   public void mapRow( Record rec, ResultSet rs, boolean queryAll )
      throws SQLException, DataException
   {
      // Any Record that is not an AccessRight raises ClassCastException here.
      AccessRight pojo = (AccessRight)rec;
      int pos = 1;
      pojo.setDataElemkey( rs.getString( pos ) );
      // The pos++ shares a line with the if but runs on every row, moving to the next column.
      if( rs.wasNull() ) pojo.setDataElemkey( null ); pos++;
      pojo.setDataFirstname( rs.getString( pos ) );
      if( rs.wasNull() ) pojo.setDataFirstname( null ); pos++;
      pojo.setDataName( rs.getString( pos ) );
      if( rs.wasNull() ) pojo.setDataName( null ); pos++;
      pojo.setTypField( rs.getString( pos ) );
      if( rs.wasNull() ) pojo.setTypField( null ); pos++;
      pojo.setCodField( rs.getString( pos ) );
      if( rs.wasNull() ) pojo.setCodField( null ); pos++;
      pojo.setLastaccField( rs.getDate( pos ) );
      if( rs.wasNull() ) pojo.setLastaccField( null ); pos++;
      pojo.setTlastaccField( rs.getTime( pos ) );
      if( rs.wasNull() ) pojo.setTlastaccField( null );
   }
}
