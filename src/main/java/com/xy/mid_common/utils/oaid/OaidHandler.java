/*
 * Base proxy handler returning null for every call; the utils override invoke anonymously.
 */
package com.xy.mid_common.utils.oaid;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OaidHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return null;
    }
}
