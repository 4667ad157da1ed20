/*
 * Edits an existing user's number and name by id and returns the updated entity with the password
 * hidden. An id with no BasUser is rejected with an exception.
 */
package org.valteno.vos.admin.user;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasUser;

@JtOnlineApi(name = "修改用户信息", describe = "修改用户信息")
@JsonTagAnnotation(namespace = "/security/admin/user", actionValue = "/update", responseHideFieldArray = { "password" })
public class Update extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	@JtOnlineApi(name = "用户id", describe = "必填")
	@MyValidation(required = true, exceptionDesc = "用户id异常", maxlength = 8)
	private Integer userId;
	@JtOnlineApi(name = "用户编号")
	private String userNo;
	@JtOnlineApi(name = "用户名称")
	private String userName;

	@Override
	public Object doService() throws Exception {
		// Only userId is validated. userNo and userName have no checks, so one left out of the
		// request is null here and replaces the stored value. Password and createTime are not
		// touched.
		BasUser bu = (BasUser) this.get(BasUser.class, userId);
		if (bu == null) {
			throw new JsonTagException("用户id异常");
		} else {
			bu.setUserName(this.userName);
			bu.setUserNo(this.userNo);
			this.update(bu);
			return bu;
		}
	}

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

}
