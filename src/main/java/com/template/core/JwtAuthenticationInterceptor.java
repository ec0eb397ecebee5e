/*
 * Guards controller methods with a JWT sent in the "token" request header, letting @PassToken
 * methods through unchecked.
 */
package com.template.core;

import com.alibaba.fastjson.JSONObject;
import com.template.annotation.PassToken;
import com.template.common.utils.JWTUtil;
import com.template.model.result.CommonResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * JWT 校验：请求头 token，方法带 @PassToken 时跳过
 */
public class JwtAuthenticationInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Handlers that are not controller methods, such as static resources, are never checked.
        if (!(handler instanceof HandlerMethod) || ((HandlerMethod) handler).hasMethodAnnotation(PassToken.class)) {
            return true;
        }
        String token = request.getHeader("token");
        try {
            JWTUtil.verify(token);
            return true;
        } catch (RuntimeException e) {
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(JSONObject.toJSONString(CommonResult.fail("请先登录")));
            return false;
        }
    }
}
