/*
 * Spring MVC resolver that turns the body of an OrderRequestBody parameter into an object through
 * JsonUtil. A class registered in OrderMessagePojoRegister takes precedence over the parameter's
 * declared type.
 */
package com.privevik.adminbase.modules.order.common.request;

import com.privevik.adminbase.modules.order.util.JsonUtil;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Fills an OrderRequestBody parameter by parsing the whole request body as JSON, read as UTF-8.
 */
public class OrderRequestBodyArgumentResolver implements HandlerMethodArgumentResolver {
    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(OrderRequestBody.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        // 获取请求内容
        HttpServletRequest servletRequest = webRequest.getNativeRequest(HttpServletRequest.class);
        // Reading drains the servlet input stream, so this is the one place the body is consumed
        // for the handler.
        String body = IOUtils.toString(servletRequest.getInputStream(), StandardCharsets.UTF_8);
        // An empty or whitespace-only body fails with IllegalArgumentException before any parsing
        // is tried.
        if (StringUtils.isBlank(body)) {
            throw new IllegalArgumentException("invalid argument");
        }

        Type baseType = parameter.getGenericParameterType();
        // If a subclass is registered, a parameter declared as OrderMessage gets an instance of
        // that subclass, which still fits the declared type. The registered class is used for
        // every OrderRequestBody parameter, whatever it declares.
        Class userClass = OrderMessagePojoRegister.getUserClass();
        if(userClass != null){
            // 反序列化POJO
            return JsonUtil.toJavaBean(body,userClass);
        }
        // The generic type is cast to Class, so the parameter must be a plain class such as
        // OrderMessage. A parameterized type like List<X> is not a Class and would fail the cast.
        return JsonUtil.toJavaBean(body, (Class) baseType);

    }
}
