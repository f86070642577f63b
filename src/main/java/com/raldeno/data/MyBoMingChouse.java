/*
 * Serializable form object that carries a person's entries: name, sex, shenFenCode, phone,
 * XueZhaoType, a three-level city choice, address, fuFeiType and hukou. Every field is a String
 * stored as given, with no validation or formatting.
 */
package com.raldeno.data;

import java.io.Serializable;

public class MyBoMingChouse  implements Serializable{
    private String name;//姓名
    /**
     * Sex is free text, and nothing restricts it to the two values named in the comment.
     */
    private String sex;//男  女
    private String shenFenCode;//身份证号码
    private String phoneNumber;
    private String XueZhaoType;
    /**
     * Each of the three city levels keeps both a display name and an id, set separately, so a
     * caller changing one should also change its pair to keep them consistent.
     */
    private String city0;
    private String city0Id;
    private String city1;
    private String city1Id;
    private String city2;
    private String city2Id;
    private String Address;
    private String fuFeiType;//付费
    private String hukou;//有无户口

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShenFenCode() {
        return shenFenCode;
    }

    public void setShenFenCode(String shenFenCode) {
        this.shenFenCode = shenFenCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getXueZhaoType() {
        return XueZhaoType;
    }

    /**
     * The parameter name differs from the capitalized field XueZhaoType, so the bare assignment
     * writes the field without this.
     */
    public void setXueZhaoType(String xueZhaoType) {
        XueZhaoType = xueZhaoType;
    }

    public String getCity0() {
        return city0;
    }

    public void setCity0(String city0) {
        this.city0 = city0;
    }

    public String getCity0Id() {
        return city0Id;
    }

    public void setCity0Id(String city0Id) {
        this.city0Id = city0Id;
    }

    public String getCity1() {
        return city1;
    }

    public void setCity1(String city1) {
        this.city1 = city1;
    }

    public String getCity1Id() {
        return city1Id;
    }

    public void setCity1Id(String city1Id) {
        this.city1Id = city1Id;
    }

    public String getCity2() {
        return city2;
    }

    public void setCity2(String city2) {
        this.city2 = city2;
    }

    public String getCity2Id() {
        return city2Id;
    }

    public void setCity2Id(String city2Id) {
        this.city2Id = city2Id;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Works like the XueZhaoType setter: the parameter is address and the field is Address, so no
     * this is needed.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public String getFuFeiType() {
        return fuFeiType;
    }

    public void setFuFeiType(String fuFeiType) {
        this.fuFeiType = fuFeiType;
    }

    public String getHukou() {
        return hukou;
    }

    public void setHukou(String hukou) {
        this.hukou = hukou;
    }
}
