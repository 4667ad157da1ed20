/*
 * Serializable holder for one controlled resource, made of a url pattern and a security string,
 * mapped to an XML "resource" element through the XStream alias.
 */
package org.valteno.bean.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 受控资源：url（完整路径、前缀*或*.后缀）与可访问的角色（NONE、ALL或角色列表）
 */
@XStreamAlias("resource")
public class ResourceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	/**
	 * Kept as a single unparsed string; this class does not interpret it.
	 */
	private String security;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}
}
