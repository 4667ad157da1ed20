/*
 * JPA entity linking a role to a menu by their ids; UserDetailImpl joins these rows with the
 * user's roles to find which menus the user gets.
 */
package org.valteno.po;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/** Table BasRoleMenuRelation, a column for each property. */
@Entity
public class BasRoleMenuRelation {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Id of a BasRole, matched against BasUserRoleRelation.basRoleId when a user is loaded.
	 */
	private Integer basRoleId;

	/**
	 * Id of a BasMenu; its string form becomes the key of the user's menu map.
	 */
	private Integer basMenuId;

	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBasRoleId() {
		return basRoleId;
	}

	public void setBasRoleId(Integer basRoleId) {
		this.basRoleId = basRoleId;
	}

	public Integer getBasMenuId() {
		return basMenuId;
	}

	public void setBasMenuId(Integer basMenuId) {
		this.basMenuId = basMenuId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
