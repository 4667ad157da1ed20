/*
 * Loads and caches the security configuration in one static field that the filters read through
 * getSecurityConfig.
 */
package org.valteno.factory;

import java.io.IOException;

import jsontag.factory.JsonTagConfigFactory;

import org.valteno.bean.config.SecurityConfigBean;

/**
 * 
* @Description: jtsecurity配置获取工厂
*
 */
public class ValteNoFactory {
	
	
	private static SecurityConfigBean securityConfig;
	
	/**
	 * 不允许初始化
	 */
	private ValteNoFactory(){
		
	}
	
	/**
	 * Loads only while the cache is empty, so repeated init calls from several filters keep the
	 * first result.
	 */
	public static void init() throws IOException{
		if(securityConfig==null){
			String moduleKey="security";
			securityConfig=(SecurityConfigBean)JsonTagConfigFactory.getModuleConfigFromSeparate(SecurityConfigBean.class, moduleKey);
		}
	}
	
	public static SecurityConfigBean getSecurityConfig(){
		return securityConfig;
	}
	
	/**
	 * True only once init has stored a non-null configuration.
	 */
	public static boolean isUseValteNo(){
		if(securityConfig!=null){
			return true;
		}
		return false;
	}
	
}
