/*
 * Deletes the departments listed in the JSON ids array together with every department beneath
 * them. Each id is checked and loaded in turn. A null id or an unknown department raises an
 * exception at that point, after earlier ids in the list were already handled.
 */
package org.valteno.vos.admin.department;

import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasDepartment;

/**
 * 删除部门相关信息
 */
@JtOnlineApi(name="删除部门信息", describe="删除部门信息")
@JsonTagAnnotation(actionValue = "/remove", namespace = "/security/admin/department")
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	@JsonTagFromJsonString
	private List<Integer> ids;
	
	
	@Override
	public Object doService() throws Exception {
		// An absent or empty list is rejected before anything is deleted.
		if(ids==null||ids.size()==0){
			throw new JsonTagException("ids格式异常");
		}
		BasDepartment bd=null;
		for(int i=0;i<ids.size();i++){
			if(ids.get(i)==null){
				throw new JsonTagException("id为空");
			}
			bd=(BasDepartment) jsonTagDao.getHibernateTemplate().get(BasDepartment.class, ids.get(i));
			if(bd==null){
				throw new JsonTagException("部门信息异常");
			}
			//下级部门一并删除
			removeSub(bd.getId());
			this.remove(bd);
		}
		return null;
	}
	
	/**
	 * Removes each direct child, then recurses on that child's id, so the whole subtree goes.
	 * Example: for 1→2→3, removeSub(1) removes 2, then removeSub(2) removes 3, and doService then
	 * deletes 1.
	 */
	private void removeSub(Integer parentId){
		List<BasDepartment> list=jsonTagDao.getHibernateTemplate().find("from BasDepartment where parentId=?", parentId);
		for(BasDepartment bd:list){
			this.remove(bd);
			removeSub(bd.getId());
		}
	}
	
	public List<Integer> getIds() {
		return ids;
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
	}

}
