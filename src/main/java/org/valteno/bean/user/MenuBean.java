/*
 * Serializable per-user menu entry whose only state is the set of resource ids bound to that menu.
 */
package org.valteno.bean.user;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录用户的菜单及其下绑定的资源（以资源id为key）
 */
public class MenuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each id maps to itself, so adding the same id twice leaves a single entry.
	 */
	private Map<Integer, Integer> resources = new HashMap<Integer, Integer>();

	public Map<Integer, Integer> getResources() {
		return resources;
	}
}
