/*
 * Reads of per-room daily state rows: by a time window, by a booking range, and by a single day.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.HouseNumberState;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 房间状态表 Mapper 接口
 *
 */
@Mapper
public interface HouseNumberStateMapper extends BaseMapper<HouseNumberState> {


    /**
     * The bounds are LocalDateTime values, while the room ids come joined in one String.
     */
    List<HouseNumberState> houseNumberStateList(@Param("localDate") LocalDateTime localDate, @Param("endLocalDate") LocalDateTime endLocalDate, @Param("houseNumberIds") String houseNumberIds);

    /**
     * Stay dates are strings here, so callers format them first.
     */
    List<HouseNumberState> beBooked(@Param("ids") String ids, @Param("reserveLiveTime") String reserveLiveTime,
                                    @Param("reserveLeaveTime") String reserveLeaveTime);

    /**
     * Returns a single object, so the query must match at most one row for that date and room.
     */
    HouseNumberState getData(@Param("date") Date date, @Param("houseNumberId") String houseNumberId);
}
