/*
 * Holds one product record for Firebase Realtime Database, mapped through the no-argument
 * constructor and the getter/setter pairs. Every field can also be set at once through the full
 * constructor.
 */
package com.talveto.app.models;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Stored keys that have no matching property here are ignored when a snapshot is mapped onto this
 * class.
 */
@IgnoreExtraProperties
public class ProductDetails {

    private String appId;
    private String name;
    /**
     * Sales price, purchase price and margin are kept as Strings, and nothing here checks that
     * they are numeric, so any arithmetic on them needs parsing first.
     */
    private String salesprice;
    private String no;
    private String imageurl;
    private long timestamp;
    private String purchaseprice;
    private String margin;

    /**
     * Firebase needs a public no-argument constructor so it can create the object before filling
     * its properties.
     */
    public ProductDetails(){}


    /**
     * The arguments come in the same order as the field declarations, with timestamp as the only
     * non-String value.
     */
    public ProductDetails(String appId,String name,String salesprice,String no,String imageurl,long timestamp, String purchaseprice, String margin){
        this.appId = appId;
        this.name = name;
        this.salesprice = salesprice;
        this.no = no;
        this.imageurl =  imageurl;
        this.timestamp = timestamp;
        this.purchaseprice = purchaseprice;
        this.margin = margin;

    }

    public String getAppId(){
        return appId;
    }
    public void setAppId(String appId){
        this.appId = appId;
    }

    public String getNo(){
        return no;
    }

    public void setNo(String no){
        this.no = no;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getSalesprice(){
        return salesprice;
    }

    public void setSalesprice(String salesprice){
        this.salesprice = salesprice;
    }

    public String getImageurl(){
        return imageurl;
    }

    public void setImageurl(String imageurl){
        this.imageurl = imageurl;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPurchaseprice() {
        return this.purchaseprice;
    }

    public void setPurchaseprice(String purchaseprice) {
        this.purchaseprice = purchaseprice;
    }

    public String getMargin() {
        return this.margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }
}
