/*
 * Stores nine values for one category entry (parentid, childcategoryid, level, rowNumber, count,
 * categoryName, sort, catimg, categorykey) as a serializable bean. A caller either fills every
 * field at once through the full constructor or starts from the no-argument constructor and sets
 * fields one by one. Nothing is checked or derived: each getter returns exactly what was last
 * stored, null included.
 */
package common.commons;

import java.io.Serializable;

public class CategoryTree implements Serializable{
	private static final long serialVersionUID = 1456839409710406367L;

	private Long parentid;
	private Long childcategoryid;
	private Long level;
	private Long rowNumber;
	private Long count;
	private String categoryName;
	private Long sort;
	private String catimg;
	private String categorykey;

	public String getCategorykey() {
		return categorykey;
	}

	public void setCategorykey(String categorykey) {
		this.categorykey = categorykey;
	}

	public String getCatimg() {
		return catimg;
	}
	public void setCatimg(String catimg) {
		this.catimg = catimg;
	}

	public CategoryTree() {
		super();
	}
	/**
	 * Six of the nine parameters are Long, so swapping two of them still compiles. Callers must
	 * pass values in the field declaration order shown above.
	 */
	public CategoryTree(Long parentid, Long childcategoryid, Long level, Long rowNumber, Long count,
			String categoryName, Long sort, String catimg,String categorykey) {
		super();
		this.parentid = parentid;
		this.childcategoryid = childcategoryid;
		this.level = level;
		this.rowNumber = rowNumber;
		this.count = count;
		this.categoryName = categoryName;
		this.sort = sort;
		this.catimg = catimg;
		this.categorykey = categorykey;
	}

	public Long getParentid() {
		return parentid;
	}

	public void setParentid(Long parentid) {
		this.parentid = parentid;
	}

	public Long getChildcategoryid() {
		return childcategoryid;
	}

	public void setChildcategoryid(Long childcategoryid) {
		this.childcategoryid = childcategoryid;
	}

	public Long getLevel() {
		return level;
	}

	public void setLevel(Long level) {
		this.level = level;
	}

	public Long getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(Long rowNumber) {
		this.rowNumber = rowNumber;
	}
	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	@Override
	public String toString() {
		// The text leaves out catimg and categorykey, so two entries that differ only in those
		// fields print identically.
		return "CategoryTree [parentid=" + parentid + ", childcategoryid=" + childcategoryid + ", level=" + level
				+ ", rowNumber=" + rowNumber + ", count=" + count + ", categoryName=" + categoryName + ", sort=" + sort
				+ "]";
	}


}
