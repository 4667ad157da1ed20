/*
 * Returns the currently logged-in user from ValteNoUserHolder as the /security/user/get response,
 * with its roles and menus fields hidden from the output.
 */
package org.valteno.vos.user;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.interf.IDoAction;

import org.valteno.security.ValteNoUser;
import org.valteno.security.ValteNoUserHolder;

/**
 * 当前登录用户信息api
 *
 */
@JtOnlineApi(name="得到用户",describe="得到用户相关基础信息")
@JsonTagAnnotation(namespace="/security/user",actionValue="/get",responseHideFieldArray={"roles","menus"})
public class Get implements IDoAction<ValteNoUser>{
	/**
	 * 当前登录用户json结果
	 * @see jsontag.interf.IDoAction#doAction()
	 */
	@Override
	public ValteNoUser doAction() throws Exception {
		return ValteNoUserHolder.getCurrentUser();
	}
}
