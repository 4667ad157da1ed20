/*
 * JPA entity for a login account; UserDetailImpl finds rows by userName and copies the id, number,
 * name and stored password into a ValteNoUser.
 */
package org.valteno.po;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/** Table BasUser, a column for each property. */
@Entity
public class BasUser {

	/**
	 * No generated value is declared, so the caller must assign userId before persisting.
	 */
	@Id
	private Integer userId;

	private String userNo;

	private String userName;

	/**
	 * validatePassword compares this value with PasswordUtil.getPassword(userName, input), so it
	 * must be stored in that derived form.
	 */
	private String password;

	private Date createTime;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
