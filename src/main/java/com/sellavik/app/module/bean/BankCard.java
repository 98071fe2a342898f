/*
 * Holds the doctor's bank card as received from the server: an id, the holder's name, the bank,
 * the branch and the card number, all read-only through getters.
 */
package com.sellavik.app.module.bean;

/**
 * The doctor's bank card for withdrawals.
 */
public class BankCard {

    int id;
    /**
     * Account holder.
     */
    String name;
    String bank;
    String bankBranch;
    /**
     * Card number.
     */
    String cartNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getCartNum() {
        return cartNum;
    }
}
