/*
 * Declares the query operations that QueryBackend implements. Most methods take a raw
 * java.util.Vector first and return an int, alongside a few text helpers and string readers. The
 * Vector carries no element type, so callers and implementers must agree on its contents without
 * help from the compiler. readTextPair is the only method that declares DbException.
 * DbState.initQueryBackend stores an implementation built by QueryBackend.createQueryBackend in
 * DbState.queryBackend.
 */
package app.common;

public interface QueryApi
{
    /**
     * prepare and closeQuery take no arguments and return nothing, so any effect they have stays
     * inside the implementation.
     */
    public void prepare();

    public void closeQuery();

    /**
     * These seven methods each take only the Vector and return an int. The parameter is named
     * queryName here and vector in QueryBackend, and only its position binds the two.
     */
    public int countRowsD(java.util.Vector queryName);

    public int countRowsC(java.util.Vector queryName);

    public int loadNextRooms(java.util.Vector queryName);

    public int loadNext(java.util.Vector queryName);

    public int sumRowsC(java.util.Vector queryName);

    public int sumRowsB(java.util.Vector queryName);

    public int sumRowsA(java.util.Vector queryName);

    /**
     * The text helpers work on plain strings with no Vector; isValidText is the only one that
     * returns a boolean.
     */
    public String quoteText(String text);

    public String nowText();

    public String trimText(String text);

    public String joinText(String text, String text1);

    public boolean isValidText(String text);

    /**
     * count is the only int argument and comes last. QueryBackend names the middle strings first,
     * second and third, but binding is by position.
     */
    public int queryWithLimit(java.util.Vector vector, String text,
            String text1, String text2, String text3, int count);

    public int fetch(java.util.Vector vector, String columns, String source, String filter);

    public int queryFilterB(java.util.Vector vector, String where);

    /**
     * The int last argument is called index here and count in QueryBackend.
     */
    public int fetchRows(java.util.Vector vector, String where, String order, int index);

    /**
     * operator is an int, and QueryBackend names it op.
     */
    public int queryFilterD(java.util.Vector vector, String where, int operator);

    public int queryFilterE(java.util.Vector vector, String columns, String source, String filter);

    /**
     * The names are shifted against QueryBackend, which calls these three strings columns, source
     * and filter, so the value passed as queryName arrives in the parameter QueryBackend names
     * columns.
     */
    public int queryFilterF(java.util.Vector vector, String queryName, String columns, String source);

    public int queryAllRows(java.util.Vector vector);

    public int queryPairA(java.util.Vector vector, String first, String second);

    /**
     * queryMerge and queryCompare are the only methods that take two Vectors.
     */
    public int queryMerge(java.util.Vector vector1,
            java.util.Vector vector2, String text);

    public int queryCompare(java.util.Vector vector1,
            java.util.Vector vector2);

    public int queryFiveText(java.util.Vector vector, String text1,
            String text2, String text3, String text4);

    public int queryPairB(java.util.Vector vector, String first, String second);

    public int queryPairC(java.util.Vector vector, String first, String second);

    public int queryTripleA(java.util.Vector vector, String name, String text, String value);

    public int queryNameA(java.util.Vector vector, String name);

    public int queryNameB(java.util.Vector vector, String name);

    public int queryNameC(java.util.Vector vector, String name);

    public int queryPairD(java.util.Vector vector, String first, String second);

    public int queryNameD(java.util.Vector vector, String name);

    public int queryNameE(java.util.Vector vector, String name);

    public int queryNameF(java.util.Vector vector, String name);

    public int queryPairE(java.util.Vector vector, String first, String second);

    public int queryPairF(java.util.Vector vector, String first, String second);

    public int queryPairG(java.util.Vector vector, String first, String second);

    public int queryPairH(java.util.Vector vector, String first, String second);

    public int queryPairI(java.util.Vector vector, String first, String second);

    public int queryPairJ(java.util.Vector vector, String first, String second);

    public int queryPairK(java.util.Vector vector, String first, String second);

    public int queryPairL(java.util.Vector vector, String first, String second);

    public int queryPairM(java.util.Vector vector, String first, String second);

    public int queryPairN(java.util.Vector vector, String first, String second);

    public int queryPairO(java.util.Vector vector, String first, String second);

    public int queryPairP(java.util.Vector vector, String first, String second);

    public int queryPairQ(java.util.Vector vector, String first, String second);

    /**
     * From here to queryDatedM, each method takes the Vector, a string, a java.sql.Date and a
     * string, always in that order.
     */
    public int queryDatedA(java.util.Vector vector, String first, java.sql.Date date, String second);

    public int queryDatedB(java.util.Vector vector, String first, java.sql.Date date, String second);

    public int queryDatedC(java.util.Vector vector, String first, java.sql.Date date, String second);

    public int queryDatedD(java.util.Vector vector, String first, java.sql.Date date, String second);

    public int queryDatedE(java.util.Vector vector, String first, java.sql.Date date, String second);

    public int queryDatedF(java.util.Vector vector, String first, java.sql.Date date, String second);

    public int queryDatedG(java.util.Vector vector, String first, java.sql.Date date, String second);

    public int queryDatedH(java.util.Vector vector, String columns, java.sql.Date date, String where);

    public int queryDatedI(java.util.Vector vector, String columns, java.sql.Date date, String where);

    public int queryDatedJ(java.util.Vector vector, String columns, java.sql.Date date, String where);

    public int queryDatedK(java.util.Vector vector, String columns, java.sql.Date date, String where);

    /**
     * QueryBackend names these same positions columns, date and source, so go by position.
     */
    public int queryDatedL(java.util.Vector vector, String queryName, java.sql.Date date, String order);

    public int queryDatedM(java.util.Vector vector, String queryName, java.sql.Date date,
            String record);

    public int queryNameG(java.util.Vector vector, String name);

    public int queryNameH(java.util.Vector vector, String name);

    public int queryNameI(java.util.Vector vector, String name);

    public int queryNameJ(java.util.Vector vector, String name);

    public int queryNameK(java.util.Vector vector, String name);

    public int queryNameL(java.util.Vector vector, String name);

    public int queryNameM(java.util.Vector vector, String name);

    public int queryNameN(java.util.Vector vector, String name);

    public int queryNameO(java.util.Vector vector, String name);

    public int queryNameP(java.util.Vector vector, String name);

    public int queryNameQ(java.util.Vector vector, String name);

    public int queryNameR(java.util.Vector vector, String name);

    public int queryNameS(java.util.Vector vector, String name);

    public int queryNameT(java.util.Vector vector, String name);

    public int queryNameU(java.util.Vector vector, String name);

    public int queryNameZ(java.util.Vector vector, String name);

    public int queryNameX(java.util.Vector vector, String name);

    public int queryNameY(java.util.Vector vector, String name);

    public int queryNameW(java.util.Vector vector, String name);

    public int queryNameAa(java.util.Vector vector, String name);

    public int queryNameV(java.util.Vector vector, String name);

    /**
     * Each queryEight method takes the Vector plus seven strings. QueryBackend gives the same
     * positions other names; for queryEightA they are columns, relation, state, code, where, group
     * and order.
     */
    public int queryEightA(java.util.Vector vector, String first, String second,
            String third, String record, String first1, String second1, String third1);

    public int queryEightB(java.util.Vector vector, String first, String second,
            String third, String record, String first1, String second1, String third1);

    public int queryEightC(java.util.Vector vector, String first, String second,
            String third, String record, String first1, String second1, String third1);

    public int queryEightD(java.util.Vector vector, String first, String second,
            String third, String record, String first1, String second1, String third1);

    /**
     * Here the seven strings are named columns through order, but QueryBackend's queryEightE calls
     * them record, first1, count, index, rowCount, text3 and text4.
     */
    public int queryEightE(java.util.Vector vector, String columns,
            String src, String source, String join, String where,
            String group, String order);

    public int queryEightF(java.util.Vector vector, String columns,
            String src, String source, String join, String where,
            String group, String order);

    public int queryEightG(java.util.Vector vector, String columns,
            String src, String source, String join, String where,
            String group, String order);

    public int queryEightH(java.util.Vector vector, String columns,
            String src, String source, String join, String where,
            String group, String order);

    public int queryEightI(java.util.Vector vector, String columns,
            String src, String source, String join, String where,
            String group, String order);

    public int queryEightJ(java.util.Vector vector, String first,
            String second, String third, String fourth, String fifth,
            String sixth, String seventh);

    public int queryEightK(java.util.Vector vector, String first, String second,
            String text, String third, String first1, String second1,
            String third1);

    /**
     * Takes an int as its only argument after the Vector.
     */
    public int queryByIndex(java.util.Vector vector, int index);

    /**
     * The names sit one place off from QueryBackend, which calls these strings columns, where,
     * group, order and limit.
     */
    public int queryFiveTextB(java.util.Vector vector, String columns, String relation,
            String where, String group, String order);

    public int queryTripleB(java.util.Vector vector, String first, String second, String third);

    /**
     * registerSoftId and countText take no Vector at all and return a bare int.
     */
    public int registerSoftId(String text, String catalog);

    public int countText(String columns);

    public int countNamed(java.util.Vector vector, String name);

    public int countPairText(java.util.Vector vector, String columns, String src);

    public int loadRecords(java.util.Vector vector, String name, int index);

    public int countTextVector(String src, java.util.Vector vector);

    /**
     * The only method here that takes a javax.swing.JFrame.
     */
    public int countWithDialog(java.util.Vector vector, String name,
            javax.swing.JFrame frame);

    public int countNameA(java.util.Vector vector, String name);

    /**
     * Returns a boolean rather than an int, unlike the other methods that take the Vector first.
     */
    public boolean fillMatches(java.util.Vector vector, String text);

    /**
     * The only method here that declares DbException; QueryBackend names its parameters key and
     * value.
     */
    public String readTextPair(String first, String second)
            throws DbException;

    /**
     * readTextB, readTextA and getFieldValue return strings and declare no checked exception.
     */
    public String readTextB(String columns);

    public String readTextA(String columns);

    public String getFieldValue(String key, String field);
}
