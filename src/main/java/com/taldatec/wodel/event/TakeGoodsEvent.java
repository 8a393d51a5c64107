package com.taldatec.wodel.event;

/**
 * Asks for the claim QR code of a stock item. receiveImmediately marks a claim right after a
 * purchase; stock marks one started from the stock list.
 */
public class TakeGoodsEvent {
    private String goodsId;
    private String goodsName;
    private boolean receiveImmediately;
    private boolean stock;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public boolean isReceiveImmediately() {
        return receiveImmediately;
    }

    public void setReceiveImmediately(boolean receiveImmediately) {
        this.receiveImmediately = receiveImmediately;
    }

    public boolean isStock() {
        return stock;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }
}
