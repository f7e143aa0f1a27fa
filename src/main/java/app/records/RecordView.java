/*
 * Read-only getters for one item's fields, all strings except two java.sql.Date values;
 * ProductRecord builds its result-table names on six of them.
 */
package app.records;

import java.sql.Date;

/**
 * Contract of the read-only item views.
 */
public interface RecordView {
	String getPrimkey();
	String getType();
	String getNicon();
	String getName();
	String getDirname();
	String getTypelem();
	Date getCreatedDate();
	String getRef1();
	String getRef2();
	String getRef3();
	String getNbcont();
	String getPostit();
	Date getUpdatedDate();
	String getObjet();
	String getModest();
	String getCod();
	String getTag();
}
