/*
 * Holds one process-wide OrderMessage subclass for the body resolver to build instead of the
 * declared type. A later register call replaces the earlier one, and null means none was
 * registered.
 */
package com.privevik.adminbase.modules.order.common.request;

import com.privevik.adminbase.modules.order.pojo.OrderMessage;

public class OrderMessagePojoRegister {
    private static Class<? extends OrderMessage> userClass = null;

    public static void register(Class<? extends OrderMessage> clazz){
        userClass = clazz;
    }

    public static Class<? extends OrderMessage> getUserClass(){
        return userClass;
    }
}
