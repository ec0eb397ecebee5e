package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 权限设置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("permission_setting")
public class PermissionSetting extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 角色（管理员菜单表）id
     */
    private Integer adminMenuId;

    /**
     * 房态管理 0.全部 1.预定，2退房，3.维修，4.关房，5.置脏，6.置净，7.退款，8.入住，9.锁房，10.日志，11.换房，12.开房，13.门锁管理
     */
    private String houseStatusManagement;

    /**
     * 房型管理 0.全部 1.添加，2.修改，3.删除，4.批量改价，5.改价记录
     */
    private String houseTypeManagement;

    /**
     * 订单管理 0.全部 1.取消，2.详情，3.入住，4.退款，5.退房，6.查询，7.删除，8.换房，9.导出
     */
    private String houseOrderManagement;

    /**
     * 值班管理 0.全部 1.导入值班，2.导出
     */
    private String dutyManagement;

    /**
     * 流程管理 0.全部 1.添加流程，2.修改流程，3.同意，4.驳回，5.查询，6.规则设置，7.导出
     */
    private String processManagement;

    /**
     * 报表管理 0.全部 1.查询，2.导出
     */
    private String reportManagement;

    /**
     * 门锁管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入，7.批量重置密码，8.重置密码，9.添加总卡，10.禁用门锁，11.钥匙管理，12.消息列表，13.远程开锁，14.解绑设备
     */
    private String doorLockManagement;

    /**
     * 水电管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入
     */
    private String hydropowerManagement;

    /**
     * 用户管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入
     */
    private String userManagement;

    /**
     * 角色管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入
     */
    private String roleManagement;

    /**
     * 账号管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入
     */
    private String accountManagement;

    /**
     * 系统管理 0.全部 1.退房设置，2.公寓设置，3.补助设置，4.催缴设置，5：设施服务设置
     */
    private String systemManagement;
}
