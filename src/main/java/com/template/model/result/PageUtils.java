/*
 * Copies the paging figures and records of a MyBatis-Plus IPage into a plain result, so callers
 * never return the IPage type itself.
 */
package com.template.model.result;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class PageUtils<T> {

    private long total;

    private long size;

    private long current;

    private long pages;

    private List<T> list;

    public PageUtils(IPage<T> page) {
        this.total = page.getTotal();
        this.size = page.getSize();
        this.current = page.getCurrent();
        this.pages = page.getPages();
        this.list = page.getRecords();
    }
}
