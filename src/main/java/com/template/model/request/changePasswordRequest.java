package com.template.model.request;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 修改密码参数
 */
@Data
public class changePasswordRequest {
    /**
     * 管理员id
     */
    @NotNull(message = "管理员id不能为空")
    private Integer adminId;
    /**
     * 原密码（RSA加密）
     */
    @NotBlank(message = "原密码不能为空")
    private String oldPassword;
    /**
     * 新密码（RSA加密）
     */
    @NotBlank(message = "新密码不能为空")
    private String newPassword;
    /**
     * 确认密码（RSA加密）
     */
    @NotBlank(message = "确认密码不能为空")
    private String confirmPassword;
}
