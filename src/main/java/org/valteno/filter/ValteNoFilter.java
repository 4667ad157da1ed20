/*
 * Entry filter for every request. It sets the request encoding and a cross-origin response header,
 * then hands the request, response and chain to a new ValteNoHandler, which decides what happens
 * next.
 */
package org.valteno.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jsontag.factory.JsonTagConfigFactory;
import jsontag.util.http.HttpHeaderUtil;

import org.valteno.factory.ValteNoFactory;
import org.valteno.handler.ValteNoHandler;

public class ValteNoFilter implements Filter{

	public void destroy() {
		
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// Must run before any parameter is read, because the encoding cannot affect the body once
		// parsing has begun.
		request.setCharacterEncoding(JsonTagConfigFactory.getRequestCharacterEncoding());
		HttpServletRequest httpRequest=(HttpServletRequest) request;
		HttpServletResponse httpResponse=(HttpServletResponse) response;
		HttpHeaderUtil.setAccessControlAllowOrigin(httpResponse, httpRequest);
		// A new handler is created for each request, so no per-request state is shared between
		// threads through this filter.
		ValteNoHandler valteNoHandler = new ValteNoHandler(httpRequest,httpResponse,chain);
		valteNoHandler.excute();
	}

	/**
	 * Shares ValteNoFactory's one-time load with SsoClientFilter, so whichever filter starts first
	 * loads the configuration.
	 */
	public void init(FilterConfig config) throws ServletException {
		try {
			ValteNoFactory.init();
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}
	

}
