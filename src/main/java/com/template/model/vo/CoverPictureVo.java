package com.template.model.vo;

import lombok.Data;

/**
 * 公寓封面图
 */
@Data
public class CoverPictureVo {

    /**
     * 图片地址
     */
    private String url;
}
