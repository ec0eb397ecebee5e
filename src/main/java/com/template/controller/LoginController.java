/*
 * Handles admin login and password change. Passwords arrive RSA-encrypted and are kept in that
 * encrypted form. Both sides are decrypted with the private key from MySecurity and compared as
 * plain text. Login also needs a PermissionSetting whose adminMenuId matches the admin's. It
 * returns a JWT plus that setting's id, which the other controllers take as the caller's
 * permission id.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.template.annotation.PassToken;
import com.template.api.LoginControllerAPI;
import com.template.common.utils.AesUtils;
import com.template.common.utils.JWTUtil;
import com.template.common.utils.RSAUtils;
import com.template.common.utils.paramUtils;
import com.template.config.MySecurity;
import com.template.model.pojo.Admin;
import com.template.model.pojo.PermissionSetting;
import com.template.model.request.changePasswordRequest;
import com.template.model.request.loginRequest;
import com.template.model.result.CommonResult;
import com.template.model.vo.LoginVO;
import com.template.services.AdminService;
import com.template.services.PermissionSettingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class LoginController implements LoginControllerAPI {

    @Autowired
    private AdminService adminService;
    @Autowired
    MySecurity mySecurity;


    @Autowired
    PermissionSettingService permissionSettingService;

    @Override
    @PassToken
    public CommonResult Login(@RequestBody loginRequest loginRequest, BindingResult bindingResult) {
        // A null body, validation errors and an unknown account each fail before any decryption.
        if (loginRequest == null) {
            return CommonResult.fail("请传递参数");
        }
        if (bindingResult.hasErrors()) {
            String st = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(st);
        }
        Admin result = adminService.getAdminByAccount(loginRequest.getAccount());
        if (result == null) {
            return CommonResult.fail("账号或密码错误");
        }
        try {
            // The submitted and stored passwords are both decrypted with the same key and
            // compared. Any exception here, including a bad ciphertext, lands in the catch below
            // with the same wrong-password reply.
            String decryptData = RSAUtils.decrypt(loginRequest.getPassword(), RSAUtils.getPrivateKey(mySecurity.privateKey));
            String decrypt = RSAUtils.decrypt(result.getPassWord(), RSAUtils.getPrivateKey(mySecurity.privateKey));
            if (!decryptData.equals(decrypt)) {
                return CommonResult.fail("密码错误");
            }
            String adminMenuId = result.getAdminMenuId();
            LambdaQueryWrapper<PermissionSetting> wrapper = new LambdaQueryWrapper<>();
            // Login fails when no permission setting shares the admin's menu id.
            wrapper.eq(PermissionSetting::getAdminMenuId, adminMenuId);
            PermissionSetting one = permissionSettingService.getOne(wrapper);
            if (one == null) {
                return CommonResult.fail("此账号暂无该权限");
            }
            String token = JWTUtil.getAdminToken(result);
            LoginVO login = new LoginVO();
            login.setToken(token);
            login.setTokenTtl(JWTUtil.getExpired());
            login.setUserName(result.getName());
            login.setId(result.getId());
            login.setPermissionSettingId(one.getId());

            // user_head carries the admin id as a string, encrypted with AesUtils.
            login.setUser_head(AesUtils.encrypt(result.getId() + ""));

            return CommonResult.ok("登录成功", login);
        } catch (Exception e) {
            e.printStackTrace();
            return CommonResult.fail("密码错误");
        }
    }

    /**
     * 修改密码
     *
     * @param cpr
     * @return
     */
    @Override
    public CommonResult ChangePassword(changePasswordRequest cpr, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            String st = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(st);
        }
        Admin admin = adminService.getById(cpr.getAdminId());
        if (admin == null) {
            return CommonResult.fail("当前账号不合法！");
        }
        try {
            // New and confirm are compared first, then new against old, and only then old against
            // the stored password, so the error returned follows this order.
            String newPassWord = RSAUtils.decrypt(cpr.getNewPassword(), RSAUtils.getPrivateKey(mySecurity.privateKey));
            String confirmPassword = RSAUtils.decrypt(cpr.getConfirmPassword(), RSAUtils.getPrivateKey(mySecurity.privateKey));
            if (!(newPassWord.equals(confirmPassword))) {
                return CommonResult.fail("确认密码和新密码不一致！");
            }
            String decryptData = RSAUtils.decrypt(cpr.getOldPassword(), RSAUtils.getPrivateKey(mySecurity.privateKey));
            if (newPassWord.equals(decryptData)) {
                return CommonResult.fail("新密码和旧密码一致！");
            }
            String decrypt = RSAUtils.decrypt(admin.getPassWord(), RSAUtils.getPrivateKey(mySecurity.privateKey));
            if (!(decryptData.equals(decrypt))) {
                return CommonResult.fail("原密码错误！");
            }
            // The new password is saved still RSA-encrypted, as received, so Login can decrypt it
            // later with the same key.
            admin.setPassWord(cpr.getNewPassword());
            boolean update = adminService.updateById(admin);
            if (update) {
                return CommonResult.ok("修改成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the update reports failure or any decryption throws.
        return CommonResult.fail();

    }
}
