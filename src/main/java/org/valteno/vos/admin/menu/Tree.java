/*
 * Builds the full menu forest. doService loads the root menus, those whose parentId is '0', null
 * or empty. It wraps each root in a MenuTreeBean and hands it to setChildren, which fills in
 * descendants recursively. There is one query for the roots and one per reachable node, so a
 * forest of n menus runs n+1 queries.
 */
package org.valteno.vos.admin.menu;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.bean.admin.MenuTreeBean;
import org.valteno.po.BasMenu;

@JtOnlineApi(describe = "查询所有的菜单树,有父子级别关系", name = "查询菜单树")
@JsonTagAnnotation(actionValue = "/tree", namespace = "/security/admin/menu", responseHideFieldArray = "createTime")
public class Tree extends JsonTagTemplateDaoImpl implements IDoService<List<MenuTreeBean>>
{
	
	public List<MenuTreeBean> doService() throws Exception
	{
		List<BasMenu> bmList = find("from BasMenu where parentId='0' or parentId is null or parentId='' ");
		MenuTreeBean tree = null;
		List<MenuTreeBean> trees = new ArrayList<MenuTreeBean>();
		for (BasMenu bm : bmList)
		{
			tree = new MenuTreeBean();
			tree.setMenu(bm);
			setChildren(tree);
			trees.add(tree);
		}
		return trees;
	}
	
	/**
	 * Depth-first: queries the direct children of the wrapped menu, then wraps each one, recurses
	 * into it and appends it to the parent's list.
	 */
	private void setChildren(MenuTreeBean parentTree) throws IllegalAccessException, InvocationTargetException
	{
		List<BasMenu> children = find("from BasMenu where parentId=?", parentTree.getMenu().getId());
		// The list is created only when at least one child exists. A leaf therefore keeps whatever
		// children value a new MenuTreeBean starts with, instead of getting an empty list.
		if (children != null && children.size() > 0)
		{
			parentTree.setChildren(new ArrayList<MenuTreeBean>());
		}
		MenuTreeBean tree = null;
		for (BasMenu bm : children)
		{
			tree = new MenuTreeBean();
			tree.setMenu(bm);
			setChildren(tree);
			parentTree.getChildren().add(tree);
		}
	}
	
}
