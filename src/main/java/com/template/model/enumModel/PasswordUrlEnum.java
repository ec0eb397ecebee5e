/*
 * Lists the lock operations the code can call. Each one pairs a request path segment (url) with a
 * readable description (dsc). Only url has a getter, so dsc can be read only from inside this
 * package.
 */
package com.template.model.enumModel;

public enum PasswordUrlEnum {
    Device_Info("getDeviceInfo","获取设备详情"),
    Card_Info("addCardInfo","添加卡片"),
    Fingerprint_Data("addFingerprintData","下发指纹"),
    Password("addPassword","下发密码"),
    DeleteLockUser("deleteLockUser","删除锁用户"),
    GetLockDeviceList("getLockDeviceList","获得门锁设备信息列表"),
    RemoteOpen("remoteOpen","远程开锁");


    /**
     * Both fields are package-private and not final, so code in this package can read them
     * directly.
     */
    String url;
    String dsc;

    PasswordUrlEnum(String url,String dsc){
        this.url = url;
        this.dsc = dsc;
    }

    public String getUrl() {
        return url;
    }

}
