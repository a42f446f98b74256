package com.pelmevan.msdk.api;

public class DSOrderBean {

    private String cpOrderID;
    private String productName;
    private String coinName;
    private String cpExt;
    private float price;
    private int ratio;
    private DSRoleBean roleInfo;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public DSRoleBean getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(DSRoleBean roleInfo) {
        this.roleInfo = roleInfo;
    }
}
