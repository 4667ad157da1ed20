/*
 * JPA entity for a menu item with its name, url, parent id and creation time, each exposed through
 * a plain getter/setter pair.
 */
package org.valteno.po;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/** Table BasMenu, a column for each property. */
@Entity
public class BasMenu {

	/**
	 * No generation strategy is declared, so the caller must set the id before persisting;
	 * role-menu relations refer to it as basMenuId.
	 */
	@Id
	private Integer id;

	private String menuName;

	private String menuUrl;

	/**
	 * The parent menu's id, held as a plain integer.
	 */
	private Integer parentId;

	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
