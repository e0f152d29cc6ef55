/*
 * Runs registered authentication adaptors one at a time in the order they were added, handing each
 * the request, the response and this handler so the adaptor can pass control on by calling
 * doAuthentication again.
 */
package com.privevik.adminbase.modules.sysmgr.adaptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

/**
 * 认证适配器处理器
 * @title AuthenticationAdaptorHandler
 */
@Component("authenticationAdaptorHandler")
public class AuthenticationAdaptorHandler {

    private  List<AuthenticationAdaptor> adaptors= new ArrayList<AuthenticationAdaptor>();

    private int position = 0;

    /**
     * 添加执行器
     * @param authenticationAdaptor
     */
    public void addAuthenticationAdaptor(AuthenticationAdaptor authenticationAdaptor){
        adaptors.add(authenticationAdaptor);
    }

    /**
     * 添加多个执行器
     * @param authenticationAdaptors
     */
    public void addAuthenticationAdaptors(Collection<AuthenticationAdaptor> authenticationAdaptors){
        adaptors.addAll(authenticationAdaptors);
    }


    public void doAuthentication(HttpServletRequest request, HttpServletResponse response,AuthenticationAdaptorHandler adaptorHandler) {
        // Past the last adaptor the call does nothing, which ends the chain; an adaptor that never
        // calls back stops it early.
        if(position<adaptors.size()){
            // The list is read from adaptorHandler, while the index and the handler passed on
            // belong to this instance.
            adaptorHandler.adaptors.get(position++).doAuthentication(request,response,this);
        }
    }
}
