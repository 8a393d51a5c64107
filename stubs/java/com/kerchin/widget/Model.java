// Stand-in for kerchin GridViewPager's item: a product with its picture, price, stock and selection.
package com.kerchin.widget;

public class Model {
    private final String name;
    private final String img;
    private final String jiage;
    private boolean select;
    private final String productId;
    private final String stock;

    public Model(String name, String img, String jiage, boolean select, String productId, String stock) {
        this.name = name;
        this.img = img;
        this.jiage = jiage;
        this.select = select;
        this.productId = productId;
        this.stock = stock;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    /**
     * The price.
     */
    public String getJiage() {
        return jiage;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getProductId() {
        return productId;
    }

    public String getStock() {
        return stock;
    }
}
