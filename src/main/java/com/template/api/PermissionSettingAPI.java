package com.template.api;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 功能权限
 */

@RequestMapping("/auto/permission-setting")
public interface PermissionSettingAPI {
}
