/*
 * Holds a check state and a list position, both final and fixed at construction. Nothing here
 * checks that the position is in range.
 */
package com.sellavik.app.event;

public class ShopCartItemCheckEvent {
    private final boolean check;
    private final int position;

    public ShopCartItemCheckEvent(boolean check, int position) {
        this.check = check;
        this.position = position;
    }

    public boolean isCheck() {
        return check;
    }

    public int getPosition() {
        return position;
    }

}
