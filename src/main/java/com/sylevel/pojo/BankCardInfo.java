/*
 * A settable bean for one bank card: id, owner id, bank name and code, card number, province,
 * city, subbranch and a default-card flag. As a BasePojo, BasePojo.Marshal turns it into a row
 * with one column per field, the seven Strings and the two ints, and stores a null String as a
 * null column.
 */
package com.sylevel.pojo;

import java.io.Serializable;

/**
 * A bank card of the user.
 */
public class BankCardInfo extends BasePojo implements Serializable {
    /**
     * An int, so Marshal stores it as an Integer column and Mappper reads it back with getInt.
     */
    private int id;
    private String userId;
    private String bank;
    private String bankCode;
    /**
     * Kept as a String, so leading zeros and long digit runs survive unchanged.
     */
    private String cardNumber;
    private String province;
    private String city;
    private String subbranch;
    /**
     * Stored as an int rather than a boolean, so Marshal writes the number as is instead of
     * converting it to 0 or 1.
     */
    private int defaultCard;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public void setSubbranch(String subbranch) {
        this.subbranch = subbranch;
    }

    public int getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(int defaultCard) {
        this.defaultCard = defaultCard;
    }
}
