/*
 * Handles the super-administrator login: when superadmin login mode is enabled in the security
 * config, it loads the BasUser by the submitted name and compares the stored password with
 * PasswordUtil.getPassword(userName, password). It then reads the user's role keys. Only when one
 * key equals SUPER_ADMIN_ROLE does it build a ValteNoUser holding just that role and put it, with
 * its id, into the HTTP session. Every other outcome ends in a JsonTagException.
 */
package org.valteno.vos.admin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.valteno.ValteNoConstants;
import org.valteno.bean.user.RoleBean;
import org.valteno.factory.ValteNoFactory;
import org.valteno.po.BasUser;
import org.valteno.security.ValteNoUser;
import org.valteno.util.PasswordUtil;

/**
 * 超级管理员登陆接口
 */
@JtOnlineApi(name="超级管理员登陆", describe="超级管理员登陆")
@JsonTagAnnotation(actionValue = "/login", namespace = "/security/admin")
public class Login extends JsonTagTemplateDaoImpl implements IDoService<Object> {
	private static final Log log = LogFactory.getLog(Login.class);
	
	@MyValidation(exceptionDesc = "用户名不能为空", required = true,maxlength=50)
    private String userName;
    @MyValidation(exceptionDesc = "用户密码不能为空", required = true,maxlength=20)
    private String password;

	@Override
	public Object doService() throws Exception {
		// Checked before any database access, so a disabled login mode rejects every request
		// whatever the credentials.
		if(!ValteNoFactory.getSecurityConfig().getSuperadminLoginMode()){
			log.error("权限系统入口已经关闭,如需打开,请在配置文件[jsontag_config_security.xml]中添加属性[<superadmin-login-mode>true</superadmin-login-mode>]");
			throw new JsonTagException("权限配置系统已经关闭");
		}
		// A null result is treated as an unknown user name.
		BasUser bu=(BasUser) this.findObjectFromListByHql(BasUser.class,"from BasUser where userName=?",new Object[]{this.getUserName()});
		if(bu==null){
			throw new JsonTagException("管理员"+this.getUserName()+"不存在");
		}
		// The stored password is compared with PasswordUtil's result for the submitted name and
		// password pair, not with the raw password.
		if (!bu.getPassword().equals(PasswordUtil.getPassword(userName,password))) {
			throw new JsonTagException("用户名或密码错误");
		}
		// Collects the roleKey of every role linked to this user through BasUserRoleRelation.
		List<String> userRoleList=this.jsonTagDao.find("select br.roleKey from BasRole br,BasUserRoleRelation burr where burr.basRoleId=br.id and burr.userId=? ", bu.getUserId());
		ValteNoUser user=new ValteNoUser();
		user.setUserId(bu.getUserId());
		user.setUserName(bu.getUserName());
		user.setUserNo(bu.getUserNo());
		Map<String,RoleBean> roles=null;
		// The first super-admin key returns at once, and other role keys are never copied, so the
		// session user carries only the super-admin role. A user with zero roles, or only other
		// roles, falls through to the exception below.
		for(int i=0;i<userRoleList.size();i++){
			if(ValteNoConstants.SUPER_ADMIN_ROLE.equals(userRoleList.get(i).toString())){
				roles=new HashMap<String,RoleBean>();
				roles.put(ValteNoConstants.SUPER_ADMIN_ROLE,new RoleBean(ValteNoConstants.SUPER_ADMIN_ROLE));
				user.setRoles(roles);
				//放入session中
				HttpSession session=JsonTagContext.getSession();
				session.setAttribute(ValteNoConstants.HTTPSESSION_USER_KEY, user);
				session.setAttribute(ValteNoConstants.HTTPSESSION_USER_ID_KEY, user.getUserId());
				return "success";
			}
		}
		throw new JsonTagException("用户权限异常");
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
}
