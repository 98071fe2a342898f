package com.sellavik.app.net;

import java.util.List;

/**
 * A list answer: the rows of one page.
 */
public class ResultWrapper<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
