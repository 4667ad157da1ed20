/*
 * Tree node that wraps a BasDepartment and reports the node name and id from that department, with
 * child nodes of the same type.
 */
package org.valteno.bean.admin;

import java.io.Serializable;
import java.util.List;

import org.valteno.po.BasDepartment;

public class DepartmentTreeBean extends TreeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**部门**/
	private BasDepartment department;
	
	/**孩子**/
	private List<DepartmentTreeBean> children;

	@Override
	public String getName() {
		// Throws NullPointerException if no department has been set. The name is always read live
		// from the wrapped department, never stored in the node.
		return department.getDepartmentName();
	}
	
	@Override
	public Integer getId() {
		// Same rule as getName: a department must be set first.
		return department.getId();
	}
	
	public BasDepartment getDepartment() {
		return department;
	}

	public void setDepartment(BasDepartment department) {
		this.department = department;
	}

	public List<DepartmentTreeBean> getChildren() {
		return children;
	}

	public void setChildren(List<DepartmentTreeBean> children) {
		this.children = children;
	}

	
}
