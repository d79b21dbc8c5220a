/*
 * Combines filters with AND: filter returns false at the first filter that rejects the data,
 * without calling the rest, and an empty chain accepts everything.
 */
package com.td.c8hd.helpers;

import com.td.c8hd.interfaces.Filter;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterChain<T> implements Filter<T> {

    ArrayList<Filter<T>> mfilters = new ArrayList<>();

    public FilterChain(Filter<T>... filters) {
        mfilters.addAll(Arrays.asList(filters));
    }

    public FilterChain<T> add(Filter<T> filter) {
        mfilters.add(filter);
        return this;
    }

    @Override
    public boolean filter(T data) {
        for (Filter<T> filter : mfilters) {
            if (!filter.filter(data)) {
                return false;
            }
        }
        return true;
    }
}
