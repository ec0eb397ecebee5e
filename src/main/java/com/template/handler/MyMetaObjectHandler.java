/*
 * Fills audit columns automatically when MyBatis-Plus inserts or updates an entity. It writes
 * timestamps as "yyyy-MM-dd HH:mm:ss" strings, the acting user's id, and, on insert only, a
 * deleted flag of 0. The user id is decrypted from the "user_head" header of the HTTP request
 * bound to the current thread, with a fixed default when there is none.
 */
package com.template.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.common.utils.AesUtils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.servlet.http.HttpServletRequest;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

// 自动填充
@Component
public class MyMetaObjectHandler implements MetaObjectHandler {
    private static final Logger log = LoggerFactory.getLogger(MyMetaObjectHandler.class);
    // 插入时执行该方法
    @Override
    public void insertFill(MetaObject metaObject) {
        HttpServletRequest request = getHttpServletRequest();
        String user_id = "1";
        if (ObjectUtils.isNotEmpty(request)){
            // With no request or no header, the insert is attributed to user "1". An empty header
            // is still passed to decrypt here, unlike in updateFill.
            user_id = request.getHeader("user_head")==null?"1":AesUtils.decrypt(request.getHeader("user_head"));
        }
        log.info("start insert fill.....");
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // now() is called once per column, so createTime and updateTime can differ if a second
        // boundary passes between the calls.
        this.setFieldValByName("createTime", LocalDateTime.now().format(dateTimeFormatter), metaObject);
        this.setFieldValByName("updateTime", LocalDateTime.now().format(dateTimeFormatter), metaObject);
        this.setFieldValByName("createUser", user_id, metaObject);
        this.setFieldValByName("updateUser", user_id, metaObject);
        this.setFieldValByName("deleted", 0, metaObject);
    }


    // 修改时执行该方法
    @Override
    public void updateFill(MetaObject metaObject) {
        HttpServletRequest request = getHttpServletRequest();
        // Updates default to user "0", and an empty header counts as missing.
        String user_id = "0";
        if (ObjectUtils.isNotEmpty(request)){
            user_id = request.getHeader("user_head")==null||"".equals(request.getHeader("user_head"))?"0":AesUtils.decrypt(request.getHeader("user_head"));
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        log.info("start update fill.....");
        this.setFieldValByName("updateTime", LocalDateTime.now().format(dateTimeFormatter), metaObject);
        this.setFieldValByName("updateUser", user_id, metaObject);
    }
    private HttpServletRequest getHttpServletRequest(){
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        // getRequestAttributes returns null outside a request thread, such as a scheduled task. In
        // that case this returns null, and both fill methods keep their default user.
        ServletRequestAttributes attributes = (ServletRequestAttributes)requestAttributes;
        if (ObjectUtils.isNotEmpty(attributes)){
            return attributes.getRequest();
        }
        return null;
    }
}
