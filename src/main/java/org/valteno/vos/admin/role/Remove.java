/*
 * Deletes roles by id. roleIds arrives as a JSON string, and each id is looked up. When the role
 * exists, its row, its menu relations and its menu-resource relations are removed by bulk HQL
 * deletes. The endpoint returns null.
 */
package org.valteno.vos.admin.role;

import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasRole;

@JsonTagAnnotation(actionValue = "/remove",namespace="/security/admin/role")
@JtOnlineApi(
		name="删除角色信息",
		describe="删除角色信息"
	)
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	@JtOnlineApi(
			name="角色id数组"
		)
	@JsonTagFromJsonString
	@MyValidation(required = true, exceptionDesc = "roleIds格式异常")
	private List<Integer> roleIds;
	@Override
	public Object doService() throws Exception {
		BasRole br=null;
		// Ids are handled in list order. A null entry stops the loop with an exception, while an
		// id that matches no role is skipped silently.
		for(int i=0;i<roleIds.size();i++){
			if(roleIds.get(i)==null){
				throw new JsonTagException("roleId为空");
			}else{
				br=(BasRole)jsonTagDao.getHibernateTemplate().get(BasRole.class, roleIds.get(i));
				if(br!=null){
					remove(br.getId());
				}
			}
		}
		return null;
	}
	/**
	 * The role row goes first, then its menu relations, then its menu-resource relations, each as
	 * a separate bulk delete keyed on the same id.
	 */
	private void remove(Integer id){
		bulkUpdate("delete from BasRole where id=?", id);
		bulkUpdate("delete from BasRoleMenuRelation where basRoleId=?", id);
		bulkUpdate("delete from BasRoleMenuResourceRelation where basRoleId=?", id);
	}
	public List<Integer> getRoleIds() {
		return roleIds;
	}
	public void setRoleIds(List<Integer> roleIds) {
		this.roleIds = roleIds;
	}
	
}
