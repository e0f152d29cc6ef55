/*
 * Spring condition that enables the annotated bean only when the property order.enabled is set.
 */
package com.privevik.adminbase.modules.order.config;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class OrderEnableCondition implements Condition {

    private static final String ORDER_ENABLE_KEY = "order.enabled";


    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
        String enabled = conditionContext.getEnvironment().getProperty(ORDER_ENABLE_KEY);
        // Boolean.valueOf accepts "true" in any case. Anything else, including a missing property
        // (null), gives false.
        return Boolean.valueOf(enabled);
    }

}
