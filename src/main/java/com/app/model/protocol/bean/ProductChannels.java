/*
 * Wraps the list of recharge products; getProducts returns the stored list itself.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class ProductChannels extends BaseProtocol {

    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }
}
