/*
 * Tree node contract: subclasses supply a display name and an integer id.
 */
package org.valteno.bean.admin;

/**
 * 树节点
 */
public abstract class TreeBean {

	public abstract String getName();

	public abstract Integer getId();
}
