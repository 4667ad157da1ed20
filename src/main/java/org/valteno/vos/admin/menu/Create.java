/*
 * Creates one menu row. When no id is given, doService draws one from the SEQ_BASMENU sequence. It
 * rejects an id that already has a BasMenu row, then builds a new BasMenu from the request fields,
 * saves it and returns it. The annotated fields hold the request values that doService reads, so
 * doService must run after they are set.
 */
package org.valteno.vos.admin.menu;

import java.util.Date;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;
import jsontag.util.MyLogUtil;

import org.valteno.po.BasMenu;

@JtOnlineApi(name = "创建菜单信息", describe = "创建菜单信息")
@JsonTagAnnotation(actionValue = "/create", namespace = "/security/admin/menu")
public class Create extends JsonTagTemplateDaoImpl implements IDoService<Object>
{
	
	@JtOnlineApi(name = "菜单id")
	@MyValidation(exceptionDesc = "id格式异常", maxlength = 11)
	private Integer id;
	
	@JtOnlineApi(name = "菜单名称")
	@MyValidation(required = true, exceptionDesc = "menuName格式异常", maxlength = 40)
	private String menuName;
	
	@JtOnlineApi(name = "父级菜单id")
	@MyValidation(exceptionDesc = "parentId格式异常", maxlength = 11)
	private Integer parentId;
	
	@JtOnlineApi(name = "菜单url")
	@MyValidation(required = true, exceptionDesc = "menuUrl格式异常", maxlength = 300)
	private String menuUrl;
	
	@JtOnlineApi(name = "菜单级别")
	@MyValidation(exceptionDesc = "level格式异常", maxlength = 11)
	private Integer level;
	
	public Object doService() throws Exception
	{
		// Only a null id draws from the sequence; a caller-supplied id is kept as is.
		if (this.id == null)
		{
			try
			{
				// getSequenceValue returns text, so it is parsed here; a non-numeric value throws
				// NumberFormatException, which the catch below also takes.
				this.id = Integer.parseInt(getSequenceValue("SEQ_BASMENU"));
			}
			catch (Exception e)
			{
				// A failed lookup is only logged, and id stays null. The existence check below is
				// then skipped and the new entity is built with a null id.
				MyLogUtil.printlnException(e, "get sequence error");
			}
		}
		BasMenu bm = null;
		// This check runs before anything is built, so save is never reached for an id that get
		// already finds.
		if (this.id != null)
		{
			bm = (BasMenu)this.get(BasMenu.class, this.id);
			if (bm != null)
			{
				throw new JsonTagException("菜单已经存在");
			}
		}
		bm = new BasMenu();
		bm.setId(this.id);
		bm.setMenuName(this.menuName);
		bm.setMenuUrl(this.menuUrl);
		// parentId is copied only when given; otherwise the new BasMenu keeps its own initial
		// value.
		if (this.parentId != null)
		{
			bm.setParentId(this.parentId);
		}
		// createTime is stamped with the server clock, not taken from the request.
		bm.setCreateTime(new Date());
		save(bm);
		// Returns the entity passed to save, so the caller sees the id that was used.
		return bm;
	}
	
	public String getMenuName()
	{
		return menuName;
	}
	
	public void setMenuName(String menuName)
	{
		this.menuName = menuName;
	}
	
	public Integer getParentId()
	{
		return parentId;
	}
	
	public void setParentId(Integer parentId)
	{
		this.parentId = parentId;
	}
	
	public String getMenuUrl()
	{
		return menuUrl;
	}
	
	public void setMenuUrl(String menuUrl)
	{
		this.menuUrl = menuUrl;
	}
	
	public Integer getId()
	{
		return id;
	}
	
	public void setId(Integer id)
	{
		this.id = id;
	}
	
	public Integer getLevel()
	{
		return level;
	}
	
	public void setLevel(Integer level)
	{
		this.level = level;
	}
	
}
