package com.telmelor.lib.callback;

import com.telmelor.lib.bean.GoogleProductInfo;

import java.util.List;

/**
 * Listener the game registers through addCallback. code 0 carries the queried products, -1 a
 * failed or empty query.
 */
public interface IListener {
    void googleproductInfo(int code, List<GoogleProductInfo> products);
}
