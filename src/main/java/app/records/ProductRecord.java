package app.records;

/**
 * Base of the read-only item views, with the names the result table uses.
 */
public abstract class ProductRecord implements RecordView {
	public String getKind() {
		return getPostit();
	}

	public String getUtsk() {
		return getNbcont();
	}

	public String getAuthorName() {
		return getType();
	}

	public String getReference1() {
		return getObjet();
	}

	public String getReference2() {
		return getModest();
	}

	public String getReference3() {
		return getCod();
	}
}
