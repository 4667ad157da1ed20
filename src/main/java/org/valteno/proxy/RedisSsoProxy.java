/*
 * Stores logged-in users in Redis under their token and reads them back, fetching the Spring bean
 * named redisTemplate on every call. Entries expire after a number of minutes, taken either from
 * the configured session timeout or from the caller. Lookups by user id scan the keys ending in
 * "_valteNoUser_" plus the configured session key, so they only find users stored under tokens of
 * that form.
 */
package org.valteno.proxy;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import jsontag.JsonTagContext;
import jsontag.exception.JsonTagException;

import org.apache.commons.lang.StringUtils;
import org.valteno.ValteNoConstants;
import org.valteno.factory.ValteNoFactory;
import org.valteno.security.ValteNoUser;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;

/**
 * 用户登录后Redis操作类
 * 
 */
public class RedisSsoProxy {

	/**
	 * 把用户信息放入到Redis中
	 * 
	 * @param user
	 *            用户信息
	 */
	public static void setUserToRedis(ValteNoUser user) {
		RedisTemplate redisTemplate = (RedisTemplate) JsonTagContext
				.getSpringContext().getBean("redisTemplate");
		// 存活时间
		redisTemplate.opsForValue().set(
				user.getToken(),
				user,
				ValteNoFactory.getSecurityConfig().getSessionTimeout().intValue(),
				TimeUnit.MINUTES);
	}

	/**
	 * 把用户信息放入到Redis中
	 * 
	 * @param user
	 *            用户信息
	 * @param expiredTime
	 * 			  过期时间，单位为分钟
	 */
	public static void setUserToRedis(ValteNoUser user, int expiredTime) {
		RedisTemplate redisTemplate = (RedisTemplate) JsonTagContext
				.getSpringContext().getBean("redisTemplate");
		// 从redis中获取token
		Set<String> keys =  redisTemplate.keys("*_valteNoUser_"
				+ ValteNoFactory.getSecurityConfig().getSessionCustomKey());
		ValueOperations<String,ValteNoUser> vo = redisTemplate.opsForValue();
		String token = null;
		// Reuses the key of an existing entry with the same userId as the token, so the user keeps
		// a single entry and its expiry restarts. userId must not be null.
		for (String key : keys) {
			ValteNoUser kept = vo.get(key);
			if (kept != null && user.getUserId().equals(kept.getUserId())) {
				token = key;
				break;
			}
		}
		// 已有token的用户沿用该token
		if (StringUtils.isNotEmpty(token))
			user.setToken(token);
		vo.set(user.getToken(), user, expiredTime, TimeUnit.MINUTES);
	}
	
	/**
	 * 根据token得到用户信息
	 * 
	 * @param token
	 * @return 用户信息
	 */
	public static ValteNoUser getUserFromRedis(String token) {
		RedisTemplate<?, ?> redisTemplate = (RedisTemplate<?, ?>) JsonTagContext
				.getSpringContext().getBean("redisTemplate");
		Object obj = null;
		try {
			// A Redis failure becomes an SSO error. A missing key, including an expired one,
			// becomes an SSO-expired error, so this method never returns null.
			obj = redisTemplate.opsForValue().get(token);
		} catch (Exception e) {
			throw new JsonTagException("获取token异常", ValteNoConstants.EXCEPTIONCODE_SSO_ERROR);
		}
		if (obj == null) {
			throw new JsonTagException("token已过期", ValteNoConstants.EXCEPTIONCODE_SSO_EXPIRED);
		} else {
			return (ValteNoUser) obj;
		}
	}

	/**
	 * 根据token得到用户信息
	 * 
	 * @param user
	 *            传入只附加了token值的user对象
	 * @return 用户信息
	 */
	public static ValteNoUser getUserFromRedis(ValteNoUser user) {
		return getUserFromRedis(user.getToken());
	}
	
	/**
	 * 根据userid得到用户信息
	 * 
	 * @param userId 用户Id
	 * @return 用户信息
	 */
	public static ValteNoUser getUserFromRedis(Integer userId) {			
		RedisTemplate redisTemplate = (RedisTemplate) JsonTagContext
				.getSpringContext().getBean("redisTemplate");
		// 从redis中获取token
		Set<String> keys = redisTemplate.keys("*_valteNoUser_"
				+ ValteNoFactory.getSecurityConfig().getSessionCustomKey());
		ValueOperations<String,ValteNoUser> vo = redisTemplate.opsForValue();
		String token = null;
		for (String key : keys) {
			ValteNoUser kept = vo.get(key);
			if (kept != null && userId.equals(kept.getUserId())) {
				token = key;
				break;
			}
		}
		// Returns null when no entry has this id. A found entry is read again by token and throws
		// if it expired in between.
		if (null == token)
			return null;
		else
			return getUserFromRedis(token);
	}
}
