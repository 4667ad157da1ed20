/*
 * JPA entity linking a user to a role; loading a user reads these rows to fetch the user's roles
 * and, through the role id, that role's menus.
 */
package org.valteno.po;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/** Table BasUserRoleRelation, a column for each property. */
@Entity
public class BasUserRoleRelation {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Holds BasUser.userId as a plain integer, not a BasUser entity.
	 */
	private Integer userId;

	/**
	 * Id of a BasRole, which also serves as the join column to BasRoleMenuRelation.
	 */
	private Integer basRoleId;

	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getBasRoleId() {
		return basRoleId;
	}

	public void setBasRoleId(Integer basRoleId) {
		this.basRoleId = basRoleId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
