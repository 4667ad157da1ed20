/*
 * JPA entity for a role; UserDetailImpl reads its id and roleKey to build the RoleBean entries of
 * a logged-in user.
 */
package org.valteno.po;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/** Table BasRole, a column for each property. */
@Entity
public class BasRole {

	/**
	 * Database-generated identity; the user-role and role-menu relations point at this value
	 * through basRoleId.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String roleName;

	/**
	 * Used as the map key for a user's roles, so two roles with the same key collapse into one
	 * entry there.
	 */
	private String roleKey;

	private String roleDesc;

	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleKey() {
		return roleKey;
	}

	public void setRoleKey(String roleKey) {
		this.roleKey = roleKey;
	}

	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
