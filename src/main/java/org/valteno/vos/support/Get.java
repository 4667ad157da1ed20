/*
 * Serves a file packaged under org/valteno/support on the classpath as a raw stream rather than
 * JSON, setting the content type from the file name. An empty path serves index.html.
 */
package org.valteno.vos.support;

import javax.servlet.http.HttpServletResponse;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.validation.MyValidation;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoAction;
import jsontag.util.JarResourceUtil;
import jsontag.util.http.HttpHeaderUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 返回org/valteno/support/下的资源文件，默认为index.html
 */
@JsonTagAnnotation(actionValue = "/get.action", 
namespace = "/security/support",
isJsonReturn = false)
public class Get implements IDoAction<Object>{
	
	@MyValidation(maxlength = 200, exceptionDesc = "resourcePath异常")
	private String resourcePath;
	
	
	@Override
	public Object doAction() throws Exception {
		if(StringUtils.isEmpty(resourcePath)){
			resourcePath = "index.html";
		}
		// 不允许跳出support目录
		if(resourcePath.contains("..")){
			// This is reached for any path containing .., so a request such as ../x.properties
			// cannot climb out of the support folder.
			throw new JsonTagException("resourcePath异常");
		}
		// For example, resourcePath css/main.css resolves to org/valteno/support/css/main.css.
		String filePath = "org/valteno/support/" + resourcePath;
		// 设置contentType
		HttpServletResponse response = JsonTagContext.getResponse();
		response.setContentType(HttpHeaderUtil.getContentTypeByFileName(filePath));
		// 返回对应资源文件流
		return(JarResourceUtil.getResourceFile(filePath));
	}


	public String getResourcePath() {
		return resourcePath;
	}


	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

}
