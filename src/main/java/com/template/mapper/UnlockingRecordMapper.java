/*
 * Unlocking record data access with a custom insert-style statement that takes string values.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.UnlockingRecord;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 开锁记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UnlockingRecordMapper extends BaseMapper<UnlockingRecord> {


    /**
     * The Java parameter unlockTime is bound as dateTime, so the mapped statement must refer to
     * dateTime. Every value is a preformatted string, and the void return gives no result back.
     */
    void getSave(@Param("roomNumber") String roomNumber,
                 @Param("unlockType")String unlockType,
                 @Param("dateTime")String unlockTime,
                 @Param("createTime")String createTime,
                 @Param("updateTime")String updateTime,
                 @Param("createUser")String createUser,
                 @Param("updateUser")String updateUser);

}
