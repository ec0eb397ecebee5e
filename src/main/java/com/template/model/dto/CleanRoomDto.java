/*
 * Names the admin and the room to be marked clean.
 */
package com.template.model.dto;

import lombok.Data;

@Data
public class CleanRoomDto {
    /**
     * 管理员id
     */
    private int adminId;

    /**
     * 房间id
     */
    private String houseNumberId;

}
