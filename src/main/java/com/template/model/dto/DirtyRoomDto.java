/*
 * Names the admin and the room to be marked dirty.
 */
package com.template.model.dto;

import lombok.Data;

@Data
public class DirtyRoomDto {
    /**
     * 管理员id
     */
    private int adminId;

    /**
     * 房间id
     */
    private String houseNumberId;
}
