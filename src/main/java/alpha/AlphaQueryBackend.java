/*
 * Answers queries in two ways: a paged LICKEY cursor held in the licences and pattern fields, and
 * one-shot JDBC statements that open, read and close within a single call. For the cursor,
 * openLicences must run first, through loadRecords or fetchRows. Each page call then fetches rows,
 * turns them into product facades and keeps only those whose name matches the regular expression
 * built from the LIKE text, so the filtering happens in Java rather than in SQL. Every query uses
 * DbState's current session, looked up at call time. Failures come back as -1, 0, null or false,
 * and the text helpers only build SQL fragments.
 */
package alpha;

import app.common.DbException;
import app.common.DbState;
import app.common.QueryBackend;

import data.DataException;

import java.util.Vector;

/**
 * The query backend. One query stays open between calls: loadRecords opens the LICKEY rows,
 * loadNext/loadNextRooms read the next page of it, prepare and closeQuery close it. The
 * queries run on the connection of DbState's current session.
 */
public class AlphaQueryBackend extends QueryBackend
{
    /** The open paged query, null when none. */
    private app.licence2.LickeyCursor licences;

    /** The names the open query keeps, as a regular expression. */
    private String pattern;

    /** Closes a cursor; the query is dropped either way. */
    private static void shut(data.BaseCursor cursor)
    {
        try
        {
            // Any exception from closing is swallowed, so closeQuery always goes on to drop its
            // reference.
            cursor.closeCursor();
        }
        catch (Exception ignored)
        {
            // nothing left to read
        }
    }

    private static java.sql.Connection jdbc()
    {
        // Looked up on every call, so a change of current session between calls switches
        // connections.
        return DbState.getCurrentSession().getJdbcConnection();
    }

    /**
     * Opens the LICKEY rows with the clause appended to the cursor's SELECT, keeping those whose
     * facade's name is like the pattern (SQL LIKE: % any text, _ one character); -1 on failure.
     */
    private int openLicences(String clause, String like)
    {
        // Shuts any query still open, so a new open never leaves the previous cursor behind.
        closeQuery();
        // Turns the LIKE text into a regex by quoting it and breaking the quote at each wildcard.
        // "AB%" becomes \QAB\E.*\Q\E, which matches whole names starting with AB. "a_c" becomes
        // \Qa\E.\Qc\E, which matches "abc". "%" alone matches any name. Matching is case
        // sensitive.
        pattern = java.util.regex.Pattern.quote(like).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
        // The cursor is built on the current session's connection handle, looked up when the query
        // opens.
        licences = new app.licence2.LickeyCursor(DbState.getCurrentSession().getConnectionHandle());
        try
        {
            licences.open15(clause);
            return 0;
        }
        catch (DataException e)
        {
            // On failure the field is left null, so page answers -1 until a new open succeeds.
            closeQuery();
            return -1;
        }
    }

    /** Adds up to n more rows of the open query, as facades; -1 when none is open or it fails. */
    private int page(Vector vector, int n)
    {
        // No open query, including after closeQuery, prepare or a failed open.
        if (licences == null)
            return -1;
        int count = 0;
        try
        {
            // count is tested before fetch, so once n rows are kept no further row is read and the
            // next page starts there. Rows the pattern rejects are read but not counted, so one
            // page can read more than n rows. An n of 0 or less reads nothing.
            while (count < n && licences.fetch())
            {
                // Each row goes into its own one-element vector because registerAll works on a
                // vector; the cast below depends on it leaving a product facade at index 0.
                Vector one = new Vector();
                one.addElement(licences.getCurrentRow());
                productdb.AbstractDbProduct.registerAll(one);
                // String.valueOf turns a null name into the text "null", and matches needs the
                // whole name to fit: with "AB%", "ABC" is kept and "XABC" is not.
                if (String.valueOf(((productdb.AbstractDbProduct) one.firstElement()).getName()).matches(pattern))
                {
                    vector.addElement(one.firstElement());
                    count++;
                }
            }
        }
        catch (DataException e)
        {
            // The query is closed and -1 returned, but rows already added to the vector stay
            // there.
            closeQuery();
            return -1;
        }
        // The loop ends short of n only when fetch runs out, so a count below n means the query
        // has no more rows; the query itself stays open until closeQuery.
        return count;
    }

    /**
     * The value of one TPERSON column (named by the second argument, e.g. "tel1" or "e_mail") of
     * the first person with the given name; null when there is none.
     */
    public String getFieldValue(String name, String column)
    {
        // The column name is written between double quotes as an identifier after the schema
        // prefix; only the person's name is bound as a parameter. Closing the statement also
        // closes its result set.
        try (java.sql.PreparedStatement st = jdbc().prepareStatement("SELECT \"" + column
                + "\" FROM " + DbState.getSchemaPrefix() + "\"tperson\" WHERE \"name\" = ?"))
        {
            st.setString(1, name);
            java.sql.ResultSet rs = st.executeQuery();
            // Only the first matching row is read, so null covers three cases: no such person, a
            // null column value, and, through the catch below, any SQL error.
            return rs.next() ? rs.getString(1) : null;
        }
        catch (java.sql.SQLException e)
        {
            return null;
        }
    }

    /**
     * After this, loadNext and loadNextRooms return -1 until loadRecords opens a new query.
     */
    public void prepare()
    {
        closeQuery();
    }

    public void closeQuery()
    {
        if (licences != null)
            shut(licences);
        // Cleared even when closing failed, since shut swallows the error.
        licences = null;
    }

    public int countRowsD(java.util.Vector vector)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int countRowsC(java.util.Vector vector)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int loadNextRooms(java.util.Vector vector)
    {
        // Shares the one open query with loadNext, so mixing the two splits one result between the
        // callers' vectors; each call reads up to DbState.maxRows kept rows.
        return page(vector, DbState.maxRows);
    }

    public int loadNext(java.util.Vector vector)
    {
        return page(vector, DbState.maxRows);
    }

    public int sumRowsC(java.util.Vector vector)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int sumRowsB(java.util.Vector vector)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int sumRowsA(java.util.Vector vector)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public String quoteText(String text)
    {
        // Doubles each single quote and wraps the text in quotes: it's becomes 'it''s'.
        return "'" + text.replace("'", "''") + "'";
    }

    public String nowText()
    {
        // The SQL keyword itself, so the database supplies the time when the statement runs.
        return "CURRENT_TIMESTAMP";
    }

    public String trimText(String text)
    {
        // The argument is placed as it stands, with no quoting, so it must already be an SQL
        // expression such as a quoteText result.
        return "TRIM(" + text + ")";
    }

    public String joinText(String a, String b)
    {
        // || is standard SQL string concatenation; as in trimText, the operands go in unquoted.
        return a + " || " + b;
    }

    public boolean isValidText(String text)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryWithLimit(java.util.Vector vector, String text, String first, String second, String third, int count)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int fetch(java.util.Vector vector, String name, String kind, String otherKind)
    {
        // ITEM rows whose name holds the text and whose type is one of the two given kinds,
        // as the result table's TelemRow view.
        try (java.sql.PreparedStatement st = jdbc().prepareStatement("SELECT ITEMNUMBER, ROOMNUMBER,"
                + " CABNUMBER, BSTACKNUMBER, BINDERNUMBER, FOLDERNUMBER, CREATIONDATE, MODIFDATA,"
                + " ITEMSTATE, ITEMTYPE, ITEMNAME, CONTENTTYPE, REFERENCE1, REFERENCE2, REFERENCE3,"
                + " AUTHORNAME, AUTHORFIRSTNAME FROM " + DbState.getSchemaPrefix()
                + "ITEM WHERE ITEMNAME LIKE ? AND ITEMTYPE IN (?, ?)"))
        {
            // The name is wrapped in % for a contains match, so "box" matches "Big box 2"; a % or
            // _ inside the name still acts as a wildcard.
            st.setString(1, "%" + name + "%");
            // The two kinds fill the IN list; passing the same kind twice matches only that one
            // type.
            st.setString(2, kind);
            st.setString(3, otherKind);
            java.sql.ResultSet rs = st.executeQuery();
            int n = 0;
            while (rs.next())
            {
                app.item.Item item = new app.item.Item();
                item.setItemNumber(rs.getString(1));
                item.setRoomNumber(rs.getString(2));
                item.setCabNumber(rs.getString(3));
                item.setBstackNumber(rs.getString(4));
                item.setBinderNumber(rs.getString(5));
                item.setFolderNumber(rs.getString(6));
                item.setCreationDate(rs.getDate(7));
                item.setModifData(rs.getDate(8));
                item.setItemState(rs.getString(9));
                item.setItemType(rs.getString(10));
                item.setItemName(rs.getString(11));
                item.setContentType(rs.getString(12));
                item.setReference1(rs.getString(13));
                item.setReference2(rs.getString(14));
                item.setReference3(rs.getString(15));
                item.setAuthorName(rs.getString(16));
                item.setAuthorFirstName(rs.getString(17));
                // Reset after the setters so the freshly loaded item reads as unchanged.
                item.setModified(false);
                vector.addElement(new app.item.TelemRow(item));
                n++;
            }
            // n counts only the rows this call added; the vector keeps what it held before.
            return n;
        }
        catch (java.sql.SQLException e)
        {
            // Rows appended before the error stay in the vector even though -1 is returned.
            return -1;
        }
    }

    public int queryFilterB(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int fetchRows(java.util.Vector vector, String order, String checkDigit, int count)
    {
        // The first rows of the LICKEY query whose password (the check digit) is the given one.
        Vector rows = new Vector();
        // The pattern "%" keeps every name, and order is passed as the clause. Opening closes any
        // query loadRecords left open, so paging through that query cannot continue afterwards.
        if (openLicences(order, "%") < 0)
            return -1;
        // Fetches one kept row at a time and drops it again when its password differs. The loop
        // stops once count rows are kept, or when page returns 0 at the end or -1 on an error.
        // With count 2 and passwords 7, 3, 7 checked against "7", the first and third rows are
        // kept and 2 is returned. A count of 0 or less reads nothing.
        while (rows.size() < count && page(rows, 1) == 1)
            if (!checkDigit.equals(((productdb.AbstractDbProduct) rows.lastElement()).getPassword()))
                rows.removeElementAt(rows.size() - 1);
        // Closing here leaves no query open after the call; after an error, page has already
        // closed it and this does nothing.
        closeQuery();
        // Rows reach the caller's vector only after the loop, and a page error still returns the
        // rows kept up to then rather than -1.
        vector.addAll(rows);
        return rows.size();
    }

    public int queryFilterD(java.util.Vector vector, String where, int op)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryFilterE(java.util.Vector vector, String columns, String src, String source)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryFilterF(java.util.Vector vector, String columns, String source, String filter)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryAllRows(java.util.Vector vector)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairA(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryMerge(java.util.Vector vector, java.util.Vector vector2, String text)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryCompare(java.util.Vector vector, java.util.Vector vector2)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryFiveText(java.util.Vector vector, String record, String first1, String index, String rowCount)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairB(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairC(java.util.Vector vector, String name, String record)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryTripleA(java.util.Vector vector, String record, String text, String filter)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameA(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameB(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameC(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairD(java.util.Vector vector, String record, String filter)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameD(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameE(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameF(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairE(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairF(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairG(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairH(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairI(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairJ(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairK(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairL(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairM(java.util.Vector vector, String record, String filter)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairN(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairO(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairP(java.util.Vector vector, String name, String record)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryPairQ(java.util.Vector vector, String first, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedA(java.util.Vector vector, String first, java.sql.Date date, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedB(java.util.Vector vector, String first, java.sql.Date date, String second)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedC(java.util.Vector vector, String columns, java.sql.Date date, String source)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedD(java.util.Vector vector, String record, java.sql.Date date, String index)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedE(java.util.Vector vector, String record, java.sql.Date date, String first1)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedF(java.util.Vector vector, String record, java.sql.Date date, String first1)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedG(java.util.Vector vector, String columns, java.sql.Date date, String source)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedH(java.util.Vector vector, String columns, java.sql.Date date, String first1)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedI(java.util.Vector vector, String record, java.sql.Date date, String first1)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedJ(java.util.Vector vector, String record, java.sql.Date date, String first1)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedK(java.util.Vector vector, String name, java.sql.Date date, String record)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedL(java.util.Vector vector, String columns, java.sql.Date date, String source)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryDatedM(java.util.Vector vector, String columns, java.sql.Date date, String src)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameG(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameH(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameI(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameJ(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameK(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameL(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameM(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameN(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameO(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameP(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameQ(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameR(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameS(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameT(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameU(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameZ(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameX(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameY(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameW(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameAa(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryNameV(java.util.Vector vector, String columns)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightA(java.util.Vector vector, String columns, String relation, String state, String code, String where, String group, String order)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightB(java.util.Vector vector, String columns, String details, String state, String code, String class1, String last, String first1)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightC(java.util.Vector vector, String columns, String relation, String state, String code, String class1, String last, String second1)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightD(java.util.Vector vector, String columns, String relation, String state, String code, String last, String status, String value)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightE(java.util.Vector vector, String record, String first1, String count, String index, String rowCount, String text3, String text4)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightF(java.util.Vector vector, String first, String second, String third, String record, String first1, String index, String rowCount)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightG(java.util.Vector vector, String columns, String relation, String source, String field, String cursor, String rows, String record)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightH(java.util.Vector vector, String columns, String relation, String index, String field, String cursor, String rows, String record)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightI(java.util.Vector vector, String columns, String src, String source, String index, String rowCount, String text3, String text4)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightJ(java.util.Vector vector, String columns, String src, String source, String text, String index, String rowCount, String text3)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryEightK(java.util.Vector vector, String first, String second, String text, String index, String rowCount, String text3, String text4)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryByIndex(java.util.Vector vector, int index)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryFiveTextB(java.util.Vector vector, String columns, String where, String group, String order, String limit)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int queryTripleB(java.util.Vector vector, String columns, String where, String order)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int registerSoftId(String key, String value)
    {
        try
        {
            // Returns 1 when the pair was set on the current session and 0 when that threw
            // DbException.
            DbState.getCurrentSession().setSessionPair(key, value);
            return 1;
        }
        catch (DbException e)
        {
            return 0;
        }
    }

    public int countText(String text)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int countNamed(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int countPairText(java.util.Vector vector, String columns, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int loadRecords(java.util.Vector vector, String name, int count)
    {
        // The name is the LIKE text for the facade filter, with no extra clause. Only the first
        // page of up to count rows is read here; later pages come from loadNext in steps of
        // DbState.maxRows.
        if (openLicences(null, name) < 0)
            return -1;
        return page(vector, count);
    }

    public int countTextVector(String record, java.util.Vector vector)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int countWithDialog(java.util.Vector vector, String name, javax.swing.JFrame frame)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public int countNameA(java.util.Vector vector, String name)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public boolean fillMatches(java.util.Vector vector, String text)
    {
        // The TASK rows whose title is the text; false when they can't be read.
        app.task7.TaskCursor tasks = new app.task7.TaskCursor(DbState.getCurrentSession().getConnectionHandle());
        Vector rows = new Vector();
        try
        {
            // Reads every TASK row with no clause; the title filter runs afterwards in Java.
            tasks.open12(null);
            while (tasks.fetch())
                rows.addElement(tasks.getRow());
        }
        catch (DataException e)
        {
            return false;
        }
        finally
        {
            // Runs on both paths, so the cursor is closed even when a read fails and false is
            // returned.
            shut(tasks);
        }
        // The cast below relies on wrapAll leaving ProductDatabase objects in the vector.
        db2.ProductDatabase.wrapAll(rows);
        // Titles must equal the text exactly, case included; a null text throws
        // NullPointerException.
        for (Object o : rows)
            if (text.equals(((db2.ProductDatabase) o).getTitle()))
                vector.addElement(o);
        // Returns true even when no title matched, so the return value tells an empty result apart
        // from a read failure.
        return true;
    }

    public String readTextPair(String key, String value) throws DbException
    {
        throw new UnsupportedOperationException("no caller");
    }

    public String readTextB(String key)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public String readTextA(String key)
    {
        throw new UnsupportedOperationException("no caller");
    }

}
