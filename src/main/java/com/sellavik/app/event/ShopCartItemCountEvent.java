/*
 * Holds a count, a list position and an add flag, all final and fixed at construction. Nothing
 * here checks that the position is in range or that the count is non-negative.
 */
package com.sellavik.app.event;

public class ShopCartItemCountEvent {
    private final int count;
    private final int position;
    private final boolean add;

    public ShopCartItemCountEvent(int count, int position, boolean add) {
        this.count = count;
        this.position = position;
        this.add = add;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAdd() {
        return add;
    }
}
