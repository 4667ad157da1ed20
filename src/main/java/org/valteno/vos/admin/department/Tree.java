/*
 * Builds the full department hierarchy. Roots are departments whose parentId is '0', null or
 * empty. Each root is wrapped in a DepartmentTreeBean whose children are filled by recursive
 * queries. The result is a list of root nodes, with createTime hidden from the response.
 */
package org.valteno.vos.admin.department;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.bean.admin.DepartmentTreeBean;
import org.valteno.po.BasDepartment;

/**
 * 查询部门树形结构
 */
@JtOnlineApi(describe="查询所有的菜单树,有父子级别关系",name="查询菜单树")
@JsonTagAnnotation(actionValue = "/tree", namespace = "/security/admin/department",responseHideFieldArray = "createTime")
public class Tree extends JsonTagTemplateDaoImpl implements IDoService<List<DepartmentTreeBean>>{

	@Override
	public List<DepartmentTreeBean> doService() throws Exception {
		List<BasDepartment> bdList=this.find("from BasDepartment where parentId='0' or parentId is null or parentId='' ");
		DepartmentTreeBean tree=null;
		List<DepartmentTreeBean> trees=new ArrayList<DepartmentTreeBean>();
		for(BasDepartment bd:bdList){
			tree=new DepartmentTreeBean();
			tree.setDepartment(bd);
			this.setChildren(tree);
			trees.add(tree);
		}
		return trees;
	}
	/**
	 * Queries the direct children of parentTree's department and adds a node for each, recursing
	 * first so every added node already has its own subtree. The children list is created only
	 * when at least one child exists, so leaf nodes keep the bean's initial children value. One
	 * query runs per department in the tree.
	 */
	private void setChildren(DepartmentTreeBean parentTree) throws IllegalAccessException, InvocationTargetException{
		List<BasDepartment> children=this.find("from BasDepartment where parentId=?",parentTree.getDepartment().getId());
		if(children!=null&&children.size()>0){
			parentTree.setChildren(new ArrayList<DepartmentTreeBean>());
		}
		DepartmentTreeBean tree=null;
		for(BasDepartment bd:children){
			tree=new DepartmentTreeBean();
			tree.setDepartment(bd);
			this.setChildren(tree);
			parentTree.getChildren().add(tree);
		}
	}
}
