/*
 * Serializable record of one goods item: ids, name, brief, unit, price, hour, flags, times and a
 * nested LouDanCoach. Every scalar, including price, flags and times, is a String passed through
 * unchanged, so callers parse and check the values themselves. The accessors only read and write
 * fields.
 */
package com.raldeno.data;

import java.io.Serializable;

public class LouDan implements Serializable {
    private String goods_unit;
    private String goods_sn;
    /**
     * Serializing a LouDan also writes this object. LouDanCoach must therefore itself be
     * Serializable, or writing fails with NotSerializableException whenever coach is non-null.
     */
    private LouDanCoach coach;
    private String goods_name;
    /**
     * is_delete and is_available are Strings rather than booleans, and nothing here checks which
     * values they hold.
     */
    private String is_delete;
    private String hour;
    private String type_id;
    private String goods_brief;
    private String cat_id;
    private String last_update;
    /**
     * The price is a String, so any arithmetic needs parsing first, and a malformed value only
     * shows up at that point.
     */
    private String goods_price;
    private String is_available;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    private String goods_id;
    private String add_time;

    public String getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(String goods_unit) {
        this.goods_unit = goods_unit;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public LouDanCoach getCoach() {
        return coach;
    }

    public void setCoach(LouDanCoach coach) {
        this.coach = coach;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getIs_available() {
        return is_available;
    }

    public void setIs_available(String is_available) {
        this.is_available = is_available;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
