// Stand-in for the in-house platform (com.mumu.*): the common part of every kind of goods.
package com.mumu.walnut.basicservice.module.product.entity;

/**
 * Base of the goods kinds; not a table of its own. IGoodsLogic.getGoods returns one of
 * its subclasses.
 */
public abstract class GoodsInfoEntity {
    private Long id;
    private String name;
    /** Unit price in minor units (cents). */
    private Long price;

    public GoodsInfoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }
}
