package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 开锁记录表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("unlocking_record")
public class UnlockingRecord extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 房间号
     */
    private String roomNumber;

    /**
     * 开锁类型
     */
    private String unlockType;

    /**
     * 开锁时间（yyyy-MM-dd HH:mm:ss）
     */
    private String dateTime;
}
