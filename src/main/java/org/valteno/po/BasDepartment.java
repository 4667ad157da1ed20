/*
 * JPA entity for a department with its name and creation time, linked to a parent department by
 * id; each column is a plain getter/setter pair.
 */
package org.valteno.po;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/** Table BasDepartment, a column for each property. */
@Entity
public class BasDepartment {

	/**
	 * The database assigns this identity value on insert, so a new instance has a null id until it
	 * is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * A plain integer, not an entity reference, so callers resolve the parent themselves; nothing
	 * here loads it.
	 */
	private Integer parentId;

	private String departmentName;

	private Date createDateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public Date getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(Date createDateTime) {
		this.createDateTime = createDateTime;
	}
}
