/*
 * Stand-in for arouter-api (see ARouter): the object-serialising service an $$ARouter$$Autowired
 * class asks for; no provider of it is registered here.
 */
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
