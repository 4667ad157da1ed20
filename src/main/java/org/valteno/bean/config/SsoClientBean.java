/*
 * One entry of the sso-clients list: a named client with its validate and redirect addresses,
 * mapped by XStream from a sso-client element.
 */
package org.valteno.bean.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("sso-client")
public class SsoClientBean {
	
	/**
	 * Has no alias, so it maps from a child element named "name".
	 */
	private String name;
	
	@XStreamAlias("validate-url")
	private String validateUrl;
	
	@XStreamAlias("redirect-url")
	private String redirectUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValidateUrl() {
		return validateUrl;
	}

	public void setValidateUrl(String validateUrl) {
		this.validateUrl = validateUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

}
