/*
 * Ends the super-administrator session by removing the user object stored under
 * HTTPSESSION_USER_KEY. The session itself and the user id attribute written at login stay in
 * place, and the response body is null.
 */
package org.valteno.vos.admin;

import javax.servlet.http.HttpSession;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.ValteNoConstants;

/**
 * 超级管理员登出接口
 */
@JtOnlineApi(name="超级管理员登出", describe="超级管理员登出")
@JsonTagAnnotation(actionValue = "/logout", namespace = "/security/admin")
public class Logout extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	@Override
	public Object doService() throws Exception {
		HttpSession session=JsonTagContext.getSession();
		session.removeAttribute(ValteNoConstants.HTTPSESSION_USER_KEY);
		return null;
	}
	
}
