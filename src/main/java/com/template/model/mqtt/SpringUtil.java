/*
 * Saves the application context in a static field when Spring creates this bean, letting plain
 * code look up beans by type.
 */
package com.template.model.mqtt;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 从 Spring 容器取 bean（供非容器调用处使用）
 */
@Component
public class SpringUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringUtil.context = applicationContext;
    }

    public static <T> T getBean(Class<T> clazz) {
        // Throws NullPointerException if it is called before Spring has set the context.
        return context.getBean(clazz);
    }
}
