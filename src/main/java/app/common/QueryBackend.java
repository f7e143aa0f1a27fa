/*
 * Base class for query backends: it implements QueryApi by redeclaring each operation as abstract
 * and adds a static factory that picks a concrete class from DbState.productInfo.
 * DbState.initQueryBackend calls the factory and stores the result in DbState.queryBackend, so
 * productInfo must be set before that call. A concrete subclass must implement every abstract
 * method. Java matches these methods to QueryApi by position and type, so their parameter names
 * need not agree with the interface's.
 */
package app.common;

public abstract class QueryBackend implements QueryApi
{
    /**
     * Tests the products in the order written and returns on the first match; each of the seven
     * recognised products yields an alpha.AlphaQueryBackend. A null productInfo throws
     * NullPointerException at the first test.
     */
    public static QueryBackend createQueryBackend()
    {
        if (DbState.productInfo.isProduct(core.ProductType.DB2))
        {
            return new alpha.AlphaQueryBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.SQL_SERVER))
        {
            return new alpha.AlphaQueryBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.ORACLE))
        {
            return new alpha.AlphaQueryBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.POSTGRESQL))
        {
            return new alpha.AlphaQueryBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.INSTANT_DB))
        {
            return new alpha.AlphaQueryBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.HSQL))
        {
            return new alpha.AlphaQueryBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.MYSQL))
        {
            return new alpha.AlphaQueryBackend();
        }
        else
        {
            // Any other product is reported through core.Messages and null is returned.
            // DbState.initQueryBackend stores that null in queryBackend without a check, so later
            // callers must test it.
            core.Messages.showMessage(null, true, "PRODUCT",
                    "INVDBASE", "", "ERROR");
        }
        return null;
    }

    /**
     * prepare and closeQuery are the only members that have neither arguments nor a result.
     */
    public abstract void prepare();

    public abstract void closeQuery();

    public abstract int countRowsD(java.util.Vector vector);

    public abstract int countRowsC(java.util.Vector vector);

    public abstract int loadNextRooms(java.util.Vector vector);

    public abstract int loadNext(java.util.Vector vector);

    public abstract int sumRowsC(java.util.Vector vector);

    public abstract int sumRowsB(java.util.Vector vector);

    public abstract int sumRowsA(java.util.Vector vector);

    public abstract String quoteText(String text);

    public abstract String nowText();

    public abstract String trimText(String text);

    /**
     * Parameters a and b take the values QueryApi names text and text1.
     */
    public abstract String joinText(String a, String b);

    public abstract boolean isValidText(String text);

    public abstract int queryWithLimit(java.util.Vector vector, String text,
            String first, String second, String third, int count);

    /**
     * The three strings are columns, src and source here, against columns, source and filter in
     * QueryApi, so the value QueryApi calls source arrives here as src.
     */
    public abstract int fetch(java.util.Vector vector, String columns,
            String src, String source);

    public abstract int queryFilterB(java.util.Vector vector, String columns);

    /**
     * The int last argument is named count here, and record and first1 receive what QueryApi calls
     * where and order.
     */
    public abstract int fetchRows(java.util.Vector vector, String record,
            String first1, int count);

    public abstract int queryFilterD(java.util.Vector vector, String where, int op);

    /**
     * Same shape and names as fetch: the Vector plus columns, src and source.
     */
    public abstract int queryFilterE(java.util.Vector vector, String columns,
            String src, String source);

    public abstract int queryFilterF(java.util.Vector vector, String columns,
            String source, String filter);

    public abstract int queryAllRows(java.util.Vector vector);

    public abstract int queryPairA(java.util.Vector vector, String first, String second);

    /**
     * The second Vector is called vector2 in both declarations of queryMerge and queryCompare,
     * while the first is named vector here and vector1 in QueryApi.
     */
    public abstract int queryMerge(java.util.Vector vector,
            java.util.Vector vector2, String text);

    public abstract int queryCompare(java.util.Vector vector,
            java.util.Vector vector2);

    /**
     * index and rowCount are typed String here, unlike the int argument of fetchRows.
     */
    public abstract int queryFiveText(java.util.Vector vector,
            String record, String first1, String index, String rowCount);

    public abstract int queryPairB(java.util.Vector vector, String first,
            String second);

    /**
     * Named name and record here for QueryApi's first and second.
     */
    public abstract int queryPairC(java.util.Vector vector, String name,
            String record);

    /**
     * record, text and filter take the values QueryApi names name, text and value.
     */
    public abstract int queryTripleA(java.util.Vector vector, String record,
            String text, String filter);

    public abstract int queryNameA(java.util.Vector vector, String name);

    public abstract int queryNameB(java.util.Vector vector, String name);

    public abstract int queryNameC(java.util.Vector vector, String name);

    public abstract int queryPairD(java.util.Vector vector, String record,
            String filter);

    public abstract int queryNameD(java.util.Vector vector, String name);

    public abstract int queryNameE(java.util.Vector vector, String name);

    public abstract int queryNameF(java.util.Vector vector, String name);

    public abstract int queryPairE(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairF(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairG(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairH(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairI(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairJ(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairK(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairL(java.util.Vector vector, String first,
            String second);

    /**
     * Among the Pair methods, only C, D, M and P use names other than first and second.
     */
    public abstract int queryPairM(java.util.Vector vector, String record,
            String filter);

    public abstract int queryPairN(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairO(java.util.Vector vector, String first,
            String second);

    public abstract int queryPairP(java.util.Vector vector, String name,
            String record);

    public abstract int queryPairQ(java.util.Vector vector, String first,
            String second);

    public abstract int queryDatedA(java.util.Vector vector, String first,
            java.sql.Date date, String second);

    public abstract int queryDatedB(java.util.Vector vector, String first,
            java.sql.Date date, String second);

    public abstract int queryDatedC(java.util.Vector vector, String columns,
            java.sql.Date date, String source);

    public abstract int queryDatedD(java.util.Vector vector, String record,
            java.sql.Date date, String index);

    public abstract int queryDatedE(java.util.Vector vector, String record,
            java.sql.Date date, String first1);

    public abstract int queryDatedF(java.util.Vector vector, String record,
            java.sql.Date date, String first1);

    public abstract int queryDatedG(java.util.Vector vector, String columns,
            java.sql.Date date, String source);

    public abstract int queryDatedH(java.util.Vector vector, String columns,
            java.sql.Date date, String first1);

    public abstract int queryDatedI(java.util.Vector vector, String record,
            java.sql.Date date, String first1);

    public abstract int queryDatedJ(java.util.Vector vector, String record,
            java.sql.Date date, String first1);

    /**
     * The strings are name and record here, against columns and where in QueryApi.
     */
    public abstract int queryDatedK(java.util.Vector vector, String name,
            java.sql.Date date, String record);

    /**
     * queryDatedL and queryDatedM take columns here where QueryApi has queryName.
     */
    public abstract int queryDatedL(java.util.Vector vector, String columns,
            java.sql.Date date, String source);

    public abstract int queryDatedM(java.util.Vector vector, String columns,
            java.sql.Date date, String src);

    /**
     * Each Name method takes the Vector and one string, named either name or columns with no
     * change in type.
     */
    public abstract int queryNameG(java.util.Vector vector, String columns);

    public abstract int queryNameH(java.util.Vector vector, String name);

    public abstract int queryNameI(java.util.Vector vector, String name);

    public abstract int queryNameJ(java.util.Vector vector, String name);

    public abstract int queryNameK(java.util.Vector vector, String name);

    public abstract int queryNameL(java.util.Vector vector, String name);

    public abstract int queryNameM(java.util.Vector vector, String columns);

    public abstract int queryNameN(java.util.Vector vector, String columns);

    public abstract int queryNameO(java.util.Vector vector, String columns);

    public abstract int queryNameP(java.util.Vector vector, String columns);

    public abstract int queryNameQ(java.util.Vector vector, String columns);

    public abstract int queryNameR(java.util.Vector vector, String columns);

    public abstract int queryNameS(java.util.Vector vector, String name);

    public abstract int queryNameT(java.util.Vector vector, String name);

    public abstract int queryNameU(java.util.Vector vector, String columns);

    public abstract int queryNameZ(java.util.Vector vector, String columns);

    public abstract int queryNameX(java.util.Vector vector, String name);

    public abstract int queryNameY(java.util.Vector vector, String name);

    public abstract int queryNameW(java.util.Vector vector, String name);

    public abstract int queryNameAa(java.util.Vector vector, String name);

    public abstract int queryNameV(java.util.Vector vector, String columns);

    /**
     * queryEightA to queryEightD use names such as state, code, class1 and status here, while
     * QueryApi calls the same positions first, second, third, record, first1, second1 and third1.
     */
    public abstract int queryEightA(java.util.Vector vector, String columns,
            String relation, String state, String code, String where,
            String group, String order);

    public abstract int queryEightB(java.util.Vector vector, String columns,
            String details, String state, String code, String class1,
            String last, String first1);

    public abstract int queryEightC(java.util.Vector vector, String columns,
            String relation, String state, String code, String class1,
            String last, String second1);

    public abstract int queryEightD(java.util.Vector vector, String columns,
            String relation, String state, String code, String last,
            String status, String value);

    /**
     * Several queryEight methods name positions index and rowCount but type them as String, so any
     * number reaches the implementation as text.
     */
    public abstract int queryEightE(java.util.Vector vector, String record,
            String first1, String count, String index, String rowCount,
            String text3, String text4);

    public abstract int queryEightF(java.util.Vector vector, String first,
            String second, String third, String record, String first1,
            String index, String rowCount);

    public abstract int queryEightG(java.util.Vector vector, String columns,
            String relation, String source, String field, String cursor,
            String rows, String record);

    public abstract int queryEightH(java.util.Vector vector, String columns,
            String relation, String index, String field, String cursor,
            String rows, String record);

    public abstract int queryEightI(java.util.Vector vector, String columns,
            String src, String source, String index, String rowCount,
            String text3, String text4);

    public abstract int queryEightJ(java.util.Vector vector, String columns,
            String src, String source, String text, String index,
            String rowCount, String text3);

    /**
     * The first three names match QueryApi; the last four are index, rowCount, text3 and text4
     * here, against third, first1, second1 and third1 there.
     */
    public abstract int queryEightK(java.util.Vector vector, String first, String second,
            String text, String index, String rowCount, String text3,
            String text4);

    /**
     * The only query whose single argument after the Vector is an int.
     */
    public abstract int queryByIndex(java.util.Vector vector, int index);

    public abstract int queryFiveTextB(java.util.Vector vector, String columns,
            String where, String group, String order, String limit);

    /**
     * The strings are columns, where and order here, and QueryApi calls them first, second and
     * third.
     */
    public abstract int queryTripleB(java.util.Vector vector, String columns,
            String where, String order);

    /**
     * key and value here take the values QueryApi names text and catalog.
     */
    public abstract int registerSoftId(String key, String value);

    public abstract int countText(String text);

    public abstract int countNamed(java.util.Vector vector, String name);

    /**
     * The second string is name here and src in QueryApi.
     */
    public abstract int countPairText(java.util.Vector vector, String columns,
            String name);

    public abstract int loadRecords(java.util.Vector vector, String name, int index);

    /**
     * Takes the string before the Vector, the reverse of every other method that takes a Vector.
     */
    public abstract int countTextVector(String record,
            java.util.Vector vector);

    public abstract int countWithDialog(java.util.Vector vector, String name,
            javax.swing.JFrame frame);

    public abstract int countNameA(java.util.Vector vector, String name);

    public abstract boolean fillMatches(java.util.Vector vector, String text);

    /**
     * The only abstract method that declares DbException, so no subclass can throw that checked
     * exception from any other method here.
     */
    public abstract String readTextPair(String key, String value)
            throws DbException;

    /**
     * readTextB and readTextA each take one string, named key here and columns in QueryApi.
     */
    public abstract String readTextB(String key);

    public abstract String readTextA(String key);

    /**
     * getFieldValue keeps the same names, key and field, in both declarations.
     */
    public abstract String getFieldValue(String key, String field);

}
