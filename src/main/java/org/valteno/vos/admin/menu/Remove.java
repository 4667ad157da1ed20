/*
 * Deletes each menu in menuIds together with its whole subtree of child menus and every relation
 * row keyed by a deleted menu id. doService walks the list in order and stops with a
 * JsonTagException at the first null or unknown id. By then, earlier ids in the list have already
 * been handled. An empty list deletes nothing and returns null.
 */
package org.valteno.vos.admin.menu;

import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasMenu;

@JtOnlineApi(name = "删除菜单信息", describe = "删除菜单信息")
@JsonTagAnnotation(actionValue = "/remove", namespace = "/security/admin/menu")
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object>
{
	
	@JsonTagFromJsonString
	@MyValidation(required = true, exceptionDesc = "menuIds格式异常")
	private List<Integer> menuIds;
	
	public Object doService() throws Exception
	{
		BasMenu bm = null;
		for (int i = 0; i < menuIds.size(); i++)
		{
			if (this.menuIds.get(i) == null)
			{
				throw new JsonTagException("menuId为空");
			}
			bm = (BasMenu)jsonTagDao.getHibernateTemplate().get(BasMenu.class, this.menuIds.get(i));
			if (bm == null)
			{
				throw new JsonTagException("菜单信息异常");
			}
			// 子菜单一并删除
			removeSub(bm.getId());
			// The subtree goes first, then the menu's own rows; both paths delete through remove
			// by id.
			remove(bm.getId());
		}
		return null;
	}
	
	/**
	 * Depth-first: loads the direct children by parentId, deletes each child's rows, then recurses
	 * on that child. Example: menu 1 has child 2, and 2 has child 3. removeSub(1) removes 2, then
	 * removeSub(2) removes 3, and removeSub(3) finds no children and returns.
	 */
	private void removeSub(int parentId)
	{
		List<BasMenu> list = jsonTagDao.getHibernateTemplate().find("from BasMenu where parentId=?", parentId);
		for (BasMenu bm : list)
		{
			remove(bm.getId());
			removeSub(bm.getId());
		}
	}
	
	/**
	 * Runs four bulk HQL deletes for one id: the BasMenu row, then rows in the three relation
	 * tables whose basMenuId matches. A missing row simply deletes nothing.
	 */
	private void remove(Integer id)
	{
		jsonTagDao.getHibernateTemplate().bulkUpdate("delete from BasMenu where id=?", id);
		jsonTagDao.getHibernateTemplate().bulkUpdate("delete from BasMenuResourceRelation where basMenuId=?", id);
		jsonTagDao.getHibernateTemplate().bulkUpdate("delete from BasRoleMenuRelation where basMenuId=?", id);
		jsonTagDao.getHibernateTemplate().bulkUpdate("delete from BasRoleMenuResourceRelation where basMenuId=?", id);
	}
	
	public List<Integer> getMenuIds()
	{
		return menuIds;
	}
	
	public void setMenuIds(List<Integer> menuIds)
	{
		this.menuIds = menuIds;
	}
	
}
