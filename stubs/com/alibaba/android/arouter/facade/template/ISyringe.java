/*
 * Stand-in for arouter-api (see ARouter): what an $$ARouter$$Autowired class implements.
 */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
