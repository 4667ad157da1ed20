/*
 * Builds a role's menu tree. doService loads top-level menus, meaning parentId '0', null or empty,
 * and setChildren recursively loads each menu's children by parentId. A node joins its parent's
 * list only when a BasRoleMenuRelation links it to the role id. Recursion still runs beneath every
 * node, attached or not. Each node costs one relation lookup and one child query.
 */
package org.valteno.vos.admin.role.menu;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.bean.admin.MenuTreeBean;
import org.valteno.po.BasMenu;
import org.valteno.po.BasRoleMenuRelation;

@JsonTagAnnotation(actionValue = "/tree",namespace="/security/admin/role/menu",responseHideFieldArray="createTime")
@JtOnlineApi(
		name="查询角色菜单树",
		describe="查询角色菜单树"
	)
public class Tree extends JsonTagTemplateDaoImpl implements IDoService<List<MenuTreeBean>>{
	@MyValidation(required=true,maxlength=11,exceptionDesc="id异常")
	private Integer id;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	@Override
	public List<MenuTreeBean> doService() throws Exception {
		List<BasMenu> bmList=find("from BasMenu where parentId='0' or parentId is null or parentId='' ");
		MenuTreeBean tree=null;
		List<MenuTreeBean> trees=new ArrayList<MenuTreeBean>();
		for(BasMenu bm:bmList){
			tree=new MenuTreeBean();
			tree.setMenu(bm);
			// Example: top menus A, which is bound, and B, which is not, give trees=[A]. B's
			// subtree is still built by setChildren but never returned.
			if(findObjectFromListByHql(BasRoleMenuRelation.class, 
					"from BasRoleMenuRelation where basRoleId=? and basMenuId=? ",new Object[]{id,bm.getId()})!=null){
				trees.add(tree);
			}
			setChildren(tree);
		}
		return trees;
	}
	
	private void setChildren(MenuTreeBean parentTree) throws IllegalAccessException, InvocationTargetException{
		List<BasMenu> children=find("from BasMenu where parentId=?",parentTree.getMenu().getId());
		// Only menus that have children get a children list here; leaf menus are never assigned
		// one.
		if(children!=null&&children.size()>0)
			parentTree.setChildren(new ArrayList<MenuTreeBean>());
		MenuTreeBean tree=null;
		for(BasMenu bm:children){
			tree=new MenuTreeBean();
			tree.setMenu(bm);
			if(findObjectFromListByHql(BasRoleMenuRelation.class, 
					"from BasRoleMenuRelation where basRoleId=? and basMenuId=? ",new Object[]{id,bm.getId()})!=null){
				parentTree.getChildren().add(tree);
			}
			// The recursion depth equals the depth of the menu hierarchy, which relies on parentId
			// links never forming a cycle.
			setChildren(tree);
		}
	}
}
