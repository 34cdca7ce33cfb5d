/*
 * Holds one page of a room's goods alongside the room's total, filled through setters when an
 * answer is parsed.
 */
package com.obdavel.live.sdk.business.dto;

import java.util.List;

/**
 * 商品列表
 * /video/goods: one page of a room's goods and the room's total count.
 */
public class MZGoodsListExternalDto extends BaseDto {

    /**
     * Counts the room's goods on every page, so it can exceed the size of list.
     */
    private int total;

    /**
     * Holds only the current page's goods.
     */
    private List<Goods> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Goods> getList() {
        return list;
    }

    public void setList(List<Goods> list) {
        this.list = list;
    }

    /**
     * 单个商品
     */
    public static class Goods extends BaseDto {

        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
