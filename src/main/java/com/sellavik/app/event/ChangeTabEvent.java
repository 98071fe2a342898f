package com.sellavik.app.event;

/**
 * Asks the main screen to switch to the tab with the given index; categoryId is the category the
 * request was made for (e.g. a store category).
 */
public class ChangeTabEvent {
    private final int tab;
    private final int categoryId;

    public ChangeTabEvent(int tab, int categoryId) {
        this.tab = tab;
        this.categoryId = categoryId;
    }

    public int getTab() {
        return tab;
    }
}
