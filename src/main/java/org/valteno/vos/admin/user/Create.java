/*
 * Handles a request to create a user from an id, a user number, a name and a password. If no id is
 * sent, it is filled from the SEQ_BASUSER sequence, and an id that already has a user is refused.
 * A new BasUser is then saved and returned, and the annotation's hidden-field list keeps the
 * password out of the response.
 */
package org.valteno.vos.admin.user;

import java.util.Date;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;
import jsontag.util.MyLogUtil;

import org.valteno.po.BasUser;
import org.valteno.util.PasswordUtil;

@JtOnlineApi(name = "创建用户信息", describe = "创建用户信息")
@JsonTagAnnotation(namespace = "/security/admin/user", actionValue = "/create", responseHideFieldArray = { "password" })
public class Create extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	@JtOnlineApi(name = "用户id")
	@MyValidation(maxlength = 11, exceptionDesc = "id异常")
	private Integer id;
	@JtOnlineApi(name = "用户编号")
	@MyValidation(exceptionDesc = "用户编号异常")
	private String userNo;
	@JtOnlineApi(name = "用户名称")
	@MyValidation(required = true, exceptionDesc = "用户名异常", maxlength = 50)
	private String userName;
	@JtOnlineApi(name = "密码")
	@MyValidation(required = true, exceptionDesc = "密码异常", maxlength = 50)
	private String password;

	@Override
	public Object doService() throws Exception {
		// With no id sent, the sequence value is parsed as an int. If that fails, the error is
		// only logged and id stays null, so the existence check below is skipped.
		if (id == null) {
			try {
				id = Integer.parseInt(this.getSequenceValue("SEQ_BASUSER"));
			} catch (Exception e) {
				MyLogUtil.printlnException(e, "get sequence error");
			}
		}
		BasUser bu = null;
		if (id != null) {
			bu = (BasUser) this.get(BasUser.class, id);
			if (bu != null) {
				throw new JsonTagException("用户已经存在");
			}
		}

		bu = new BasUser();
		bu.setUserId(id);
		bu.setCreateTime(new Date());
		bu.setUserNo(userNo);
		bu.setUserName(userName);
		// The stored value is computed from both the user name and the plain password. Update
		// later changes userName without recomputing this value.
		bu.setPassword(PasswordUtil.getPassword(userName, password));
		save(bu);
		return bu;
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

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
