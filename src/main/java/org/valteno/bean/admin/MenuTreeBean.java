/*
 * Tree node that wraps a BasMenu, takes its name and id from that menu, and holds child menu
 * nodes.
 */
package org.valteno.bean.admin;

import java.io.Serializable;
import java.util.List;

import org.valteno.po.BasMenu;

public class MenuTreeBean extends TreeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private BasMenu menu;
	
	private List<MenuTreeBean> children;

	public BasMenu getMenu() {
		return menu;
	}

	public void setMenu(BasMenu menu) {
		this.menu = menu;
	}

	@Override
	public String getName() {
		// Throws NullPointerException until setMenu has been called, because the name comes only
		// from the menu.
		return menu.getMenuName();
	}

	@Override
	public Integer getId() {
		return menu.getId();
	}

	public List<MenuTreeBean> getChildren() {
		return children;
	}

	public void setChildren(List<MenuTreeBean> children) {
		this.children = children;
	}

}
