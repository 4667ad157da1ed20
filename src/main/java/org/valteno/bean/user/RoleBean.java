/*
 * Serializable role of a logged-in user: the key is fixed at construction, and the id is set
 * afterwards and stays null until then.
 */
package org.valteno.bean.user;

import java.io.Serializable;

/**
 * 登录用户的角色
 */
public class RoleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String roleKey;

	public RoleBean(String roleKey) {
		this.roleKey = roleKey;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRoleKey() {
		return roleKey;
	}
}
